/*
 * Publishes a post built from a picture, or a picture plus a video, that earlier screens prepared.
 * onCreate reads the intent extras into fields, and two child screens fill in more: request 100
 * sets the tagged-people bean and request 200 sets the location. opencontent toggles
 * commentisopen. Pressing send checks the text length and runs SendDataThread. That task uploads
 * the files through sendFile, gathers every field into one parameter map for
 * MessageAdapter.AdapterCode, and on a non-null result deletes the local picture and finishes with
 * result 100.
 */
package com.lorsarel.app.activity.release;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.AccessDataBean;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.FileUploadOSS;

import java.io.File;
import java.util.HashMap;

public class ReleaseLastStepActivity extends BaseActivity {
	@ViewInject(R.id.iv_mainpic)
	private ImageView iv_mainpic;
	@ViewInject(R.id.iv_myc)
	private ImageView iv_myc;
	@ViewInject(R.id.iv_mypic)
	private ImageView iv_mypi;
	@ViewInject(R.id.iv_lock)
	private ImageView iv_lock;
	@ViewInject(R.id.et_content)
	private EditText et_content;
	@ViewInject(R.id.tv_locationstr)
	private TextView tv_locationstr;
	@ViewInject(R.id.ll_isquanren)
	private LinearLayout ll_isquanren;

	@ViewInject(R.id.btn_next)
	private TextView btn_next;

	/**
	 * Holds only "1" or "0", as written by opencontent, and is sent unchanged as commentisopen.
	 */
	private String commentisopen="1";
	/**
	 * The picture path is displayed, uploaded, measured for pwidth/pheight and deleted after a
	 * successful post, so it must point to a readable local file.
	 */
	private String path="";
	/**
	 * Stays "" unless the intent's lb is "1"; doInBackground treats "1" as a video post and any
	 * other value as a picture post.
	 */
	private String lb="";
	private String filepath="";
	
	/**
	 * The three location fields stay "" until the location screen returns, and are sent as they
	 * are.
	 */
	private String longitude="";
	private String latitude="";
	private String address="";
	/**
	 * Null until request 100 returns data; it is also handed back to the people screen as the
	 * circlepeoplelist extra each time that screen opens.
	 */
	private AccessDataBean  adb=null;
	private String tudongpath="";
	/**
	 * Sent as subid; stays "" unless a non-empty tudongpath extra arrived.
	 */
	private String tudongbid="";
	private String actionstr="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_last_step);
		ViewUtils.inject(this);
		
		path=getIntent().getStringExtra("path");
		// A non-empty actionstr pre-fills the text box with a trailing space, so typing continues
		// after it.
		if(getIntent().getStringExtra("actionstr")!=null && !getIntent().getStringExtra("actionstr").equals("")){
			actionstr=getIntent().getStringExtra("actionstr");
			et_content.setText(actionstr+" ");			
		}
		
		
		// The lb extra is read without a null check, so the caller must always supply it.
		if(getIntent().getStringExtra("lb").equals("1")){
			lb=getIntent().getStringExtra("lb");
			ll_isquanren.setVisibility(View.GONE);
			filepath=getIntent().getStringExtra("filepath");
		}else{
			ll_isquanren.setVisibility(View.VISIBLE);
			if(getIntent().getStringExtra("tudongpath")!=null &&!getIntent().getStringExtra("tudongpath").equals("")){
				
				btn_next.setText("图咚");
				tudongpath=getIntent().getStringExtra("tudongpath");
				tudongbid=getIntent().getStringExtra("tudongbid");
			}
			
		}
		Glide.with(this).load(path).into(iv_mainpic);
		
	}
	
	public void circlepeople(View view){
		Intent intent=new Intent(this,EnclosePeopleActivity.class);
		intent.putExtra("path",path);
		intent.putExtra("circlepeoplelist",adb);
		// Request code 100 is matched in onActivityResult to read the returned circlepeoplelist.
		startActivityForResult(intent,100);
		
	}
	
	public void checklocation(View view){
		Intent intent=new Intent(this,MyLocationActivity.class);
		startActivityForResult(intent,200);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, for example when the child closes without a result, leaves every
		// field unchanged. The icon reflects whether any people are tagged.
		if(requestCode ==100 && data!=null){
			adb= (AccessDataBean) data.getSerializableExtra("circlepeoplelist");
			if(adb.getList().size()!=0){
				Glide.with(this).load(R.drawable.btn_plpr).into(iv_myc);
			}else{
				Glide.with(this).load(R.drawable.btn_plph).into(iv_myc);
				
			}
			
		}else if(requestCode==200 && data!=null){
			// Fills the location fields that doInBackground later sends.
			address= data.getStringExtra("address");
			longitude=data.getStringExtra("longitude");
			latitude= data.getStringExtra("latitude");
			tv_locationstr.setText(address);
			Glide.with(this).load(R.drawable.btn_dingweir).into(iv_mypi);
			
		}
	}
	
	public void opencontent(View v){
		if(commentisopen.equals("1")){
			iv_lock.setBackgroundResource(R.drawable.btn_lockr);	
			commentisopen="0";
		}else{
			iv_lock.setBackgroundResource(R.drawable.btn_unlockh);	
			commentisopen="1";
		}
		
	}
	
	
	@OnClick(R.id.btn_next)
	public void send(View v){
		
		// Texts of 200 or more characters are rejected, so 199 is the maximum that gets sent.
		if(et_content.getText().toString().length()>=200){
			showToast("发送内容不能超过200字");
		}else{
			new SendDataThread(true,context).execute();
		}
		
	}
	
	/**
	 * Same check and task as send, for a second clickable view.
	 */
	public void ll_send(View v){
		
		if(et_content.getText().toString().length()>=200){
			showToast("发送内容不能超过200字");
		}else{
			new SendDataThread(true,context).execute();
		}
		
	}
	/**
	 * Decodes the whole bitmap just to read its size; doInBackground calls it twice, once for the
	 * width and once for the height.
	 */
	public int[] getpicsize(String path){
		int[] arr=new int[2];
		Bitmap bmp=BitmapFactory.decodeFile(path);
		arr[0]=bmp.getWidth();
		arr[1]=bmp.getHeight();
		
		return arr;
		
	}
	
	/**
	 * The extension passed along is everything from the last '.', so "/x/a.jpg" gives ".jpg". lb 0
	 * uploads an image and any other value uploads a video. A null URL becomes an exception, which
	 * doInBackground turns into errorStr.
	 */
	public String sendFile(String uploadFilePath,int lb) throws Exception{
		HashMap<String,String> errorMap=new HashMap<String,String>();
		String result_url=null;
		if(lb==0){
			result_url = FileUploadOSS.putImageFromLocalFile(context,uploadFilePath.substring(uploadFilePath.lastIndexOf(".")),uploadFilePath);
			
			
		}else{
			result_url = FileUploadOSS.putVideoFromLocalFile(context,uploadFilePath.substring(uploadFilePath.lastIndexOf(".")),uploadFilePath);
			
		}		

		if(result_url==null){
			throw new Exception("网络异常");
		}
		return result_url;
	}
	
	public class SendDataThread extends BaseAsyncTask<String>{

		protected SendDataThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(String... params) {
			// Stays null on any failure, and onEnd then does nothing.
			String result = null;
			
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				
				parameterMap.put("code", String.valueOf(10015));
				
				parameterMap.put("context", ReleaseLastStepActivity.this);
				
				parameterMap.put("uid", DataCacheShared.readData(ReleaseLastStepActivity.this, "userid"));
				parameterMap.put("content",et_content.getText().toString());
				//type 0 为图片   1为视频
				if(lb.equals("1")){
					
					// The picture is uploaded before the video. If either upload throws, the catch
					// skips the submit and result stays null.
					parameterMap.put("pictureurl", sendFile(ReleaseLastStepActivity.this.path, 0));
					// 传递视频文件
					parameterMap.put("videourl", sendFile(ReleaseLastStepActivity.this.filepath, 1));
					// blogtype is put as an Integer, while code and commentisopen are Strings.
					parameterMap.put("blogtype",1);
				}else{
					parameterMap.put("pictureurl", sendFile(ReleaseLastStepActivity.this.path, 0));
					
					parameterMap.put("blogtype",0);		
				}
				
				
				// 传值@的人  
				if(adb!=null && adb.getList().size()>-1){
					
					// Sent whenever adb is set, including when its list is empty.
					parameterMap.put("circlepeople", adb.getList());
				}
				
				parameterMap.put("commentisopen", commentisopen);
				

				// 传值  图咚id
				parameterMap.put("subid", tudongbid);
				// 传值  位置参数
				parameterMap.put("longitude", longitude);
				parameterMap.put("latitude", latitude);
				parameterMap.put("address", address);
				// 传值 手机版本
				parameterMap.put("phoneversion", android.os.Build.MODEL);
				// Measures the local picture, not the uploaded copy.
				parameterMap.put("pwidth", getpicsize(ReleaseLastStepActivity.this.path)[0]);
				parameterMap.put("pheight", getpicsize(ReleaseLastStepActivity.this.path)[1]);
				
				
				Object object = MessageAdapter.AdapterCode(parameterMap);
				
				if (object != null)
					result = (String) object;
				
			} catch (Exception ex) {
			
				// Keeps the message in the inherited errorStr, and result stays null.
				errorStr = ex.getMessage();
			}
			return result;
		}


		@Override
		protected void onEnd(String t) {
			
			
			if (t != null){
			
				// The picture is deleted only after the post succeeded, so a failed send leaves it
				// available for a retry.
				File f=new File(ReleaseLastStepActivity.this.path);
				if(f.exists()){					
					f.delete();
				
				}
					showToast("发布成功");
					// Result code 100 tells the caller the post went through.
					setResult(100);
					finish();
				
				
				
			}
		
			
			
			}
		

		}
	
	/**
	 * Closes without setting a result.
	 */
	public void back(View v){
		finish();
	}

}
