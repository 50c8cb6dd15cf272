/*
 * Collects profile details after registration: avatar, nickname, gender, area and signature.
 * onCreate prefills avatar, name and gender from DataCacheShared. Pickers report back through
 * onActivityResult with request 500 for the avatar, 300 for gender and 100 for area. Choosing an
 * avatar uploads it at once in UpdataMyHeadThread and caches the path under "uhead". next()
 * validates the form and runs UpdataMyInfoThread, whose onEnd sets result 100 for RegistActivity
 * and closes. Both tasks send the cached "userid" when there is one, otherwise the uid passed in
 * the intent.
 */
package com.lorsarel.app.activity.userpage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class RegistInfoActivity extends BaseActivity{
	@ViewInject(R.id.ev_uname)private EditText ev_uname;
	@ViewInject(R.id.ev_signature)private EditText ev_signature;
	@ViewInject(R.id.tv_gender)private TextView tv_gender;
	@ViewInject(R.id.tv_areastr)private TextView tv_areastr;
	@ViewInject(R.id.iv_uhead)private ImageView iv_uhead;
	
	/**
	 * "1" stands for 男 and "0" for anything else; the default 0 matches the "女" that onCreate
	 * shows when nothing is cached.
	 */
	private String gender="0";
	/**
	 * Stays empty unless the area picker returns result 100; it is sent as is.
	 */
	private String areacode="";
	/**
	 * Avatar path, required by next(); it is filled from the cache in onCreate or by the photo
	 * picker.
	 */
	private String mainpath="";
	private String uid="";
	/**
	 * Name as it was prefilled, kept so that saving sends "name" only when the user changed it.
	 */
	private String bo_ev_uname="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_threelogininfo);
		ViewUtils.inject(this);

		if(getIntent().getStringExtra("uid")!=null){
			uid=getIntent().getStringExtra("uid");
		}
		// equals is called on what readData returns, so readData is expected to give an empty
		// string, not null, for a missing key.
		if(!DataCacheShared.readData(this, "uhead").equals("")){
			Glide.with(this).load(DataCacheShared.readData(this, "uhead")).into(iv_uhead);//头像
			mainpath=DataCacheShared.readData(this, "uhead");
		}
		if(!DataCacheShared.readData(this, "name").equals("")){
			ev_uname.setText(DataCacheShared.readData(context, "name"));
			bo_ev_uname=ev_uname.getText().toString();//名字
		}
		if(!DataCacheShared.readData(context, "gender").equals("")){//性别
			// A cached "1" shows 男 and sets gender to "1"; any other cached value shows 女 and sets
			// "0".
			tv_gender.setText(DataCacheShared.readData(context, "gender").equals("1")?"男":"女");
			gender=DataCacheShared.readData(context, "gender").equals("1")?"1":"0";
		}else{ tv_gender.setText("女");}
	}
	/**
	 * 保存信息
	 */
    public void next(View v) {
    	// Checks run in order and only the first failure is reported; the limits count characters,
    	// so a 16-character nickname is rejected and 15 passes.
    	if(mainpath.equals("")){
			showToast("请上传头像");
		}else if(ev_uname.getText().length()==0){
			showToast("请输入昵称");
		}else if(ev_uname.getText().length()>15){
			showToast("名字不能超过15个字");
		}else if(ev_signature.getText().length()>200){
			showToast("个性签名不能超过200个字");
		}else{
	    	new UpdataMyInfoThread(true,context).execute();//保存
		}
    }
    @OnClick({R.id.iv_uhead}) 
    public void addhead(View v) {
		Intent intent = new Intent(this, ChoicePhotoOrImageActivity.class);
		intent.putExtra("lb", "2");
		startActivityForResult(intent, 500);
    }
    public void add_gender(View v) {
		Intent intent = new Intent(this, ChoiceGenderActivity.class);
		startActivityForResult(intent, 300);
    }
    public void add_province(View v) {
		Intent intent = new Intent(this, ChoiceAreaActivity.class);
		startActivityForResult(intent, 100);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the area branch needs result code 100; the gender and avatar branches accept any
		// result that carries data.
		if (requestCode == 100 && resultCode == 100 && data!= null) {
			String name =data.getStringExtra("name");
			tv_areastr.setText(name);
			areacode = data.getStringExtra("code");
		}else if (requestCode == 300 && data != null) {
			tv_gender.setText(data.getStringExtra("gender")+"");
			// The picker returns display text, so "男" is mapped back to "1" and any other text to
			// "0".
			gender=data.getStringExtra("gender").equals("男")?"1":"0";
		}else if (requestCode == 500 && data != null) {
			mainpath=data.getStringExtra("uri");
			// The upload starts as soon as a picture is picked, independently of next().
			new UpdataMyHeadThread().execute();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// 屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Consuming back-key presses keeps the hardware back key from closing this screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void clean_name(View v){
		ev_uname.setText("");
	}
	public void clean_signature(View v){
		ev_signature.setText("");
	}
	/**
	 *修改头像
	 *
	 */
	class UpdataMyHeadThread extends AsyncTask<UserInfoBean, UserInfoBean, UserInfoBean> {
		private String errorStr = null;
		@Override
		protected UserInfoBean doInBackground(UserInfoBean... args) { 
			UserInfoBean userInfo=null;
			try {
	    		HashMap<String, Object> map = new HashMap<String, Object>();  
		        map.put("code", String.valueOf(10010));  
		        map.put("context", RegistInfoActivity.this);
		        // A cached userid means a logged-in user; otherwise the uid from registration
		        // identifies the account.
		        if(DataCacheShared.readData(context, "userid").equals("")){//未登录时使用注册返回的uid
		        	map.put("userid", uid);
	        	}else{
	        		map.put("userid", DataCacheShared.readData(context, "userid"));
	        	}
		        map.put("imgpath", mainpath);
				Object object = MessageAdapter.AdapterCode(map);
				if (object != null) {
					userInfo = (UserInfoBean) object;
				}
			} catch (Exception e) {
				errorStr = e.getMessage();
			}
			return userInfo;
		}
		
		@Override
		protected void onPostExecute(UserInfoBean result) {
			// On success the path is cached as "uhead" and the image is reloaded from that cache,
			// so the view shows what was stored.
			if (errorStr != null && !errorStr.equals("")) {
				DialogUtil.disWaitDialog();
				showToast(errorStr);
			} else { 
				 DialogUtil.disWaitDialog();
				 Map<String, String> dataMap = new HashMap<String, String>();
				 dataMap.put("uhead", mainpath); //缓存头像
				 DataCacheShared.writeData(context, dataMap);
				 Glide.with(context).load(DataCacheShared.readData(RegistInfoActivity.this.context, "uhead")).into(iv_uhead);
			} 
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.activtingWaitDialog(RegistInfoActivity.this.context,R.string.loading);
		}
	}
	/**
	 * 保存资料
	 */
	class UpdataMyInfoThread extends BaseAsyncTask<UserInfoBean> {
		protected UpdataMyInfoThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}
		
		@Override
		protected UserInfoBean doInBackground(UserInfoBean... args) { 
			UserInfoBean userInfo=null;
			try { 
	    		HashMap<String, Object> map = new HashMap<String, Object>();  
		        map.put("code", String.valueOf(10010));  
		        map.put("context", context);
		        if(DataCacheShared.readData(context, "userid").equals("")){//未登录时使用注册返回的uid
		        	map.put("userid", uid);
	        	}else{
	        		map.put("userid", DataCacheShared.readData(context, "userid"));
	        	}
		        // Example: with "abc" prefilled and left unchanged, no "name" key is sent; any
		        // edit sends the new text.
		        if(!bo_ev_uname.equals(ev_uname.getText().toString())){
		        	map.put("name", ev_uname.getText().toString());
		        }
		        map.put("gender", gender); 
		        map.put("signature", ev_signature.getText().toString());
		        map.put("areacode", areacode);
				Object object = MessageAdapter.AdapterCode(map);
				if (object != null) {
					userInfo = (UserInfoBean) object;
				}
			} catch (Exception e) {
				errorStr = e.getMessage();
			}
			return userInfo;
		}
		@Override
		protected void onEnd(UserInfoBean t) {
			// Result 100 is what RegistActivity.onActivityResult waits for before it sets 100
			// itself and closes.
			setResult(100);
			finish();
		}
	}
	
}
