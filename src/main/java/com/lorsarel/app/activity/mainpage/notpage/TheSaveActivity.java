/*
 * Shows the account-binding screen with a masked phone number and a bind button each for Sina
 * Weibo, QQ and WeChat, and starts binding for any button still labelled "绑定". onCreate reads
 * cached flags to set each button's label and style, then creates the three SDK clients. Weibo and
 * QQ authorization callbacks pass a uid or openid straight to ThreeLoginThread. WeChat instead
 * starts CheckTokenidAsyn, which polls the static tokenid until it is non-empty and then hands it
 * to ThreeLoginThread. On success ThreeLoginThread relabels the matching button and caches a "1"
 * flag, so the next onCreate shows the account as bound.
 */
package com.lorsarel.app.activity.mainpage.notpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.setting.ChangePasswordActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.common.Constants;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.info.WXopenidBean;
import com.lorsarel.app.network.HttpUtil;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.FastJsonTools;
import com.lorsarel.app.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TheSaveActivity extends BaseActivity {

	@ViewInject(R.id.tv_phonenumber)
	private TextView tv_phonenumber;
	@ViewInject(R.id.btn_sina)
	private Button btn_sina;
	@ViewInject(R.id.btn_qq)
	private Button btn_qq;
	@ViewInject(R.id.btn_weixin)
	private Button btn_weixin;

	// 微信登录
	private boolean bo = true;
	/**
	 * Static, so the WeChat client registered in onCreate is reachable without an instance of this
	 * activity.
	 */
	public static IWXAPI api;
	/**
	 * Static hand-off value for WeChat binding: an empty string means nothing has arrived yet.
	 * CheckTokenidAsyn polls it, and ThreeLoginThread resets it to "" after a successful WeChat
	 * bind.
	 */
	public static String tokenid = "";
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;
	private AuthInfo mAuthInfo;
	private Tencent mTencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thesave);
		ViewUtils.inject(this);

		// 手机号中间四位隐藏显示
		String phone = DataCacheShared.readData(context, "mobile");
		// Keeps the first three and the characters from index 7 on, e.g. "12345678901" becomes
		// "123****8901"; the cached value must be at least seven characters long.
		tv_phonenumber.setText(phone.substring(0, 3) + "****"
				+ phone.substring(7, phone.length()));

		// An empty cached flag means unbound. The label set here ("绑定" or "已绑定") is also the state
		// the click handlers test, so label and cache must stay in step.
		if (DataCacheShared.readData(context, "sinatokenid").equals("")) {
			btn_sina.setText("绑定");
			btn_sina.setTextColor(Color.WHITE);
			btn_sina.setBackground(getResources().getDrawable(
					R.drawable.redbuttonbgstyle1));
		} else {
			btn_sina.setText("已绑定");
			btn_sina.setTextColor(getResources().getColor(
					R.color.thesave_textcolor));
			btn_sina.setBackground(getResources().getDrawable(
					R.drawable.redbuttonbgstyle2));
		}

		if (DataCacheShared.readData(context, "qqtokenid").equals("")) {
			btn_qq.setText("绑定");
			btn_qq.setTextColor(Color.WHITE);
			btn_qq.setBackground(getResources().getDrawable(
					R.drawable.redbuttonbgstyle1));
		} else {
			btn_qq.setText("已绑定");
			btn_qq.setTextColor(getResources().getColor(
					R.color.thesave_textcolor));
			btn_qq.setBackground(getResources().getDrawable(
					R.drawable.redbuttonbgstyle2));
		}

		if (DataCacheShared.readData(context, "wechattokenid").equals("")) {
			btn_weixin.setText("绑定");
			btn_weixin.setTextColor(Color.WHITE);
			btn_weixin.setBackground(getResources().getDrawable(
					R.drawable.redbuttonbgstyle1));
		} else {
			btn_weixin.setText("已绑定");
			btn_weixin.setTextColor(getResources().getColor(
					R.color.thesave_textcolor));
			btn_weixin.setBackground(getResources().getDrawable(
					R.drawable.redbuttonbgstyle2));
		}

		// 微信
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");

		// QQ
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());

		// 将该app注册到微博
		mAuthInfo = new AuthInfo(this, "YOUR_SINA_APP_KEY",
				"http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// The handler is kept in a field because onActivityResult must forward the SSO result to
		// this same instance for AuthListener to be called.
		mSsoHandler = new SsoHandler(this, mAuthInfo);
	}

	/**
	 * 返回键
	 * 
	 * @param v
	 */
	public void back(View v) {
		finish();
	}

	public void inviteupdatapassword(View v) {
		startActivity(new Intent(context, ChangePasswordActivity.class));
	}

	/**
	 * SSO 授权回调 重要：发起 SSO 登陆的 Activity 必须重写onActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mSsoHandler != null) {
			// Without this forwarding the Weibo client app's result never reaches AuthListener.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 绑定微博账号
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_sina)
	public void btn_sina(View v) {
		Button button = (Button) v;
		// Compares the visible label with "绑定", so a button already showing "已绑定" ignores clicks.
		if (button.getText().equals("绑定")) {
			mSsoHandler.authorize(new AuthListener());

		}

	}

	class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {

			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a valid session's uid is sent to the server, with tokentype "1".
			if (mAccessToken.isSessionValid()) {
				Log.i("uid", mAccessToken.getUid());
				showToast("授权成功");
				new ThreeLoginThread(mAccessToken.getUid(), "1")
						.execute();
			} else {
				// 当您注册的应用程序签名不正确时，就会收到 Code，请确保签名正确
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}

				showToast(message);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {

		}

		@Override
		public void onCancel() {
			showToast("授权取消");
		}

	}

	/**
	 * 绑定qq账号
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_qq)
	public void btn_qq(View v) {
		Button button = (Button) v;
		if (button.getText().equals("绑定")) {
			// Results arrive in BaseUiListener.onComplete, which sends the openid with tokentype
			// "2".
			mTencent.loginServerSide(this, "all", loginListener);
		}

	}

	/**
	 * 绑定微信账号
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_weixin)
	public void btn_weixin(View v) {
		Button button = (Button) v;
		if (button.getText().equals("绑定")) {
			if (Utils.isAppInstalled(this, "com.tencent.mm")) {

				Map<String, String> dataMap = new HashMap<String, String>();
				// Writes wxtype "1" to the shared cache before the WeChat request is sent.
				dataMap.put("wxtype", "1");
				DataCacheShared.writeData(context, dataMap);
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				api.sendReq(req);

				// bo is false while a polling task runs, so repeated taps send new requests but
				// start no second poller.
				if (bo) {
					CheckTokenidAsyn backAsyn = new CheckTokenidAsyn();
					backAsyn.execute();
				}
			} else {
				showToast("请先安装微信");
			}

		}

	}

	IUiListener loginListener = new BaseUiListener() {

		@Override
		protected void doComplete(JSONObject values) {
			Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:"
					+ SystemClock.elapsedRealtime());
			showToast("授权成功");
		}
	};

	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {

			if (null == response) {
				showToast("授权失败");
				return;
			} else {
				JSONObject jsonResponse = (JSONObject) response;
				// An empty JSON object counts as a failed authorization, the same as a null
				// response.
				if (jsonResponse != null && jsonResponse.length() == 0) {
					showToast("授权失败");
					return;
				} else {
					new ThreeLoginThread(
							((JSONObject) response).optString("openid"), "2")
							.execute();
				}
			}
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			showToast("授权失败");
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * 第三方登录线程
	 */
	public class ThreeLoginThread extends
			AsyncTask<UserInfoBean, UserInfoBean, UserInfoBean> {
		private String errorStr = null;
		private String tokentype;
		private String token;

		// 1，新浪微博 2Qq 3微信
		public ThreeLoginThread(String token, String tokentype) {
			this.token = token;
			this.tokentype = tokentype;
		}

		@Override
		protected UserInfoBean doInBackground(UserInfoBean... params) {
			UserInfoBean userInfo = null;
			try {
				// The map is handed to MessageAdapter.AdapterCode, which returns a UserInfoBean on
				// success or null. The user id comes from the cache, and tokenid is filled per
				// account type below.
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10050));
				parameterMap.put("context", context);
				parameterMap.put("tokentype", tokentype);
				parameterMap.put("userid",
						DataCacheShared.readData(context, "userid"));

				if (tokentype.equals("1")) {
					parameterMap.put("tokenid", token);
				} else if (tokentype.equals("2")) {
					parameterMap.put("tokenid", token);
				} else if (tokentype.equals("3")) {

					// For WeChat the polled value is appended to WXOPENIDURL, the response is
					// parsed into WXopenidBean, and its openid replaces token before being sent as
					// tokenid.
					WXopenidBean wxbean = FastJsonTools.getBean(
							HttpUtil.getJSONArrayByGet(Constants.WXOPENIDURL
									+ token, null), WXopenidBean.class);
					token = wxbean.getOpenid();
					parameterMap.put("tokenid", wxbean.getOpenid());
				}

				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					userInfo = (UserInfoBean) object;
				}
			} catch (Exception ex) {
				// Any failure, including a failed openid lookup, is kept as its message and shown
				// by onPostExecute instead of being thrown.
				errorStr = ex.getMessage();
			}
			return userInfo;
		}

		@Override
		protected void onPostExecute(UserInfoBean result) {
			// && binds tighter than ||, so this fails when result is null or errorStr is
			// non-empty. For example, result null and errorStr null shows "绑定失败"; errorStr
			// "timeout" shows "timeout".
			if (result == null || errorStr != null && !errorStr.equals("")) {
				showToast(errorStr == null || errorStr.equals("") ? "绑定失败" : errorStr);
			} else {
				Log.i("aa", "第三方登录线程 结束操作");
				Map<String, String> dataMap = new HashMap<String, String>();
				if (tokentype.equals("1")) {
					btn_sina.setText("已绑定");
					btn_sina.setTextColor(getResources().getColor(
							R.color.thesave_textcolor));
					btn_sina.setBackground(getResources().getDrawable(
							R.drawable.redbuttonbgstyle2));

					// Any non-empty value marks the account as bound for onCreate; "1" is written
					// for all three types.
					dataMap.put("sinatokenid", "1");
				} else if (tokentype.equals("2")) {
					btn_qq.setText("已绑定");
					btn_qq.setTextColor(getResources().getColor(
							R.color.thesave_textcolor));
					btn_qq.setBackground(getResources().getDrawable(
							R.drawable.redbuttonbgstyle2));

					dataMap.put("qqtokenid", "1");
				} else if (tokentype.equals("3")) {
					// Clearing tokenid lets a later WeChat bind poll for a fresh value rather than
					// reuse this one.
					tokenid = "";
					btn_weixin.setText("已绑定");
					btn_weixin.setTextColor(getResources().getColor(
							R.color.thesave_textcolor));
					btn_weixin.setBackground(getResources().getDrawable(
							R.drawable.redbuttonbgstyle2));

					dataMap.put("wechattokenid", "1");
				}
				DataCacheShared.writeData(context, dataMap);
			}
		}
	}

	/**
	 * Waits off the UI thread until tokenid is set, then starts the WeChat bind. Its pre- and
	 * post-execute steps toggle bo so btn_weixin starts at most one poller at a time.
	 */
	class CheckTokenidAsyn extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			bo = false;// 标志位置反
		}

		@Override
		protected String doInBackground(String... params) {

			// 轮询等待微信授权回调写入 tokenid
			while (tokenid.equals("")) {
				try {
					// Checks once a second. The loop has no timeout and leaves only when tokenid
					// becomes non-empty; an interrupt is swallowed and polling continues.
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				Log.i("aaa", "扫描中");
				if (!tokenid.equals("")) {
					break;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			bo = true; // 标志位置反
			// Runs on the UI thread once polling ends; the polled value goes to ThreeLoginThread
			// as tokentype "3" for the openid lookup.
			new ThreeLoginThread(tokenid, "3").execute();
		}
	}
}
