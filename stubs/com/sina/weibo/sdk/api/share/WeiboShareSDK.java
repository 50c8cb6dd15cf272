/*
 * Stand-in for the Weibo SDK's WeiboShareSDK (Weibo can't be reached here). A share goes through as with the
 * Weibo client: it answers by returning to the sharing activity (single top, so its onNewIntent) with the
 * response, which handleWeiboResponse hands to the activity.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboShareSDK {

	private static final String ERRCODE = "standin_wb_errcode";
	private static final String TRANSACTION = "standin_wb_transaction";

	public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || !intent.hasExtra(ERRCODE)) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra(ERRCODE, WBConstants.ErrorCode.ERR_FAIL);
				response.transaction = intent.getStringExtra(TRANSACTION);
				handler.onResponse(response);
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
					WeiboAuthListener listener) {
				Intent answer = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				answer.putExtra(ERRCODE, WBConstants.ErrorCode.ERR_OK);
				answer.putExtra(TRANSACTION, request.transaction);
				activity.startActivity(answer);
				return true;
			}
		};
	}
}
