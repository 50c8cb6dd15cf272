/*
 * Binds a phone number to an account reached through a third-party login, using the client id,
 * token type and token id passed in the starting intent. The resend button sends request code
 * 10009. On success it starts a countdown thread that lowers num once a second and posts to the
 * handler, which relabels the button until it re-enables. The next button sends code, mobile and
 * the three intent values with request code 10008. The returned profile is written to the local
 * cache, and then the screen either opens profile completion or returns result 100 to its caller.
 */
package com.lorsarel.app.activity.userpage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.util.DataCacheShared;

import java.util.HashMap;
import java.util.Map;

public class ThreeLoginPhoneActivity extends BaseActivity {
	@ViewInject(R.id.l_back)
	private LinearLayout l_back;
	@ViewInject(R.id.et_mobile)
	private EditText et_mobile;
	@ViewInject(R.id.et_verificationcode)
	private EditText et_verificationcode;
	@ViewInject(R.id.btnreplease)
	private Button btnreplease;
	/**
	 * Read once in onCreate from the starting intent and forwarded unchanged with the verification
	 * request; each is null if its extra is absent.
	 */
	private String clientid,tokentype,tokenid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_threeloginphone);
		ViewUtils.inject(this);		
		clientid = getIntent().getStringExtra("clientid");
		tokentype=getIntent().getStringExtra("tokentype");
		tokenid=getIntent().getStringExtra("tokenid");
	}
	/**
	 * 后退
	 * @param view
	 */
	public void back(View view){
		// Backing out clears the local cache and finishes without setting a result for the caller.
		DataCacheShared.ClearAllData(context);
		finish();
	}
	
	@OnClick(R.id.btn_next)
	public void next(View v){
		// Only the length is checked here; the content of an 11-character entry is left to the
		// server.
		if(et_mobile.getText().toString().length()!=11){
			showToast("手机号码不正确");
		}else{
			new CheckverificDataThread(true, context).execute();	// 校验验证码并获取最新自己的信息
		}
		
	}
	/**
	 * Sends the verification request in doInBackground and caches the returned profile in onEnd.
	 */
	private class CheckverificDataThread extends BaseAsyncTask<UserInfoBean> {
		protected CheckverificDataThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}

		@Override
		protected UserInfoBean doInBackground(UserInfoBean... params) {
			UserInfoBean result = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				// Everything the request needs travels in this one map, including the activity
				// itself under the key "context".
				parameterMap.put("code", String.valueOf(10008));
				parameterMap.put("context", ThreeLoginPhoneActivity.this);
				parameterMap.put("userid", DataCacheShared.readData(ThreeLoginPhoneActivity.this, "userid"));
				parameterMap.put("verificationcode",et_verificationcode.getText().toString());
				parameterMap.put("mobile",et_mobile.getText().toString());
				parameterMap.put("tokentype",tokentype);
				parameterMap.put("tokenid",tokenid);
				parameterMap.put("clientid",clientid);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					result = (UserInfoBean) object;
				}
			} catch (Exception e) {
				// A failure leaves result null and keeps the message in errorStr, a field this
				// class inherits from BaseAsyncTask.
				this.errorStr = e.getMessage();
			}
			return result;
		}

		@Override
		protected void onEnd(UserInfoBean bean) {
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("userid", bean.getId());
			dataMap.put("name",bean.getName());
			dataMap.put("gender", bean.getGender());// 性别
			dataMap.put("mobile",bean.getMobile());
			dataMap.put("datebirth", bean.getDatebirth());
			dataMap.put("signature",bean.getSignature());
			dataMap.put("areacodestr",bean.getAreacodestr());
			// Both area keys are filled from getAreacodestr, so they always hold the same value.
			dataMap.put("areacode",bean.getAreacodestr());
			dataMap.put("apptokenid",bean.getApptokenid());// 极光推送的别名
			dataMap.put("uhead",bean.getImgpath());
			dataMap.put("dynamicnum",bean.getBlogcount());
			dataMap.put("noticenum",bean.getConcerncount());
			dataMap.put("fansnum",bean.getFanscount());
			// Like noticenum above, this is filled from getConcerncount.
			dataMap.put("concernum",bean.getConcerncount());
			dataMap.put("istophot", bean.getIstophot());// 判断自己是否是上头条用户
			dataMap.put("hotbackgroup", bean.getHotbackgroup());// 上头条后选择的背景
			dataMap.put("sinatokenid", bean.getSinatokenid());
			dataMap.put("qqtokenid", bean.getQqtokenid());
			dataMap.put("wechattokenid", bean.getWechattokenid());
			dataMap.put("usertype", bean.getUsertype());
			DataCacheShared.writeData(context, dataMap);// 把数据全放入本地缓存中
			// Profile completion is required when the cached name or head image is empty.
			// RegistInfoActivity is started with request 100 so that onActivityResult can pass its
			// result on.
			if(DataCacheShared.readData(ThreeLoginPhoneActivity.this,"name").equals("")||DataCacheShared.readData(ThreeLoginPhoneActivity.this,"uhead").equals("")){
				Intent it=new Intent(ThreeLoginPhoneActivity.this, RegistInfoActivity.class);
				startActivityForResult(it, 100);
			}else{
				setResult(100);
				finish();
			}
		}
	}
	
	/**
	 * Created with the activity but never started. onPostExecute replaces it with a fresh thread
	 * for each countdown, since a Thread can be started only once.
	 */
	Thread thread = new Thread(new DaojishiThread());
	
	/**
	 * Seconds left in the countdown. The countdown thread writes it, and the handler reads it on
	 * the main thread.
	 */
	private int num=60;
	/**
	 * Created on the main thread, so handleMessage runs there and may update the button. Each
	 * message just means "redraw from num"; at 0 the button is re-enabled with the second
	 * background.
	 */
	Handler handler= new Handler(){
		public void handleMessage(Message msg) {
			if(num==0){
				btnreplease.setText("再次发送验证码");
				btnreplease.setEnabled(true);
				btnreplease.setBackgroundResource(R.drawable.regist_verificationcode_buttonbg2);
				}else{
				btnreplease.setText(num+"秒后再次发送");
			}
		};
	};
	@OnClick(R.id.btnreplease)
	public void btnreplease_onclick(View v){
		if(et_mobile.getText().toString().length()==11){
			// Stays disabled until the send finishes: onPostExecute re-enables it on error, and
			// the countdown re-enables it when num reaches 0.
			btnreplease.setEnabled(false);
			new SendverificDataThread().execute(); 
		}else{
			showToast("手机号码长度不对");
		}
	
	}
	public class DaojishiThread implements Runnable{
		boolean bo = true;
		@Override
		public void run() {
			// Trace from num 60: each pass sleeps a second, decrements and posts, so the label
			// shows 59 down to 1. The 60th pass sets 0 and the handler re-enables the button. The
			// 61st pass stops the loop and posts once more.
			while(bo){
				try {
					Thread.sleep( 1000 );
				 } catch( Exception e ) {
					 e.printStackTrace();
				 }
				if(num==0){
					bo=false;
					thread.interrupt();
				}else{
					num--;
				}
				handler.sendEmptyMessage(0);
				}
			}
		}
	private class SendverificDataThread extends
	AsyncTask<UserInfoBean, UserInfoBean, UserInfoBean> {
/**
 * This task extends AsyncTask directly, so it keeps its own error holder; any non-empty message
 * counts as failure.
 */
private String errorStr = null;
@Override
protected UserInfoBean doInBackground(UserInfoBean... params) {
UserInfoBean result = null;
try {
	HashMap<String, Object> parameterMap = new HashMap<String, Object>();
	parameterMap.put("code", String.valueOf(10009));
	parameterMap.put("context", ThreeLoginPhoneActivity.this);
	parameterMap.put("userid",
			DataCacheShared.readData(ThreeLoginPhoneActivity.this.context, "userid"));
	parameterMap.put("mobile",et_mobile.getText().toString());
	Object object = MessageAdapter.AdapterCode(parameterMap);
	if (object != null) {
		result = (UserInfoBean) object;
	}
} catch (Exception e) {
	this.errorStr = e.getMessage();
}
return result;
}

@SuppressWarnings("deprecation")
@Override
protected void onPostExecute(UserInfoBean result) {
// Success is judged by errorStr alone, not by whether a bean came back.
if (errorStr != null && !"".equals(errorStr)) {
	showToast(errorStr);
	btnreplease.setEnabled(true);
} else {
	showToast("发送成功");
	// Resetting num before starting a new thread makes each successful send count down from 60
	// again.
	num = 60;
	thread = new Thread(new DaojishiThread());
	thread.start();
}
}
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Request 100 is the profile completion screen. Its result 100 is passed on, so this screen
	// also closes and the caller sees the same result.
	if(requestCode==100&&resultCode==100){
		setResult(100);
		finish();
	} 
}
}
