/*
 * Crops the image named by the imagepath intent extra, uploads the result, and returns the
 * server's data to the caller. finish(View) clips and saves the image, then UploadFile sends it
 * off the main thread; on success it deletes the local file and finishes with result code 100 and
 * the data under uri, otherwise it shows the error in a toast.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.network.HttpUtil;
import com.lorsarel.app.util.DialogUtil;
import com.lorsarel.app.util.FastJsonTools;
import com.lorsarel.app.util.Utils;
import com.lorsarel.app.views.clipsquareimage.ClipImageLayout;

import java.io.File;
import java.util.HashMap;

public class SetTophotBgActivity extends BaseActivity {

	private ClipImageLayout id_clipImageLayout;

	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settophotbg);

		id_clipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);

		path = getIntent().getStringExtra("imagepath");
		if (path == null){
			Toast.makeText(this, R.string.load_failure, Toast.LENGTH_SHORT).show();
			finish();
		}
		id_clipImageLayout.changeimage(path);
	}

	public void finish(View v) {
		Bitmap bmp = id_clipImageLayout.clip();
		Utils.saveMyBitmap("sqimage", bmp);

		File sd = Environment.getExternalStorageDirectory();
		// This path must match where saveMyBitmap writes "sqimage", or the upload sends a missing
		// file.
		String path = sd.getPath() + "/" + "tophotCache" + "/" + "sqimage.png";
		File f = new File(path);

		new UploadFile(f).execute();
	}

	/** 返回 */
	public void back(View v) {
		finish();
	}

	/** 上传图片 */
	public class UploadFile extends AsyncTask<String, String, String> {

		File f;
		String errorStr;

		public UploadFile(File file) {
			super();
			this.f = file;
		}

		@Override
		protected void onPreExecute() {
			DialogUtil.activtingWaitDialog(context, R.string.loading);
		}

		@Override
		protected String doInBackground(String... params) {

			// Endpoint comes from the tophot.upload.image system property, with a built-in
			// default.
			String uri = System.getProperty("tophot.upload.image", "https://www.upload-host.example/fileupload");

			Log.i("uri", uri);
			String data = "";

			try {

				HashMap<String, String> map1 = new HashMap<String, String>();
				String json = HttpUtil.uploadFile(uri, map1, f, null);
				JSONObject jsonObject = FastJsonTools.jsonToObject(json);
				if (jsonObject == null) {// 无法解析
					throw new Exception("网络异常");
				}
				String status = jsonObject.getString("status");
				// Only status "0" counts as success; any other or missing status raises the
				// server's msg.
				if (status == null || !status.equals("0")) {
					throw new Exception(jsonObject.getString("msg"));
				}
				data = jsonObject.getString("data");
			} catch (Exception e) {
				// Errors are stored rather than thrown because onPostExecute chooses success or
				// failure by errorStr; an empty message falls back to a generic upload-failed
				// text.
				errorStr = e.getMessage() == null || e.getMessage().equals("") ? "上传失败" : e.getMessage();
			}

			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			DialogUtil.disWaitDialog();
			if (errorStr == null || errorStr.equals("")) {

				if (f.exists()) {// 删除文件
					f.delete();
				}

				Intent intent = new Intent();
				intent.putExtra("uri", result);
				setResult(100, intent);
				finish();

			} else {
				Toast.makeText(context, errorStr, Toast.LENGTH_LONG).show();
			}
		}
	}

}
