/*
 * Edits the signed-in user's profile: the form is filled from the local cache, while gender and
 * area come back from picker screens. Both background tasks send request code 10010 through
 * MessageAdapter. The info task sends name, gender, signature and area, and the head task sends
 * only the image path. A new head image is uploaded as soon as it is picked, apart from the save
 * button. After a successful save the cache is rewritten from the form, and the caller gets the
 * updated bean with result code 100.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.activity.utilpage.ChoiceAreaActivity;
import com.lorsarel.app.activity.utilpage.ChoiceGenderActivity;
import com.lorsarel.app.activity.utilpage.ChoicePhotoOrImageActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.DialogUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangeUserInfoActivity extends BaseActivity {
	@ViewInject(R.id.ev_uname)
	private EditText ev_uname;
	@ViewInject(R.id.iv_uhead)
	private ImageView iv_uhead;
	@ViewInject(R.id.tv_gender)
	private TextView tv_gender;
	@ViewInject(R.id.tv_areastr)
	private TextView tv_areastr;
	@ViewInject(R.id.ev_signature)
	private EditText ev_signature;

	/**
	 * Gender code as sent to the server: "1" when the picker returned 男, "0" for anything else
	 * (see onActivityResult).
	 */
	private String gender = "0";
	private String areacode = "";
	/**
	 * Path of the head image, filled from the cache only when one is cached, and replaced by the
	 * picker result before each upload.
	 */
	private String mainpath = "";
	/**
	 * Nickname as loaded from the cache, compared at save time so that an unchanged name is left
	 * out of the request.
	 */
	private String bo = "";
	/**
	 * Display name of the chosen area, written back to the cache as "areacodestr" after a save.
	 */
	String tempname = "";
	/**
	 * Bean passed in by the caller; when it is null the save still completes but only the cache is
	 * updated.
	 */
	private UserInfoBean userinfobean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeuserinfo);
		ViewUtils.inject(this);
		bo = DataCacheShared.readData(this, "name");
		ev_uname.setText(DataCacheShared.readData(this, "name"));
		gender = DataCacheShared.readData(this, "gender");
		// Only the cached value "1" shows 男; any other value, including an empty one, shows 女.
		tv_gender.setText(DataCacheShared.readData(this, "gender").equals("1") ? "男" : "女");
		tv_areastr.setText(DataCacheShared.readData(this, "areacodestr"));
		
		ev_signature.setText(DataCacheShared.readData(this, "signature"));
		
		areacode = DataCacheShared.readData(context, "areacode");
		tempname = DataCacheShared.readData(context, "areacodestr");
		// Glide is called only when a head path is cached; otherwise mainpath stays empty.
		if (!DataCacheShared.readData(this, "uhead").equals("")) {
			Glide.with(this).load(DataCacheShared.readData(this, "uhead")).into(iv_uhead);
			mainpath = DataCacheShared.readData(this, "uhead");
		}
		userinfobean = (UserInfoBean) getIntent().getSerializableExtra("userinfobean");
	}
	/**
	 * Checks run in order and stop at the first failure; lengths count chars, so a 16-character
	 * name is rejected and a 200-character signature passes.
	 */
	public void next(View v){
		if (ev_uname.getText().length()==0) {
			showToast("请输入昵称");
		}else if (ev_uname.getText().length()>15) {
			showToast("名字不能超过15个字");
		}else if (ev_signature.getText().length()>200) {
			showToast("个性签名不能超过200个字");
		}else {
			new UpdataMyInfoThread(true,context).execute();
		}
	}
	
	@OnClick(R.id.iv_head)
	public void addhead(View v){
		Intent intent = new Intent(this,ChoicePhotoOrImageActivity.class);
		intent.putExtra("lb", "0");
		intent.putExtra("tophot", "1");
		// Request code 500 routes the picked image to the upload branch of onActivityResult.
		startActivityForResult(intent, 500);
	}
	
	public void add_gender(View v){
		Intent intent = new Intent(this,ChoiceGenderActivity.class);
		startActivityForResult(intent, 300);
	}
	
	public void add_province(View v){
		Intent intent = new Intent(this,ChoiceAreaActivity.class);
		startActivityForResult(intent, 100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The area result is taken only when the picker also returns result code 100, while the
		// gender and image branches check only that data is present; request codes 100, 300 and
		// 500 match the start calls above.
		if (requestCode == 100 && resultCode == 100 && data!=null) {
			tempname = data.getStringExtra("name");
			tv_areastr.setText(tempname);
			areacode = data.getStringExtra("code");
		}else if (requestCode==300 && data!=null) {
			tv_gender.setText(data.getStringExtra("gender")+"");
			// Example: a returned "男" sets gender to "1", and the label shows the returned text as
			// it is.
			gender = data.getStringExtra("gender").equals("男")?"1":"0";
		}else if (requestCode==500 && data!=null) {
			mainpath = data.getStringExtra("uri");
			// The upload starts right away, so the new head is sent even if the user then leaves
			// without pressing save.
			new UpdataMyHeadThread().execute();
		}
	}
	
	public void back(View v){
		finish();
	}
	
	public void clean_name(View v){
		ev_uname.setText("");
	}
	public void clean_signature(View v){
		ev_signature.setText("");
	}
	
	class UpdataMyInfoThread extends BaseAsyncTask<UserInfoBean>{

		protected UpdataMyInfoThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}

		@Override
		protected UserInfoBean doInBackground(UserInfoBean... params) {
			UserInfoBean st = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10010));
				parameterMap.put("context", context);
				parameterMap.put("userid", DataCacheShared.readData(context, "userid"));
				if (!bo.equals(ev_uname.getText().toString())) {//only send the nickname when it was changed
					parameterMap.put("name",ev_uname.getText().toString());
				}
				parameterMap.put("gender", gender);
				// An empty signature is sent as a single space, while the cache in onEnd stores it
				// as empty.
				parameterMap.put("signature", ev_signature.getText().toString().equals("")?" ":ev_signature.getText().toString());
				parameterMap.put("areacode", areacode);
				
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					st = (UserInfoBean) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return st;
		}

		@Override
		protected void onEnd(UserInfoBean t) {
				// t only tells that the save went through. The cache and the returned bean are
				// filled from the form fields.
				if (t == null) {
					showToast("保存失败");
					return;
				}
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("name",ev_uname.getText().toString());
				dataMap.put("gender", gender);
				dataMap.put("signature", ev_signature.getText().toString());
				dataMap.put("areacodestr", tempname);
				dataMap.put("areacode", areacode);
				DataCacheShared.writeData(context, dataMap);
				
				// Only name, gender and signature are copied into the bean; the area is kept only
				// in the cache.
				if (userinfobean!=null) {
					userinfobean.setName(ev_uname.getText().toString());
					userinfobean.setGender(gender);
					userinfobean.setSignature(ev_signature.getText().toString());
				}
				
				Intent it = new Intent();
				it.putExtra("userinfobean", userinfobean);
				// Result code 100 with the bean lets the caller pick up the changes before this
				// screen closes.
				setResult(100, it);
				finish();
		}
	}
	
	/**
	 * Plain AsyncTask, so it shows and dismisses its own wait dialog in onPreExecute and
	 * onPostExecute.
	 */
	class UpdataMyHeadThread extends AsyncTask<UserInfoBean, UserInfoBean, UserInfoBean>{

		/**
		 * Set only by doInBackground. Null or empty, with a result, means the upload counts as done.
		 */
		private String errorStr = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.activtingWaitDialog(context, R.string.loading);
		}
		@Override
		protected UserInfoBean doInBackground(UserInfoBean... params) {
			UserInfoBean st = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10010));
				parameterMap.put("context", context);
				parameterMap.put("userid", DataCacheShared.readData(context, "userid"));
				// mainpath was set in onActivityResult just before this task was started.
				parameterMap.put("imgpath", mainpath);
				
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					st = (UserInfoBean) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return st;
		}

		@Override
		protected void onPostExecute(UserInfoBean result) {
			// Success needs both a non-null result and no error message; the wait dialog is
			// dismissed on both paths.
			if (result != null && (errorStr == null || errorStr.equals(""))) {
				DialogUtil.disWaitDialog();
					Map<String, String> dataMap = new HashMap<String, String>();
					// The cache keeps the path the picker returned, and the bean and image view
					// are then loaded from that cached value.
					dataMap.put("uhead",mainpath);
					DataCacheShared.writeData(context, dataMap);
					
					if (userinfobean!=null) {
						userinfobean.setImgpath(DataCacheShared.readData(context, "uhead"));
					}
					Glide.with(context)
					.load(DataCacheShared.readData(context, "uhead"))
					.into(iv_uhead);
			}else{
				DialogUtil.disWaitDialog();
				// Shows the exception message when there is one, else the generic 上传失败.
				showToast(errorStr == null || errorStr.equals("") ? "上传失败" : errorStr);
			}
		
		}
	} 
}
