/*
 * Stand-in for the WeChat SDK's WXAPIFactory (WeChat can't be reached here). Its IWXAPI answers a sign-in
 * request (SendAuth.Req) as WeChat does for the local test account, and a share (SendMessageToWX.Req) as WeChat
 * does when it goes through: it opens the app's .wxapi.WXEntryActivity with the answer, which handleIntent hands
 * to the activity's handler (a SendAuth.Resp with a fresh code, or a SendMessageToWX.Resp). Payment can't be had:
 * a PayReq is answered through .wxapi.WXPayEntryActivity as unpaid (the user cancelled, errCode -2).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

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
				boolean pay = req instanceof PayReq;
				if (!(req instanceof SendAuth.Req) && !(req instanceof SendMessageToWX.Req) && !pay) {
					return false;
				}
				Intent answer = new Intent().setClassName(app.getPackageName(),
						app.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
				answer.putExtra(TYPE, req.getType());
				answer.putExtra(ERRCODE, pay ? -2 : 0);
				answer.putExtra(CODE, UUID.randomUUID().toString());
				if (req instanceof SendAuth.Req) {
					answer.putExtra(STATE, ((SendAuth.Req) req).state);
				}
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				app.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(TYPE)) {
					return false;
				}
				BaseResp resp;
				if (intent.getIntExtra(TYPE, 0) == 1) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra(CODE);
					auth.state = intent.getStringExtra(STATE);
					resp = auth;
				} else if (intent.getIntExtra(TYPE, 0) == 5) {
					resp = new PayResp();
				} else {
					resp = new SendMessageToWX.Resp();
				}
				resp.errCode = intent.getIntExtra(ERRCODE, -1);
				handler.onResp(resp);
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0x22000001;
			}
		};
	}
}
