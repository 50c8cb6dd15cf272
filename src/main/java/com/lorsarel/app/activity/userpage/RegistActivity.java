/*
 * Registers a phone account in two steps. Tapping btnreplease sends the 11-digit number through
 * MessageAdapter.AdapterCode on a background task. A non-empty id in the reply is kept in uid and
 * starts a 60-second countdown that keeps that button disabled. btn_finish checks the number, a
 * 4-character code and a non-empty password, submits them with uid, and on success opens
 * RegistInfoActivity for result 100. The countdown runs on its own thread, lowers the shared field
 * num once a second and posts to handler, which redraws the button on the main thread.
 */
package com.lorsarel.app.activity.userpage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.utilpage.WebViewActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.common.Constants;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.util.DialogUtil;

import java.util.HashMap;

public class RegistActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.btnreplease)private Button btnreplease;//验证码
	@ViewInject(R.id.btn_agree)private Button btn_agree;//同意
	@ViewInject(R.id.btn_finish)private Button btn_finish;//保存
	@ViewInject(R.id.et_mobile)private EditText et_mobile;
	@ViewInject(R.id.et_verificationcode)private EditText et_verificationcode;
	@ViewInject(R.id.et_password)private EditText et_password;
	
	/**
	 * Starts true to match the enabled btn_finish; change_agree always flips this flag, the
	 * button's enabled state and its colour together.
	 */
	private boolean agree_bo=true;
	/**
	 * Replaced by a fresh Thread before each countdown, because a Thread can be started only once;
	 * DaojishiThread interrupts whichever thread this field holds when num reaches zero.
	 */
	private Thread thread=new Thread(new DaojishiThread());
    /**
     * Stays empty until a send succeeds; it is then submitted as userid and handed to
     * RegistInfoActivity.
     */
    private String uid="";//验证码返回uid
    /**
     * Seconds left in the countdown, written by the countdown thread and read by handler on the
     * main thread.
     */
    private int num=60;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		ViewUtils.inject(this);
		btn_finish.setOnClickListener(this);
		btnreplease.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnreplease:
			if(et_mobile.getText().length()==11){
				// Disabled before the request so repeated taps cannot send twice; it is re-enabled
				// on failure or when the countdown ends.
				btnreplease.setEnabled(false);
				new SendverificDataThread().execute();//获取手机验证码
			}else{showToast("请正确输入手机号");}
			break;
		case R.id.btn_finish:
			// Each failed check shows its toast and breaks out, so at most one message appears and
			// nothing is submitted.
			if(et_mobile.getText().length()!=11){showToast("请正确输入手机号");break;}
			if(et_verificationcode.getText().length()!=4){showToast("请正确输入验证码");break;}
			if(et_password.getText().length()==0){ showToast("请输入密码");break; }
			new RegistSubmitDataThread().execute();
			break;
		default:
			break;
		}
	}
	
	public void back(View v){
		finish();
	}
	/**
	 * 选择同意与否
	 */
	@OnClick({R.id.btn_agree}) 
    public void change_agree(View v) {
		if(agree_bo){
			btn_agree.setBackgroundResource(R.drawable.btn_icon_d);
			btn_finish.setBackgroundColor(getResources().getColor(R.color.regist_btn_no));  
			btn_finish.setEnabled(false);
    		agree_bo=false;
		}else{
			btn_agree.setBackgroundResource(R.drawable.btn_icon_h);
			btn_finish.setBackgroundColor(getResources().getColor(R.color.red_bg));  
			btn_finish.setEnabled(true);
    		agree_bo=true;
		}
    }
	/**
	 * 跳到协议界面
	 */
	@OnClick({R.id.tv_agree}) 
    public void agreemessage(View v) {
		Intent intent=new Intent(this, WebViewActivity.class);
		intent.putExtra("title", "用户协议");
		// Reads the system property and falls back to the given base when it is unset, then
		// appends Constants.USERPROTOCOL_URL.
		intent.putExtra("url", System.getProperty("tophot.agreement", "http://app.example/")+Constants.USERPROTOCOL_URL);
		startActivity(intent);
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RegistInfoActivity sets result 100 after saving the profile, so this screen passes 100
		// on to its own caller and closes too.
		if (requestCode == 100 && resultCode == 100) {
			setResult(100);
			finish();
		}
	}
	
	/**
	 * 发送验证码
	 *
	 */
	private class SendverificDataThread extends  AsyncTask<UserInfoBean, UserInfoBean, UserInfoBean>{
		private String errorStr;
		@Override
		protected UserInfoBean doInBackground(UserInfoBean... args) {
			UserInfoBean userInfo=null;
			// Reset on every run so an error from an earlier run cannot carry over.
			errorStr="";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("code", String.valueOf(10001));
				map.put("context", context);
				map.put("mobile", et_mobile.getText().toString());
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
			DialogUtil.disWaitDialog();
			if (errorStr != null && !"".equals(errorStr)) {
				showToast (errorStr); 
				btnreplease.setEnabled(true);
	        } else {
	        	// A null result and an empty id both count as failure, which shows a toast and
	        	// re-enables the button.
	        	uid= result == null ? "" : result.getId();
	        	if(!uid.equals("")){
	        		btnreplease.setBackgroundResource(R.drawable.regist_verificationcode_buttonbg2);
	        		// Reset because an earlier countdown leaves num at 0; without it a resend
	        		// would stop on the first tick.
	        		num=60;
	        		thread=new Thread(new DaojishiThread());
	        		thread.start();//开启倒数验证码
	        		showToast("发送成功");
	        	}else{showToast("发送验证码失败"); btnreplease.setEnabled(true); }
	        }
		}
	}
	
	/**
	 * 提交验证码等数据
	 *
	 */
	private class RegistSubmitDataThread extends  AsyncTask<UserInfoBean, UserInfoBean, UserInfoBean>{
		private String errorStr;
		@Override
		protected UserInfoBean doInBackground(UserInfoBean... args) {
			UserInfoBean userInfo=null;
			errorStr="";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("code", String.valueOf(10002));
				map.put("context", context);
				map.put("userid", uid);
				map.put("verificationcode", et_verificationcode.getText());
				map.put("password", et_password.getText());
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
			DialogUtil.disWaitDialog();
			// A null result counts as failure even without an exception, and then the generic
			// failure text replaces the empty error.
			if (result == null || errorStr != null && !"".equals(errorStr)) {
				showToast (errorStr == null || "".equals(errorStr) ? "注册失败" : errorStr); 
	        } else {
	        	Intent intent=new Intent(context, RegistInfoActivity.class);
	        	intent.putExtra("uid", uid);
	        	intent.putExtra("phone", et_mobile.getText().toString());
	        	// Request 100 is the one onActivityResult checks to forward the finished
	        	// registration.
	        	startActivityForResult(intent, 100);
	        }
		}
		@Override
		protected void onPreExecute() {
			DialogUtil.activtingWaitDialog(RegistActivity.this, R.string.loading);
		}
	}
	
	//--------倒数验证码---------//
	public class DaojishiThread implements Runnable{
		boolean bo=true;
		@Override
		public void run() {
			// Each pass sleeps one second, then decrements or stops, then posts. From num=60 the
			// button shows "59秒后再次发送" after one second and reaches 0 after sixty, which re-enables
			// it; the next pass sees 0, ends the loop and posts once more.
			while(bo){
				try{  
		             Thread.sleep(1000);//线程暂停1秒，单位毫秒  
		        }catch(Exception e){  
		            e.printStackTrace();  
		        } 
				if(num==0){
					bo=false;
					thread.interrupt();//关闭线程
				}else{
					num--;
				}
				handler.sendEmptyMessage(0);//发送消息
			}
		}
	}
	Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
           // At 0 the button is restored for a resend; otherwise it shows the seconds still left.
           if(num==0){
        	   btnreplease.setText("再次发送验证码");
        	   btnreplease.setEnabled(true);
        	   btnreplease.setBackgroundResource(R.drawable.regist_verificationcode_buttonbg1);
           }else{
        	   btnreplease.setText(String.valueOf(num)+"秒后再次发送");
           }
        }
    };
}
