/*
 * Lets the user share a post, identified by the bid and type extras, to QQ, WeChat friends, WeChat
 * Moments or Weibo, or report it. Each share button starts a ShareDataThread with a platform
 * number from 1 to 4. In the background that task fetches the share payload through MessageAdapter
 * and downloads the thumbnail bytes. Its onPostExecute then calls shareqq, shareweixin or
 * sharesina1 for that number. The SDK clients are created in onCreate and kept in fields, so every
 * share path depends on onCreate having run. Results come back through onActivityResult for QQ and
 * through onNewIntent and onResponse for Weibo.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.openapi.RefreshTokenApi;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.ShareInfoBean;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.weibo.sdk.AccessTokenKeeper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implementing IWeiboHandler.Response lets handleWeiboResponse pass this activity as the callback,
 * so Weibo share results arrive in onResponse.
 */
public class SharedFriendActivity extends BaseActivity implements IWeiboHandler.Response{

	/**
	 * Both are read once from the launch Intent and forwarded unchanged to the report screen and
	 * to the share-data request.
	 */
	private String bid, type;
	
	/**
	 * QQ client; shareqq uses it to share, and onActivityResult forwards results to it.
	 */
	private Tencent mTencent;

	private IWXAPI wxApi ;
	/** 微博分享接口实例 */
	private IWeiboShareAPI  mWeiboShareAPI = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The WeChat client is created with the app ID here; share() sends every WeChat request
		// through it.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sharedfriend);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		bid = getIntent().getStringExtra("bid");
		type = getIntent().getStringExtra("type");
		
		//微博分享
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了），
		// 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
		// 执行成功，返回 true，并调用 {@link IWeiboHandler.Response#onResponse}；
		// 失败返回 false，不调用上述回调
		mWeiboShareAPI.registerApp();
		// A fresh launch has no saved state and skips this check, so a Weibo result in that case
		// only arrives later through onNewIntent.
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
	
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 微博客户端分享后回到本界面，结果在新的intent中
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	/**
	 * The text part of the Weibo message carries only the title.
	 */
	private TextObject getTextObj(ShareInfoBean result) {

		TextObject textObject = new TextObject();
		textObject.text = result.getTitle();
		return textObject;
	}



	public void finish(View v){
		
		finish();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passing every result to the QQ SDK lets it deliver the share outcome to the listener
		// given to shareToQQ, here loginListener.
		if(mTencent != null)
	        mTencent.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 举报
	 * @param v
	 */
	public void share_jubao(View v){
		// The report screen receives the same bid and type. Finishing here removes this screen, so
		// going back from the report does not return to it.
		Intent it = new Intent(context, JubaoActivity.class);
		it.putExtra("bid", bid);
		it.putExtra("type", type);
		startActivity(it);
		finish();
	}
	
	public void shareqq(View view){
		// Platform codes: 1 is QQ, 2 is WeChat chat, 3 is WeChat Moments and 4 is Weibo. The same
		// number is also sent with the data request as "platform".
		new ShareDataThread(1).execute();
	}
	
	
	public void shareweixinfriend(View v){

		new ShareDataThread(2).execute();
	}
	
	public void shareweixinfriendquan(View v){

		new ShareDataThread(3).execute();
	}


	public void sharesina(View v)
	{
		new ShareDataThread(4).execute();
	}

	/**
	 * All three Weibo parts are built from one downloaded payload. The image and webpage parts
	 * decode getByteimg, so the thumbnail bytes must already be set. The transaction is the
	 * current time in milliseconds.
	 */
	public void sharesina1(ShareInfoBean result)
	{
		// 1. 初始化微博的分享消息
		// 用户可以分享文本、图片、网页、音乐、视频中的一种
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = getTextObj(result);
		weiboMessage.imageObject = getImageObj(result);
		weiboMessage.mediaObject = getWebpageObj(result);
		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		refreshTokenRequest();
		AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		Oauth2AccessToken accessToken = AccessTokenKeeper
				.readAccessToken(getApplicationContext());

		// When no stored token is found, sendRequest receives an empty string rather than null.
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
			
			@Override
			public void onWeiboException(WeiboException we) {
				we.printStackTrace();

			}
			@Override
			public void onComplete(Bundle bundle) {

				Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle); }
			@Override
			
			public void onCancel() {
				// Cancelling authorisation shows a toast; onComplete only parses the returned
				// bundle.
				showToast("取消");
			}
		});

	}


	//刷新微博的token的方法
	private void refreshTokenRequest(){
		// Sends the stored refresh token to the refresh endpoint asynchronously. Both listener
		// callbacks are empty, so the response is not stored or reported.
		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
		RefreshTokenApi accessTokenApi = RefreshTokenApi.create(getApplicationContext());
		accessTokenApi.refreshToken("YOUR_WEIBO_APP_KEY", accessToken.getRefreshToken(),
				new RequestListener(){
					@Override
					public void onComplete(String response) {
					}
					@Override
					public void onWeiboException(WeiboException e) {
					}
				});
	}

	/**
	 * 微信分享的方法
	 * @param lb 0是朋友圈 1是好友
	 */
	public void share(int lb,ShareInfoBean result) {
		// Writes wxtype "2" into DataCacheShared before the WeChat request is sent.
		Map<String,String> dataMap = new HashMap<String, String>();
		dataMap.put("wxtype", "2");
		DataCacheShared.writeData(this, dataMap);
		WXWebpageObject webpage = new WXWebpageObject();	
		webpage.webpageUrl = result.getUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);	
		//主标题
		msg.title = result.getTitle();
		//副标题
		msg.description = result.getDescription();
		msg.thumbData = result.getByteimg();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// lb 0 selects Moments (timeline) and any other value selects a chat session;
		// onPostExecute passes 1 for code 2 and 0 for code 3.
		req.scene = lb==0?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}
	private String buildTransaction(final String type) {
		// The current millisecond is appended to the type, so "webpage" at millisecond 12345 gives
		// "webpage12345". A null type gives "12345" alone.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 创建多媒体（图片）消息用于分享到微博
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj(ShareInfoBean result) {
		ImageObject imageObject = new ImageObject();
		// The whole downloaded byte array is decoded. The same bytes also become the webpage
		// thumbnail and WeChat's thumbData.
		Bitmap bitmap = BitmapFactory.decodeByteArray(result.getByteimg(), 0, result.getByteimg().length);
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	/**
	 * 创建多媒体（网页）消息用于分享到微博。
	 * 
	 * .setThumbImage(默认图片)+identify(guid/随机生成)+defaultText(默认文字)
	 */
	private WebpageObject getWebpageObj(ShareInfoBean result) {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		//主标题
		mediaObject.title = result.getTitle();
		// A null or empty description becomes a single space, and defaultText is always one space.
		if(result.getDescription()==null||"".equals(result.getDescription()))
			mediaObject.description = " ";
		else
			mediaObject.description = result.getDescription();
		Bitmap bitmap = BitmapFactory.decodeByteArray(result.getByteimg(), 0, result.getByteimg().length);
		mediaObject.setThumbImage(bitmap);
		mediaObject.actionUrl = result.getUrl();
		mediaObject.defaultText = " ";
		
		return mediaObject;
	}
	//读取登录时保存的微博授权信息
    public static Oauth2AccessToken readAccessToken(Context context) {
        if (null == context) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        token.setUid(pref.getString("uid", ""));
        token.setToken(pref.getString("access_token", ""));
        token.setRefreshToken(pref.getString("refresh_token", ""));
        token.setExpiresTime(pref.getLong("expires_in", 0));
        return token;
    }

	@Override

	public void onResponse(BaseResponse baseResp) {
		// Only success and cancel show a toast; any other error code shows nothing.
		switch (baseResp.errCode) {
			case WBConstants.ErrorCode.ERR_OK:
				Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
				break;
			case WBConstants.ErrorCode.ERR_CANCEL:
				Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
				break;
		}
	}




/**
 分享到QQ
 */
	public void shareqq(ShareInfoBean result){
		final Bundle params = new Bundle();
		params.putString("targetUrl",result.getUrl());
		params.putString("title", result.getTitle());
		params.putString("imageUrl", result.getPictureurl());
		params.putString("summary",result.getDescription());
		params.putString("appName", "返回tophot");
		mTencent.shareToQQ(this, params, loginListener);
	}

	public void shareweixin(ShareInfoBean result,int lb){
		share(lb, result);
	}

	/**
	 * Shows a toast only for a non-empty JSON result; null, empty and error results are handled in
	 * BaseUiListener.
	 */
	IUiListener loginListener = new BaseUiListener() {
	    @Override
	    protected void doComplete(JSONObject values) {
	        showToast("成功");
	    }
	};  
	/**
	 * A null response or an empty JSON object shows a failure toast. A non-empty object goes to
	 * doComplete; a cancel shows nothing from this class.
	 */
	private class BaseUiListener implements IUiListener {  
		  
	    @Override  
	    public void onComplete(Object response) {  
	        if (null == response) {  
	            showToast("授权失败");  
	            return;  
	        }  
	        JSONObject jsonResponse = (JSONObject) response;  
	        if (null != jsonResponse && jsonResponse.length() == 0) {  
	            showToast("失败");  
	            return;
	        }  
	        doComplete(jsonResponse);
	    }

	  
	    /**
	     * Does nothing by default; loginListener overrides it.
	     */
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
	 * A second layout click handler that closes the screen, the same as finish(View).
	 */
	public void end(View v)
	{
		finish();
	}
	/**
	 * 获取分享数据
	 */
	public class ShareDataThread extends AsyncTask<ShareInfoBean, ShareInfoBean, ShareInfoBean> {

		/**
		 * Stays null when MessageAdapter returns null.
		 */
		ShareInfoBean shareInfo = null;
		private String errorStr = null;

		private int lb = -1;
		public ShareDataThread(int lb){
			this.lb = lb;
		}

		@Override
		protected ShareInfoBean doInBackground(ShareInfoBean... params) {
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10064));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("tid", bid);
				parameterMap.put("type", type);

				parameterMap.put("platform", lb);

				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					shareInfo = (ShareInfoBean) object;

				}
				//获取字节流
				InputStream is = new URL(shareInfo.getMinipic()).openStream();
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n = 0;
				while(-1!=(n=is.read(buffer))){
					output.write(buffer,0,n);
				}
				shareInfo.setByteimg(output.toByteArray());
				output.close();
				is.close();
			} catch (Exception e) {
				// The exception message goes to errorStr for onPostExecute, and whatever shareInfo
				// holds at this point is returned.
				errorStr = e.getMessage();
				return shareInfo;
			}

			return shareInfo;
		}

		@Override
		protected void onPostExecute(ShareInfoBean result) {
			// Sharing happens only when errorStr is null or empty and a result exists; otherwise
			// the error message is shown as a toast.
			if (errorStr == null || errorStr.equals("")) {
				if (result != null) {
					// A platform number outside 1 to 4 does nothing.
					switch (lb) {
						case 1:
							shareqq(result);
							break;
						case 2:
							shareweixin(result,1);
							break;
						case 3:
							shareweixin(result,0);
							break;
						case 4:
							sharesina1(result);
							break;
					}
				}
			} else {
				showToast(errorStr);
			}
		}
	}

}
