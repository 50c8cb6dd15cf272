/*
 * Receives WeChat SDK payment callbacks. Each incoming intent, at creation or later, goes to an
 * API object created in onCreate, which calls back onResp. Only type 5 responses are acted on:
 * success broadcasts action "1024" with data "1", and anything else shows a cancel toast. Both
 * branches finish the activity, while other response types leave it open.
 */
package com.lorsarel.app.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private Context context = WXPayEntryActivity.this;
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// 5: pay response type
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {
				Intent i = new Intent();
				i.putExtra("data", "1");
				i.setAction("1024");
				// No target package is set here, so delivery depends on the action alone.
				context.sendBroadcast(i);
				finish();
			} else {
				Toast.makeText(context, "取消支付", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}
}
