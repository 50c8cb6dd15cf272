/*
 * Receives WeChat SDK callbacks: each intent, whether at creation or arriving later, goes to the
 * app's shared API object, which calls back onReq or onResp. On errCode 0 the cached "wxtype"
 * decides the outcome. For "1" the auth code goes into two static tokenid fields and is broadcast
 * to this app; for "2" a share toast is shown. Each callback finishes the activity.
 */
package com.lorsarel.app.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.lorsarel.app.TophotApplication;
import com.lorsarel.app.activity.mainpage.notpage.TheSaveActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.util.DataCacheShared;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private Context context = WXEntryActivity.this;

	/**
	 * 进入应用
	 */
	private void handleIntent(Intent intent) {
		TophotApplication.getWXapi(context).handleIntent(intent, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes any later getIntent call return this newer intent rather than the launch
		// one.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	/**
	 * 回调数据
	 */
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case 0:
			if (DataCacheShared.readData(this, "wxtype").equals("1")) {
				String code = ((SendAuth.Resp) resp).code;
				Toast.makeText(context, "授权成功", Toast.LENGTH_LONG).show();
				LoginActivity.tokenid = code;
				TheSaveActivity.tokenid = code;
				Intent i = new Intent();
				i.putExtra("data", code);
				i.setAction("9527");
				// Limits delivery to receivers in this app's own package, which get the code under
				// the "data" extra.
				i.setPackage(context.getPackageName());
				context.sendBroadcast(i);
			} else if (DataCacheShared.readData(this, "wxtype")
					.equals("2")) {
				Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			}
			break;
		default:
		}
		// Result 100 is set for every errCode, including failures and cancellations.
		this.setResult(100);
		finish();
	}

}
