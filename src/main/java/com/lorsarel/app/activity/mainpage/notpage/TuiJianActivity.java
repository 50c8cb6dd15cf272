/*
 * Lets the user share content to QQ, WeChat friends, WeChat Moments or Weibo. Each button handler
 * starts a ShareDataThread with a type number. That task fetches the share data through
 * MessageAdapter and downloads the thumbnail bytes into the bean; onPostExecute then passes the
 * bean to shareqq, shareweixin or shareweibo. The SDK clients are created in onCreate and kept in
 * fields for those methods. Weibo results come back through onNewIntent or onCreate into
 * onResponse, and QQ results through onActivityResult into mTencent and loginListener.
 */
package com.lorsarel.app.activity.mainpage.notpage;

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
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements IWeiboHandler.Response so that handleWeiboResponse can deliver the Weibo share
 * outcome to onResponse.
 */
public class TuiJianActivity extends BaseActivity implements IWeiboHandler.Response{
	private IWXAPI wxApi;
	private Tencent mTencent;//腾讯系列api需要
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tuijian);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// shareqq needs this instance to send, and onActivityResult needs it to pass QQ results
		// back to loginListener.
		mTencent=Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		mWeiboShareAPI=WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// Registration happens here, before any shareweibo call can reach sendRequest on this API.
		mWeiboShareAPI.registerApp();
		// The launching intent is checked for a Weibo response only when the activity is recreated
		// from saved state. While the activity stays alive, onNewIntent handles the response
		// instead.
		if(savedInstanceState!=null){
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 微博客户端分享后回到本界面，结果在新的intent中
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// An errCode other than these three cases shows no toast.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this, 
					getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg, 
					Toast.LENGTH_LONG).show();
			break;
		}

	}
	
	/**
	 * The type selects the branch in onPostExecute: 1 is QQ, 2 is a WeChat chat (flag 1), 3 is
	 * WeChat Moments (flag 0) and 4 is Weibo. Any other value shares nothing.
	 */
	public class ShareDataThread extends AsyncTask<ShareInfoBean, ShareInfoBean, ShareInfoBean>{
		private int shareType=-1;
		public ShareDataThread(int type){
			this.shareType=type;
		}
		/**
		 * Written on the background thread and read in onPostExecute. A non-empty message replaces
		 * the share with a toast.
		 */
		private String errorStr=null;
		@Override
		protected ShareInfoBean doInBackground(ShareInfoBean... params) {
			ShareInfoBean shareInfo=null;
			try {
				HashMap<String,Object> parameterMap=new HashMap<String, Object>();
				// Sends request code 10068 with the current user id and casts the reply to
				// ShareInfoBean.
				parameterMap.put("code",String.valueOf(10068));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context,"userid"));
				Object object =MessageAdapter.AdapterCode(parameterMap);
				if(object!=null){
					shareInfo=(ShareInfoBean) object;
				}
				byte[] buffer = null;
	            URL url = new URL(shareInfo.getMinipic());
	            InputStream is = url.openStream();
	            ByteArrayOutputStream bos = new ByteArrayOutputStream();
	            // The image is copied in 4096-byte chunks until read returns -1. For example, a
	            // 10000-byte image takes reads of 4096, 4096 and 1808 bytes.
	            byte[] b = new byte[4096];
	            int n;
	            while ((n = is.read(b)) != -1){
	                bos.write(b, 0, n);
	            }
	            buffer = bos.toByteArray();
	            // These bytes become the WeChat thumbData and the Weibo thumbnail bitmap. QQ uses
	            // the picture URL instead.
	            shareInfo.setByteimg(buffer);
	            bos.close();
	            is.close();
			} catch (Exception e) {
				errorStr=e.getMessage();
			}
			return shareInfo;
			
		}
		
		@Override
		protected void onPostExecute(ShareInfoBean result) {
			if(errorStr!=null&&!errorStr.equals("")){
				showToast(errorStr);
			}else{
				if(result!=null){
					switch (shareType) {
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
							shareweibo(result);
							break;

					}

				}
				
			}
		}
	}

	/**
	 * Each click creates a new task because an AsyncTask instance can be executed only once.
	 */
	public void shareqq(View v){
		new ShareDataThread(1).execute();
	}
	public void shareweixinfriend(View v){
		new ShareDataThread(2).execute();
	}
	public void shareweixinfriendquan(View v){
		new ShareDataThread(3).execute();
	}
	public void sharesina(View v){
		new ShareDataThread(4).execute();
	}
	/**
	 * Passed to shareToQQ. Its doComplete shows a success toast only after BaseUiListener has
	 * rejected null and empty JSON responses.
	 */
	IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
        	showToast( "成功");
    
        }
    };
	/**
	 * onCancel shows nothing, and onError shows the same failure toast as a null response.
	 */
	private class BaseUiListener implements IUiListener {

		public void onComplete(Object response) {
			if (null == response) {
				showToast( "授权失败");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			// A null response or an empty JSON object shows a failure toast. Any other response
			// goes to doComplete.
			if (null != jsonResponse && jsonResponse.length() == 0) {
				showToast( "失败");
				return;
			}
			doComplete(jsonResponse);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			showToast( "授权失败");
		}

		@Override
		public void onCancel() {
			
		}
	}
	/**
	 * The Tencent SDK needs this forwarded result to dispatch the QQ share outcome to
	 * loginListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mTencent !=null){
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
    	
    }
	/**
	 * A flag of 0 posts to WeChat Moments, and any other value sends to a chat. Before sending,
	 * the method stores wxtype "2" in the shared data cache.
	 */
	public void shareweixin(ShareInfoBean result,int flag){
		Map<String, String> dataMap = new HashMap<String, String>();
	    dataMap.put("wxtype", "2");
	    DataCacheShared.writeData(this, dataMap);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = result.getUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = result.getTitle();
		msg.description =result.getDescription();
		
		msg.thumbData =result.getByteimg();
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is "webpage" followed by the current milliseconds.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene =flag==0? SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}
	public void shareqq(ShareInfoBean result){
		Bundle bundle = new Bundle();
		//这条分享消息被好友点击后的跳转URL。
		bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, result.getUrl());
		//分享的标题。
		bundle.putString(QQShare.SHARE_TO_QQ_TITLE, result.getTitle());
		
		//分享的图片URL
		bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
				result.getPictureurl());
		//分享的消息摘要
		bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, result.getDescription());
		
		//手Q客户端顶部，替换“返回”按钮文字
		bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "返回tophot");
		mTencent.shareToQQ(this, bundle, loginListener);
	}
	/**
	 * Builds a text part from the title and a webpage part with a thumbnail. It then sends both
	 * with a millisecond transaction id and an AuthInfo for the SDK's authorization step.
	 */
	public void shareweibo(ShareInfoBean result){
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();        
		weiboMessage.textObject = getTextObj(result);
		weiboMessage.mediaObject = getWebpageObj(result);
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
        AuthInfo authInfo = new AuthInfo(TuiJianActivity.this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
        		"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        String token = "";
        // The listener handles authorization callbacks. onComplete toasts the parsed token, an
        // exception is only printed, and a cancel shows a toast.
        mWeiboShareAPI.sendRequest(TuiJianActivity.this, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException( WeiboException exception ) {
            	exception.printStackTrace();
            }

            @Override
            public void onComplete( Bundle bundle ) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                Toast.makeText(getApplicationContext(), "onAuthorizeComplete token = " + newToken.getToken(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            	showToast("取消");
            }
        });
	}
	private TextObject getTextObj(ShareInfoBean result) {
		TextObject textObject = new TextObject();
		textObject.text = result.getTitle();
		return textObject;
	}
	private WebpageObject getWebpageObj(ShareInfoBean result) {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = result.getTitle();
		// A null or empty description is replaced with a single space, and defaultText is set to a
		// space in the same way.
		if(result.getDescription()!=null&&!"".equals(result.getDescription())){
			mediaObject.description =result.getDescription();
		}else{
			mediaObject.description =" ";
		}
		
		// Decodes the bytes that ShareDataThread downloaded, so getByteimg must already be filled.
		Bitmap bitmap=BitmapFactory.decodeByteArray(result.getByteimg(), 0, result.getByteimg().length);	
		mediaObject.setThumbImage(bitmap);
		mediaObject.actionUrl = result.getUrl();
		mediaObject.defaultText = " ";
		return mediaObject;
	}
	
	/**
	 * Rebuilds a Weibo token from the "com_weibo_sdk_android" preferences. Missing keys become
	 * empty strings and an expiry of 0, and a null context returns null.
	 */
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
	private IWeiboShareAPI mWeiboShareAPI = null;
	private String buildTransaction(final String type) {
		// A null type gives the bare millisecond string.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type+System.currentTimeMillis();
	}
	/**
	 * Both finish and end simply close the activity, so either can serve as a close button's click
	 * handler.
	 */
	public void finish(View v){
		this.finish();
	}
	public void end(View v){
		this.finish();
	}
}
