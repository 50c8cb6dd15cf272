/*
 * Sets up process-wide state when the app starts: it creates and registers the WeChat, QQ and
 * Weibo share clients, points the video recorder at a cache folder on external storage,
 * initializes it, and starts AssertService. The clients live in static fields so the static
 * getters can hand them out; each getter builds and registers a client only when onCreate has not
 * already done so. getInstance returns the object stored by onCreate, so it is null before
 * onCreate runs.
 */
package com.lorsarel.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.lorsarel.app.camera.service.AssertService;
import com.lorsarel.app.common.Constants;
import com.lorsarel.app.exception.AllException;
import com.yixia.camera.VCamera;
import com.yixia.camera.util.DeviceUtils;

import java.io.File;

public class TophotApplication extends Application{

	/**
	 * 应用实例
	 */
	private static TophotApplication instance;
	private static IWXAPI api;
	private static Tencent mTencent;
	private static IWeiboShareAPI  mWeiboShareAPI = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first, so getInstance and isAvailableSpace already work for anything started
		// later in this method.
		instance = this;
		
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, Constants.WX_APPID, true);
		// 将该app注册到微信
		api.registerApp(Constants.WX_APPID);
		mTencent=Tencent.createInstance("YOUR_QQ_APP_ID", this);
		
		// 创建微博SDK接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// 向微博注册应用
		mWeiboShareAPI.registerApp();
		
		File dcim = Environment.getExternalStorageDirectory();
		// When DeviceUtils.isZte() is true and the storage root does not exist, the path is
		// rebuilt by replacing "/sdcard/" with "/sdcard-ext/" (only if the path contains that
		// text) and ends in "/Camera/" without the tophotCache folder.
		if (DeviceUtils.isZte()) {
			if (dcim.exists()) {
				VCamera.setVideoCachePath(dcim + "/tophotCache/Camera/");
			} else {
				VCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/Camera/");
			}
		} else {
			VCamera.setVideoCachePath(dcim + "/tophotCache/Camera/");
		}

		// 开启log输出,ffmpeg输出到logcat
		VCamera.setDebugMode(true);

		// 必须调用初始化
		VCamera.initialize(this);
		// Started last, after the recorder's cache path is set and it is initialized.
		startService(new Intent(this,AssertService.class));
	}
	

	
	/**
	 * Lazily creates the client only if it is still null; later calls return the same object and
	 * ignore the context passed in.
	 */
	public static IWXAPI getWXapi(Context context){
		if(api == null){
			api = WXAPIFactory.createWXAPI(context, Constants.WX_APPID, true);
			// 将该app注册到微信
			api.registerApp(Constants.WX_APPID);
		}
		return api;
	}
	
	public static Tencent getTencent(Context context){
		if(mTencent == null)
			mTencent= Tencent.createInstance("YOUR_QQ_APP_ID", context);
		return mTencent;
	}
	
	public static IWeiboShareAPI getIWeiboShareAPI(Context context){
		if(mWeiboShareAPI == null){
			// 创建微博SDK接口实例
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
			// 向微博注册应用
			mWeiboShareAPI.registerApp();
		}
		return mWeiboShareAPI;
	}
	
	/**
	 * 获得依附的应用实例
	 */
	public static TophotApplication getInstance() {
		return instance;
	}

	/**
	 * 开启UncaughtExceptionHandler
	 */
	public void CatchException() {
		// Installs AllException as the default handler for threads without their own handler,
		// replacing any earlier default.
		AllException catchExcep = new AllException(getApplicationContext());
		Thread.setDefaultUncaughtExceptionHandler(catchExcep);
	}
	
	public static final int AVAILABLE_SPACE = 200;
	public static File getGifCacheDirectory() {
		return null;
	}

	/**
	 * True only once onCreate has stored the application instance.
	 */
	public static boolean isAvailableSpace() {
		return instance != null;
	}
}
