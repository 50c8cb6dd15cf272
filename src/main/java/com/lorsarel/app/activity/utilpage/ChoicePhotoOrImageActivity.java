/*
 * Lets the user take a photo (request 100) or pick one from the gallery (request 300), then hands
 * the image path to a follow-up screen. When lb is "1" the path goes to SetTophotBgActivity;
 * otherwise it goes to CutpicActivity. Both are started with request 200, and whatever they return
 * is relayed to the caller with result code 100.
 */
package com.lorsarel.app.activity.utilpage;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.otherpage.SetTophotBgActivity;
import com.lorsarel.app.util.Utils;

import java.io.File;

/**
 * 该Activity是一个中间调用页面。
 * 
 * 用于连接系统应用程序的相册或照相机
 * <p>
 * 调用方式：Intent intent = new Intent(new Intent(this,ChoicePhotoOrImageActivity.class));
 * startActivityForResult(intent,requestCode);
 */
public class ChoicePhotoOrImageActivity extends BaseActivity implements OnClickListener{
	@ViewInject(R.id.tv_photo)
	private TextView tv_photo;
	@ViewInject(R.id.tv_image)
	private TextView tv_image;
	@ViewInject(R.id.tv_cencel)
	private TextView tv_cencel;
	/**
	 * Both stay null unless the intent carries them; tophot is forwarded to CutpicActivity only
	 * when present.
	 */
	private String lb,tophot;// 1：设置上头条背景;其他:切图
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choicephotoorimage);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		ViewUtils.inject(this);
		tv_photo.setOnClickListener(this);
		tv_image.setOnClickListener(this);
		tv_cencel.setOnClickListener(this);
		if(getIntent().getStringExtra("lb")!=null){
			lb=getIntent().getStringExtra("lb");
		}
		if(getIntent().getStringExtra("tophot")!=null){
			tophot=getIntent().getStringExtra("tophot");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_photo://照相
				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Kept in a field because the camera result carries no path; the request 100
				// branch rebuilds the path from the same storage directory and this name.
				fileName=String.valueOf(System.currentTimeMillis())+".jpg";
				imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),fileName));
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(openCameraIntent, 100);
				break;
			case R.id.tv_image://选取相册中的图片
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
				startActivityForResult(intent,300);  
				break;
			case R.id.tv_cencel://取消
				finish();
				break;
			default:
				break;
		}
	}
	/**
	 * Set when the camera is launched and read back when its result arrives.
	 */
	Uri imageUri = null;
	String fileName = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is checked first because the gallery path comes from data.getData().
		if(requestCode==300&&data!=null){
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				if (uri != null) {
					String path = getRealPathFromURI(uri);
					// A null path skips the image check and still goes forward. Only a non-null
					// path that Utils.isImage rejects stops here with a toast.
					if (path != null && !Utils.isImage(path)) {
						Toast.makeText(this, "请选择一张图片", Toast.LENGTH_LONG).show();
					} else {
						Log.e("tag", "获取图片成功，path=" + path);
						if("1".equals(lb)){
							Intent it=new Intent(ChoicePhotoOrImageActivity.this, SetTophotBgActivity.class);
							it.putExtra("imagepath", path);// 设置原始路径
							startActivityForResult(it, 200);
						}else{
							Intent it = new Intent(ChoicePhotoOrImageActivity.this, CutpicActivity.class);
							it.putExtra("imagepath", path);// 设置原始路径
							if(tophot!=null){it.putExtra("tophot", tophot);}
							startActivityForResult(it, 200);
						}
					}
				} else {
					Log.e("tag", "从相册获取图片失败");
				}
			} 
		}else if(requestCode==100&&resultCode== RESULT_OK){
			if("1".equals(lb)){
				Intent it=new Intent(ChoicePhotoOrImageActivity.this, SetTophotBgActivity.class);
				it.putExtra("imagepath", Environment.getExternalStorageDirectory()+"/"+this.fileName);// 设置原始路径
				startActivityForResult(it, 200);
			}else{
				Intent it = new Intent(ChoicePhotoOrImageActivity.this, CutpicActivity.class);
				// Unlike the gallery branch, the camera branch also forwards lb to CutpicActivity.
				it.putExtra("lb", lb);
				if(tophot!=null){it.putExtra("tophot", tophot);}
				it.putExtra("imagepath", Environment.getExternalStorageDirectory()+"/"+this.fileName);// 设置原始路径
				startActivityForResult(it, 200);
			}
		}else if(requestCode==200){
			// Any result from the follow-up screen is relayed as result 100 with its data, which
			// may be null, and this screen closes.
			setResult(100,data);
			finish();
		}
	}
	/**
	 * Queries the DATA column for the content URI. If the query or cursor access throws, it falls
	 * back to the URI's own path.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String result;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			result = cursor.getString(column_index);

		} catch (Exception e) {
			result = contentUri.getPath();

		}
		return result;
	}
}
