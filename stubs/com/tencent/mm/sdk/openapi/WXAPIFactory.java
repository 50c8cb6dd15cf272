/*
 * Stand-in for the WeChat SDK's WXAPIFactory (WeChat can't be reached here). Its IWXAPI answers a sign-in
 * request (SendAuth.Req) as WeChat does for the local test account: it opens the app's .wxapi.WXEntryActivity
 * with the answer, which handleIntent hands to the activity's handler as a SendAuth.Resp with a fresh code.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {

	private static final String TYPE = "standin_wx_type";
	private static final String ERRCODE = "standin_wx_errcode";
	private static final String CODE = "standin_wx_code";
	private static final String STATE = "standin_wx_state";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof SendAuth.Req)) {
					return false;
				}
				Intent answer = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
				answer.putExtra(TYPE, req.getType());
				answer.putExtra(ERRCODE, 0);
				answer.putExtra(CODE, UUID.randomUUID().toString());
				answer.putExtra(STATE, ((SendAuth.Req) req).state);
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				app.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(TYPE)) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = intent.getIntExtra(ERRCODE, -1);
				resp.code = intent.getStringExtra(CODE);
				resp.state = intent.getStringExtra(STATE);
				handler.onResp(resp);
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0;
			}
		};
	}
}
