/*
 * Shows a zoomable full-screen image that Glide loads from the path extra. When a screen started
 * from here returns result 100 for request 100, the image is saved to external storage. A
 * background thread downloads path again as a URL, writes it as a PNG named from the current time
 * and asks the media scanner to index it. It then reports 0 for success or 1 for failure to a
 * main-thread Handler, which shows a toast.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.views.ZoomImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowBigPicActivity extends BaseActivity{
	@ViewInject(R.id.ziv_showbigpic)
	private ZoomImageView ziv_showbigpic;
	
	private String path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showbigpic);
		ViewUtils.inject(this);
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
		
		ziv_showbigpic.setActivity(this);
		path = getIntent().getStringExtra("path");
		Glide.with(this).load(path).into(ziv_showbigpic);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must be 100; any other pair is ignored.
		if(requestCode == 100 && resultCode == 100){
			new Thread(run).start();
		}
	}


	/**
	 * This handler runs toasts on the main thread for the worker. A what of 0 means saved; any
	 * other value means failed.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showToast(msg.what == 0 ? "保存成功" : "保存失败");
		}
	};
	
	// 下载图片并保存到 SD 卡的 TophotImage 目录
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
		    // Names are precise to the second, so two saves in the same second reuse one file.
		    // FileOutputStream then overwrites it.
		    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String cutpath = dateFormat.format(new Date());
			File sd = Environment.getExternalStorageDirectory();
			String newpath = sd.getPath()+"/TophotImage/"+cutpath+".png";
			File file = new File(sd.getPath()+"/TophotImage/");
			if(!file.exists()){
				// mkdir creates only the TophotImage level under the external storage root.
				file.mkdir();
			}
			File f = new File(newpath);
		try {
			f.createNewFile();
			URL url = new URL(path);
			InputStream is = url.openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			FileOutputStream fOut = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(1);
			return;
		}
			// Runs only after the PNG was written without an exception, so the gallery indexes
			// only complete files.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f.getPath())));
			handler.sendEmptyMessage(0);
		}
	};
}
