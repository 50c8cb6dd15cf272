/*
 * Lets the user share an invitation to WeChat moments, QQ or Weibo by tapping one of three
 * buttons. Each button handler starts a ShareDataThread tagged 1, 2 or 3. In the background the
 * task asks MessageAdapter for share data, using request code 10068 and the stored user id, then
 * downloads the thumbnail at getMinipic into the bean's byte array. Back on the UI thread it
 * dispatches to shareweixin, shareqq or shareweibo. The three SDK clients are created in onCreate
 * and must exist before any share runs; Weibo results come back through onResponse.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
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

public class InviteFriendsActivity extends BaseActivity implements IWeiboHandler.Response {

	/** 微信分享对象 */
	private IWXAPI wxApi;
	
	/** QQ分享对象 */
	private Tencent mTencent;

	/** 微博分享 */
	private IWeiboShareAPI mWeiboShareAPI = null;
	
	/**
	 * Receives QQ share results through BaseUiListener; only a non-empty JSON reply reaches this
	 * override, which shows the success toast.
	 */
	IUiListener loginListener = new BaseUiListener(){ 
        @Override
        protected void doComplete(JSONObject values) {
        	showToast("成功");
        }
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//微信分享注册到微信
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitefriends);
		
		//qq分享
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		
		//微博分享
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // Registered once here, before any response handling or share request in this class uses
        // the Weibo API.
        mWeiboShareAPI.registerApp();
        // Only a recreated activity checks its launching intent for a Weibo share result; on a
        // first launch nothing is checked, and later results arrive through onNewIntent.
        if(savedInstanceState != null){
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
	 * Each tap starts a new task, since an AsyncTask instance can run only once; the number picks
	 * the share target in onPostExecute.
	 */
	public void inviteweixin(View v){
		new ShareDataThread(1).execute();
	}
	
	public void inviteqq(View v){
		new ShareDataThread(2).execute();
	}
	
	public void inviteweibo(View v){
		new ShareDataThread(3).execute();
	}
	
	public void back(View v){
		finish();
	}
	
	// 生成唯一的事物处理ID
	private String buildTransaction(final String type) {
		// With type "webpage" at millisecond 123 the result is "webpage123"; a null type yields
		// the bare millisecond count, so two calls in the same millisecond get the same ID.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * 在后台获取分享数据及缩略图，完成后按类型分享
	 */
	public class ShareDataThread extends AsyncTask<ShareInfoBean, ShareInfoBean, ShareInfoBean> {

		/**  错误返回信息*/
		private String errorStr = null;
		//微信 qq 微博
		private int lb = -1;
		
		/**
		 * lb selects the target: 1 WeChat, 2 QQ, 3 Weibo; any other value still fetches the data
		 * but shares nothing.
		 */
		public ShareDataThread(int lb){
			this.lb = lb;
		}
		
		@Override
		protected ShareInfoBean doInBackground(ShareInfoBean... params) {
			ShareInfoBean shareInfo = null;
			try{
				//传入服务器的数据
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				// Request code 10068, the context and the stored userid go to MessageAdapter,
				// whose non-null result is cast to ShareInfoBean.
				parameterMap.put("code", String.valueOf(10068));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if(object != null){
					shareInfo = (ShareInfoBean) object;
				}
				// The thumbnail is read in 4096-byte chunks until read returns -1 and kept as raw
				// bytes, which WeChat sends as thumbData and Weibo decodes into a bitmap.
				InputStream is = new URL(shareInfo.getMinipic()).openStream();
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n = 0;
				while (-1 != (n = is.read(buffer))) {
					output.write(buffer, 0, n);
				}
				shareInfo.setByteimg(output.toByteArray());
				output.close();
				is.close();
			}catch(Exception e){
				// Any failure in the fetch or download is caught and only its message is kept; the
				// bean is still returned, possibly null or without image bytes.
				errorStr = e.getMessage();
			}
			return shareInfo;
		}
		
		@Override
		protected void onPostExecute(ShareInfoBean result) {
			// Runs on the UI thread. A non-empty error message is shown instead of sharing; a null
			// result with no message shows nothing at all.
			if( errorStr != null && !errorStr.equals("") ){
				showToast(errorStr);
				return ;
			}
			if(result != null){
				switch(lb){
				case 1://微信
					shareweixin(result);
					break;
				case 2://qq
					shareqq(result);
					break;
				case 3://微博 
					shareweibo(result);
					break;
				}
			}
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Error codes other than OK, cancel and fail show no toast.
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
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj(ShareInfoBean result) {
        TextObject textObject = new TextObject();
        textObject.text = result.getTitle();
        return textObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj(ShareInfoBean result) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = result.getTitle();
        // A null or empty description becomes a single space, and defaultText is also a space, so
        // neither field is left empty.
        if(result.getDescription()!=null&&!"".equals(result.getDescription())){
        	mediaObject.description = result.getDescription();
        }else{
        	mediaObject.description = " ";
        }
        // 设置 Bitmap 类型的缩略图
        Bitmap bitmap = BitmapFactory.decodeByteArray(result.getByteimg(), 0, result.getByteimg().length); 
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = result.getUrl();
        mediaObject.defaultText = " ";
        return mediaObject;
    }
    
    /**
     * 从 SharedPreferences 读取 Token 对象。
     * 
     * @param context 应用程序上下文环境
     * @return Token 对象，context 为空时返回 null
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
    	// Missing keys fall back to empty strings and an expiry of 0, so a never-saved token comes
    	// back with blank fields; only a null context returns null.
    	if (null == context) {
    		return null;
    	}
    	Oauth2AccessToken token = new Oauth2AccessToken();
    	SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android",Context.MODE_APPEND);
    	token.setUid(pref.getString("uid", ""));
    	token.setToken(pref.getString("access_token", ""));
    	token.setRefreshToken(pref.getString("refresh_token", ""));
    	token.setExpiresTime(pref.getLong("expires_in", 0));
    	return token;
    }
    
    
    /**
     * 分享到微信朋友圈
     * @param result
     */
    public void shareweixin(ShareInfoBean result){
    	Map<String, String > dataMap = new HashMap<String, String >();
    	// The cache write happens before sendReq, so the value is already stored when the request
    	// leaves the app.
    	dataMap.put("wxtype", "2");
		DataCacheShared.writeData(this, dataMap);
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = result.getUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = result.getTitle();
		msg.description = result.getDescription();
		msg.thumbData = result.getByteimg();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction ID is "webpage" plus the current milliseconds; scene 1 is the target
		// named in the method heading.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = 1;
		wxApi.sendReq(req);
    }
    
    /**
     * 分享到QQ
     * @param result
     */
    public void shareqq(ShareInfoBean result){
		Bundle bundle = new Bundle();
		// QQ receives the picture as a URL from getPictureurl, not the downloaded bytes; its
		// result is delivered to loginListener.
		bundle.putString("targetUrl", result.getUrl());
		bundle.putString("title", result.getTitle());
		bundle.putString("imageUrl", result.getPictureurl());
		bundle.putString("summary", result.getDescription());
		bundle.putString("appName", "返回tophot");
		mTencent.shareToQQ(InviteFriendsActivity.this, bundle , loginListener);
    }
    
    public void shareweibo(ShareInfoBean result){
    	WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The post carries the title as text plus a webpage card built from the same bean,
        // including the decoded thumbnail.
        weiboMessage.textObject = getTextObj(result);
        weiboMessage.mediaObject = getWebpageObj(result);
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo =  new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
        		"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The token passed is empty. In the listener below, errors are only printed, completion
        // parses the returned bundle and toasts its token, and cancelling shows "取消".
        String token = "";
        mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
        	@Override
            public void onWeiboException( WeiboException we ){
                we.printStackTrace();
            }
        	@Override
            public void onComplete( Bundle bundle ){
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                Toast.makeText(InviteFriendsActivity.this.getApplicationContext(),
                		"onAuthorizeComplete token = " + newToken.getToken(), Toast.LENGTH_SHORT).show();
            }
			@Override
			public void onCancel() {
				showToast("取消");
			}
        });
    }

    /**
     * A null result shows "授权失败" and an empty JSON object shows "失败". A non-empty object goes
     * to doComplete. A result that is not a JSONObject throws ClassCastException.
     */
    private class BaseUiListener implements IUiListener {
        public void onComplete(Object o){
        	if(o == null){
        		showToast("授权失败");
        		return;
        	}else{
        		JSONObject response = (JSONObject) o;  
                if (null != response) {  
                    if( response.length() == 0){
                    	showToast("失败");
                    	return ;
                    }
                }
                doComplete(response);
        	}
        }
		/**
		 * No-op by default; loginListener overrides it to show the success toast.
		 */
		protected void doComplete(org.json.JSONObject values){};;
		public void onError(UiError e) {
			showToast("授权失败");
        }
        /**
         * Cancelling a QQ share shows nothing.
         */
        public void onCancel() {}
    }
	
}
