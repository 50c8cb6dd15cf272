/*
 * Logs a user in either with a mobile number and password or through Weibo, QQ or WeChat
 * authorization, and every successful path stores the returned profile in DataCacheShared, sets
 * result code 100 and finishes. The password path runs GetLoginDataThread, which sends request
 * code 10004 through MessageAdapter.AdapterCode. Weibo goes SsoHandler, AuthListener,
 * UsersAPI.show, mListener, then ThreeLoginThread with type "1". QQ goes loginListener,
 * UserInfo.getUserInfo, BaseUIListenerInfo's handler, then type "2". WeChat sends a SendAuth
 * request and later reacts to a broadcast in MessageReceiver, which starts type "3" with the
 * static tokenid; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.lorsarel.app.activity.userpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.common.Constants;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.info.WXopenidBean;
import com.lorsarel.app.network.HttpUtil;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.DialogUtil;
import com.lorsarel.app.util.FastJsonTools;
import com.lorsarel.app.util.Utils;
import com.lorsarel.app.weibo.sdk.AccessTokenKeeper;
import com.lorsarel.app.weibo.sdk.openapi.UsersAPI;
import com.lorsarel.app.weibo.sdk.openapi.models.ErrorInfo;
import com.lorsarel.app.weibo.sdk.openapi.models.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
* 登录
*
*/
public class LoginActivity extends  BaseActivity implements View.OnClickListener{
	
	// 微信登录后回调的广播
	private MessageReceiver receiveBroadCast;
	
	//手机号
	@ViewInject(R.id.et_mobile)
	private EditText et_mobile;
	//密码
	@ViewInject(R.id.et_password)
	private EditText et_password;
	
	/**
	 * Submit button for the mobile/password form; its click is handled by the btn_finish case of
	 * onClick.
	 */
	@ViewInject(R.id.btn_finish)
	private Button btn_finish;
	
	@ViewInject(R.id.ib_backico)
	private ImageButton ib_backico;
	@ViewInject(R.id.layout_back)
	private LinearLayout layout_back;
	@ViewInject(R.id.tv_regist)
	private TextView tv_regist;
	@ViewInject(R.id.tv_backpassword)
	private TextView tv_backpassword;
	
	
	/**
	 * Created in onCreate from mAuthInfo; onActivityResult forwards every result it does not
	 * handle itself to this handler so the Weibo SSO flow can complete.
	 */
	private SsoHandler mSsoHandler;
	private AuthInfo mAuthInfo;
	/**
	 * Filled by AuthListener.onComplete from the Bundle the Weibo SDK returns.
	 */
	private Oauth2AccessToken mAccessToken;
	
	// 新浪微博授权回调地址
	public static final String REDIRECT_URL = "http://www.sina.com";

	// 新浪微博授权所需的权限
	public static final String SCOPE_WEIBO = 
			"email,"
			+ "direct_messages_read,"
			+ "direct_messages_write,"
			+ "friendships_groups_read,"
			+ "friendships_groups_write,"
			+ "statuses_to_me_read,"
			+ "follow_app_official_microblog,"
			+ "invitation_write";
	/**
	 * Built only after a valid Weibo token has been saved, then used once to fetch the user's
	 * profile.
	 */
	private UsersAPI mUsersAPI;
	private UserInfo mInfo = null;
	/**
	 * QQ SDK instance; BaseUiListener copies the access token and openid into it before requesting
	 * user info.
	 */
	private Tencent mTencent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ViewUtils.inject must run before setClickListener, because the listeners are attached to
		// the injected view fields, which are null until injection.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		//初始化QQ登录
		mTencent=Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		//初始化新浪微博登录
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", REDIRECT_URL, SCOPE_WEIBO);
		mSsoHandler = new SsoHandler(this, mAuthInfo);
		
		//初始化微信
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// Registers the app with the WeChat SDK so the later sendReq in weixin can be delivered.
		api.registerApp("YOUR_WECHAT_REGISTER_APP_ID");
		
		
		setClickListener();
		//微信返回刷新广播注册
		receiveBroadCast = new MessageReceiver();
		// 定义接收的静态action
		IntentFilter filter = new IntentFilter();
		// Only broadcasts carrying exactly this action string reach MessageReceiver.
		filter.addAction("9527");
		// 注册Broadcast Receiver  
		registerReceiver(receiveBroadCast, filter);
		
	}
	/**
	 * Finishes without calling setResult, so the caller does not receive result code 100 from this
	 * path.
	 */
	public void back(View view){
		this.finish();
	}
	/**
	 * 设置各控件的点击事件
	 */
	private void setClickListener() {
		
		ib_backico.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
		tv_regist.setOnClickListener(this);
		tv_backpassword.setOnClickListener(this);
		
	}
	/**
	 * xUtils binds this method to the view id during ViewUtils.inject, so it needs no entry in
	 * setClickListener.
	 */
	@OnClick(R.id.btn_sina)
	public void sinalogin(View view){
		// The SSO result comes back through onActivityResult, then authorizeCallBack, then
		// AuthListener.
		mSsoHandler.authorize(new AuthListener());
	}
	@OnClick(R.id.btn_qq)
	public void qqlogin(View view){
		// Requests scope "all"; the SDK reports the outcome to loginListener.
		mTencent.login(this, "all", loginListener);
	}
	@OnClick(R.id.btn_weixin)
	public void weixin(View view){
		// Only starts WeChat authorization when the WeChat package is installed; otherwise a toast
		// asks the user to install it.
		if(Utils.isAppInstalled(this, "com.tencent.mm")){
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("wxtype", "1");
			// Stores "wxtype"="1" in the shared cache before the request is sent.
			DataCacheShared.writeData(this, dataMap);
			
			DialogUtil.activtingWaitDialog(context, R.string.loading);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			// sendReq only hands the request to WeChat and returns, so the login continues later,
			// when the broadcast reaches MessageReceiver.
			api.sendReq(req);
			DialogUtil.disWaitDialog();
		}else{
			showToast("请先安装微信");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			// Checks run in order and each one breaks out of the switch, so the task starts only
			// when both fields are non-empty.
			if(et_mobile.getText().length()==0){
				showToast("请输入手机号");
				break;
			}
			if(et_password.getText().length()==0){
				showToast("请输入密码");
				break;
			}
			new GetLoginDataThread().execute();
			break;
		case R.id.tv_regist: //注册
			Intent intent = new Intent(this,RegistActivity.class);
			// Request code 200 lets onActivityResult finish this screen with result 100 when
			// registration returns 100.
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_backpassword://找回密码
			Intent intent1 = new Intent(this,BackPasswordActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 100 for request codes 100, 200 or 300 is passed on to the caller and the screen
		// closes. Every other pair goes to the Weibo SSO handler; for example, request 200 with
		// result 0 reaches authorizeCallBack.
		if (requestCode == 100 && resultCode == 100) {
			setResult(100);
			LoginActivity.this.finish();
		} else if (requestCode == 200 && resultCode == 100) {
			setResult(100);
			LoginActivity.this.finish();
		} else if (requestCode == 300 && resultCode == 100){
			setResult(100);
			LoginActivity.this.finish();
		}else{
			/**
			 * 新浪微博登录授权
			 */
			if (mSsoHandler != null) {
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}	
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(receiveBroadCast);
	}
	
	/**
	 * 新浪登录回调接口
	 */
	class AuthListener implements WeiboAuthListener {
		
		/**
		 * A valid token is saved, UsersAPI is built from the stored copy, and the profile is
		 * requested for the numeric uid. An invalid token shows a failure toast, with the returned
		 * "code" appended when present.
		 */
		@Override
		public void onComplete(Bundle values) {
			
			 String  message = "授权失败";
			 // 从 Bundle 中解析 Token
	        mAccessToken = Oauth2AccessToken.parseAccessToken(values);
	        if (mAccessToken.isSessionValid()) {
	        	
	            // 保存 Token
	            AccessTokenKeeper.writeAccessToken(LoginActivity.this, mAccessToken);
	            mUsersAPI = new UsersAPI(context, "YOUR_WEIBO_APP_KEY",
	            		AccessTokenKeeper.readAccessToken(LoginActivity.this));

				Log.i("uid", mAccessToken.getUid());
				// Long.parseLong throws NumberFormatException if the uid is not a decimal number.
				long uid = Long.parseLong(mAccessToken.getUid());
				mUsersAPI.show(uid, mListener);
	        } else {
	            String code = values.getString("code");
	            if (!TextUtils.isEmpty(code)) {
	                message = message + "\nObtained the code: "+ code;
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
	 * Receives the JSON from mUsersAPI.show and turns it into a type "1" third-party login.
	 */
	private RequestListener mListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
            	// 调用 User#parse 将JSON串解析成User对象
                User user = User.parse(response);
                if (user != null) {
                	// The Weibo user id is the token. A gender of "m" maps to "1" and any other
                	// value maps to "0".
                	new ThreeLoginThread(user.id, "1", user.screen_name, user.gender.equals("m") ? "1" : "0",user.avatar_hd).execute();
                } else {
                    Toast.makeText(LoginActivity.this, response, Toast.LENGTH_LONG).show();
                }
            }
	     }
            @Override
            public void onWeiboException(WeiboException e) {
                // The exception message is parsed as an ErrorInfo so the server's error can be
                // shown in the toast.
                ErrorInfo info = ErrorInfo.parse(e.getMessage());
                Toast.makeText(LoginActivity.this, info.toString() + "<", Toast.LENGTH_LONG).show();
            }
	};
	/**
	 * 腾讯登录回调接口
	 */
	IUiListener loginListener = new BaseUiListener() {
		// Overrides the doComplete hook with a timing log line and a success toast.
		@Override
		protected void doComplete(JSONObject values) {
			Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
			showToast("授权成功");
		}
	};
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			// A null response or an empty JSON object counts as a failed authorization and stops
			// here.
			if (null == response) {
				showToast("授权失败");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				showToast("授权失败");
				return;
			}
			JSONObject jsonObject = (JSONObject) response;
			try {
				// getString throws when a key is absent; the exception is caught, so execution
				// still reaches the user-info request.
				mTencent.setAccessToken(jsonObject.getString("access_token"),jsonObject.getString("expires_in"));
				mTencent.setOpenId(jsonObject.getString("openid"));
			} catch (Exception e) {
			}
			// optString returns an empty string rather than null for a missing key, so this test
			// in effect depends only on mTencent.
			if (null != mTencent && ((JSONObject) response).optString("openid") != null) {
				mInfo = new UserInfo(context,mTencent.getQQToken());
				// The openid passed here becomes the token that BaseUIListenerInfo sends as a type
				// "2" login.
				mInfo.getUserInfo(new BaseUIListenerInfo(context, "get_simple_userinfo",((JSONObject) response).optString("openid")));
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
	 * Moves QQ user-info callbacks onto a Handler as messages, unless cancel() has been called;
	 * only ON_COMPLETE leads to a login request.
	 */
	public class BaseUIListenerInfo implements IUiListener {

		private Context mContext;
		private String mScope;
		private String openid;
		private  final static int ON_COMPLETE = 0;
		private  final static int ON_ERROR = 1;
		private  final static int ON_CANCEL = 2;

		/**
		 * Once cancel() sets this, all three callbacks drop their results without sending a
		 * message.
		 */
		private boolean mIsCaneled;

		public BaseUIListenerInfo(Context context) {
			mContext = context;
		}

		public BaseUIListenerInfo(Context context, String scope, String openid) {
			mContext = context;
			mScope = scope;
			this.openid = openid;
		}

		/**
		 * 取消回调处理
		 */
		public void cancel() {
			mIsCaneled = true;
		}

		/**
		 * A Handler built with no arguments binds to the Looper of the thread that constructs this
		 * listener, so handleMessage runs on that thread.
		 */
		private Handler mHandler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ON_COMPLETE:
					/**
					 * 获取qq用户信息:qq昵称，qq性别
					 */
					JSONObject response = (JSONObject) msg.obj;
					Log.i("json", response.toString());
					// The QQ gender "男" maps to "1" and anything else to "0"; figureurl_qq_2 is
					// sent as the avatar path.
					new ThreeLoginThread(openid, "2", response.optString("nickname"),
							response.optString("gender").equals("男") ? "1" : "0",
							response.optString("figureurl_qq_2")).execute();
					break;
				// Error and cancel messages are received but trigger no action.
				case ON_ERROR:
					UiError obj = (UiError) msg.obj;
					break;

				case ON_CANCEL:
					break;
				}
			};
		};

		@Override
		public void onComplete(Object response) {

			if (!mIsCaneled) {
				Message msg = mHandler.obtainMessage();
				msg.what = ON_COMPLETE;
				msg.obj = response;
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void onError(UiError e) {

			if (!mIsCaneled) {
				Message msg = mHandler.obtainMessage();
				msg.what = ON_ERROR;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void onCancel() {
			if (!mIsCaneled) {
				Message msg = mHandler.obtainMessage();
				msg.what = ON_CANCEL;
				mHandler.sendMessage(msg);
			}
		}

		public Context getmContext() {
			return mContext;
		}

		public void setmContext(Context mContext) {
			this.mContext = mContext;
		}

	}
	
	/**
	 * 登录操作
	 *
	 */
	private class GetLoginDataThread extends AsyncTask<UserInfoBean, UserInfoBean, UserInfoBean> {
		/**
		 * Holds the message of any exception thrown in doInBackground; onPostExecute treats a
		 * non-empty value as failure.
		 */
		private String errorStr = null; // 错误信息
		
		@Override
		protected void onPreExecute() {
			DialogUtil.activtingWaitDialog(LoginActivity.this, R.string.loading);
		}
	
		@Override
		protected UserInfoBean doInBackground(UserInfoBean... params) {
			UserInfoBean bean = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10004));
				parameterMap.put("context", LoginActivity.this);
				parameterMap.put("mobile",et_mobile.getText().toString());// 手机号
				parameterMap.put("password",et_password.getText().toString());//密码
				parameterMap.put("clientid",Constants.CLIENT_ID);//云推送ID
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					bean = (UserInfoBean)object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return bean;
		}
	
		@Override
		protected void onPostExecute(UserInfoBean result) {
			super.onPostExecute(result);
			
			// Fails when there is no result or a non-empty error. For example, a result with
			// errorStr "timeout" shows "timeout", while null with no error shows "登录失败".
			if (result == null || errorStr != null && !"".equals(errorStr)) {
				showToast(errorStr == null || "".equals(errorStr) ? "登录失败" : errorStr);
			} else {
				
				// Uses the same keys that ThreeLoginThread writes, so both login paths leave the
				// cache in the same shape.
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("userid", result.getId());// 用户ID
				dataMap.put("name", result.getName());// 姓名
				dataMap.put("gender", result.getGender());// 性别
				dataMap.put("mobile", result.getMobile());// 手机号
				dataMap.put("datebirth", result.getDatebirth());// 生日
				dataMap.put("signature", result.getSignature());// 个性
				dataMap.put("areacodestr", result.getAreacodestr());// 地址
				dataMap.put("apptokenid", result.getApptokenid());// 指纹
				dataMap.put("uhead", result.getImgpath());// 用户头像
				dataMap.put("dynamicnum", result.getBlogcount());// 动态数量
				dataMap.put("noticenum",result.getConcerncount());// 公告数量
				dataMap.put("fansnum", result.getFanscount());// 关注我的数量
				dataMap.put("concernum",result.getConcerncount());// 我关注的数量
				dataMap.put("istophot", result.getIstophot());// 是否同热APP注册
				dataMap.put("hotbackgroup", result.getHotbackgroup());// 背景图片
				dataMap.put("sinatokenid",result.getSinatokenid());// 新浪登录
				dataMap.put("qqtokenid", result.getQqtokenid());// QQ登录
				dataMap.put("wechattokenid", result.getWechattokenid());// 微信登录
				dataMap.put("usertype", result.getUsertype());//是否属于官方账号 1普通用户 2官方账号
				//把信息存放至本地
				DataCacheShared.writeData(LoginActivity.this, dataMap);
				
				// Result code 100 is the success value that onActivityResult also checks and
				// passes on.
				LoginActivity.this.setResult(100, null);
				LoginActivity.this.finish();
			}
			
			// Runs on both branches, closing the dialog opened in onPreExecute.
			DialogUtil.disWaitDialog();
		}
	}
	// IWXAPI 是第三方app和微信通信的openapi接口
	public static IWXAPI api;
	// 微信登录后回调的广播
	class MessageReceiver extends BroadcastReceiver { 
		/**
		 * Starts a type "3" login with whatever LoginActivity.tokenid holds when the broadcast
		 * arrives. Name, gender and avatar are empty because doInBackground fetches them from
		 * WeChat for this type.
		 */
		@Override  
		public void onReceive(Context context, Intent intent) {  
			String accessCode = intent.getStringExtra("data");
			new ThreeLoginThread(LoginActivity.tokenid, "3","", "", "").execute();
		}
	}
	/**
	 * Read by MessageReceiver; ThreeLoginThread resets it to "" after a third-party login that
	 * finishes without needing phone binding.
	 */
	public static String tokenid = "";
	/**
	 * Sends a third-party login under code "10074". tokentype "1" carries a Weibo uid, "2" a QQ
	 * openid, and "3" a value exchanged through Constants.WXOPENIDURL for an openid and access
	 * token.
	 */
	public class ThreeLoginThread extends AsyncTask<UserInfoBean, UserInfoBean, UserInfoBean> {
		private String errorStr = null; // 错误信息
		private String token;
		private String username;
		private String imgpath;
		private String gender;
		private String tokentype;
		public ThreeLoginThread(String token,String tokentype,String username,String gender,String imgpath) {
			Log.i("aa", "开启第三方登录线程");
			this.token = token;
			this.tokentype = tokentype;
			this.username = username;
			this.gender = gender;
			this.imgpath = imgpath;
		}
	
		@Override
		protected UserInfoBean doInBackground(UserInfoBean... params) {
			Log.i("aa", "运行第三方登录线程");
			UserInfoBean userInfo = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10074));
				parameterMap.put("context", LoginActivity.this);
				parameterMap.put("clientid",Constants.CLIENT_ID);
				parameterMap.put("tokentype",tokentype);
				parameterMap.put("username",username);
				parameterMap.put("gender", gender);
				parameterMap.put("imgpath", imgpath);
				// Types "1" and "2" send the token unchanged; any other type except "3" adds no
				// tokenid to the map.
				if(tokentype.equals("1")){
					parameterMap.put("tokenid",token);
				}else if(tokentype.equals("2")){
					parameterMap.put("tokenid",token);
				}else if(tokentype.equals("3")){
					 /*获取微信openid，fastjson转化*/
					 WXopenidBean wxbean = FastJsonTools.getBean(HttpUtil.getJSONArrayByGet(Constants.WXOPENIDURL + token, null), WXopenidBean.class);
					 // Replaces token with the openid, so a later phone-binding intent carries the
					 // openid rather than the original value.
					 token = wxbean.getOpenid();
					 parameterMap.put("tokenid",wxbean.getOpenid());
					 /*根据openid,access_token获取用户信息*/
                     JSONObject Wxjson = new JSONObject(HttpUtil.getJSONArrayByGet(Constants.WXAPI + "/sns/userinfo?access_token="+wxbean.getAccess_token()+"&openid="+wxbean.getOpenid(),null));
                     parameterMap.put("username",Wxjson.optString("nickname"));
                     parameterMap.put("gender", Wxjson.optInt("sex") == 1?"1":"0" );
                     parameterMap.put("imgpath", Wxjson.optString("headimgurl"));
				}
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					userInfo = (UserInfoBean)object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return userInfo;
		}
	
		@Override
		protected void onPostExecute(UserInfoBean result) {
			// Only a non-empty errorStr shows a toast. A null result without an error does
			// nothing, and no wait dialog is involved in this task.
			if (errorStr != null && !errorStr.equals("")) {
				showToast(errorStr);
			} else {
				Log.i("aa", "第三方登录线程 结束操作");
				if(result!=null){
					Map<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("userid", result.getId());// 用户ID
					dataMap.put("name", result.getName());// 姓名
					dataMap.put("gender", result.getGender());// 性别
					dataMap.put("mobile", result.getMobile());// 手机号
					dataMap.put("datebirth", result.getDatebirth());// 生日
					dataMap.put("signature", result.getSignature());// 个性
					dataMap.put("areacodestr", result.getAreacodestr());// 地址
					dataMap.put("apptokenid", result.getApptokenid());// 指纹
					dataMap.put("uhead", result.getImgpath());// 用户头像
					dataMap.put("dynamicnum", result.getBlogcount());// 动态数量
					dataMap.put("noticenum",result.getConcerncount());// 公告数量
					dataMap.put("fansnum", result.getFanscount());// 关注我的数量
					dataMap.put("concernum",result.getConcerncount());// 我关注的数量
					dataMap.put("istophot", result.getIstophot());// 是否同热APP注册
					dataMap.put("hotbackgroup", result.getHotbackgroup());// 背景图片
					dataMap.put("sinatokenid",result.getSinatokenid());// 新浪登录
					dataMap.put("qqtokenid", result.getQqtokenid());// QQ登录
					dataMap.put("wechattokenid", result.getWechattokenid());// 微信登录
					dataMap.put("usertype", result.getUsertype());//是否属于官方账号 1普通用户 2官方账号
					//把信息存放至本地
					DataCacheShared.writeData(LoginActivity.this, dataMap);
					// An account with a null or empty mobile opens ThreeLoginPhoneActivity with
					// request 300 and returns before finishing or clearing tokenid.
					// onActivityResult then finishes with 100 if binding returns 100.
					if (result.getMobile() == null || result.getMobile().equals("")) {// 新的第三方账号先绑定手机
						Intent it = new Intent(LoginActivity.this, ThreeLoginPhoneActivity.class);
						it.putExtra("clientid", Constants.CLIENT_ID);
						it.putExtra("tokentype", tokentype);
						it.putExtra("tokenid", token);
						startActivityForResult(it, 300);
						return;
					}
					
					// Reached only when the server account already has a mobile number.
					LoginActivity.this.setResult(100, null);
					LoginActivity.this.finish();
					LoginActivity.tokenid = "";
				}
			}
		}
	}
	
}
