/*
 * Password reset by phone. The send button requests a verification code in the background; when
 * the reply carries a user id, a 60-second countdown starts and keeps the button disabled. Submit
 * checks the phone, a four-character code and a password before sending them. The countdown thread
 * and the handler share num: the thread decrements it each second, and the handler redraws the
 * button from it.
 */
package com.lorsarel.app.activity.userpage;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.util.DialogUtil;

import java.util.HashMap;

/**
 * 找回密码界面
 */
public class BackPasswordActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.et_verificationcode)
	private EditText et_verificationcode;
	@ViewInject(R.id.phonenumber)
	private EditText phonenumber;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.btn_submit)
	private Button btn_submit;
	@ViewInject(R.id.btnreplease)
	private Button btnreplease;
	private String uid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backpassword);
		ViewUtils.inject(this);
		btn_submit.setOnClickListener(this);
		btnreplease.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if (phonenumber.getText().toString().length() == 0) {
				showToast("手机号不能为空");
			} else if (et_verificationcode.getText().length() != 4) {
				showToast("请正确填写验证码");
			} else if (et_password.getText().toString().length() == 0) {
				showToast("请填写密码");
			} else {
				new SubmitDataThread().execute();
			}
			break;
		case R.id.btnreplease:

			if (phonenumber.getText().toString().length() == 0) {
				showToast("手机号不能为空");
			} else {
				// Disabled before the request so the code can't be requested twice; it is
				// re-enabled on failure or when the countdown ends.
				btnreplease.setEnabled(false);
				new SendverificDataThread().execute();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Holds the current countdown thread; a fresh one replaces it on each successful request
	 * because a finished Thread can't be restarted.
	 */
	private Thread thread = new Thread(new DaojishiThread());

	/**
	 * 倒计时：每秒递减一次并通知界面刷新
	 */
	public class DaojishiThread implements Runnable {

		boolean bo = true;

		@Override
		public void run() {
			while (bo) {

				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Trace from 60: after sixty one-second ticks num reaches 0 and the handler
				// re-enables the button; the next tick finds 0, stops the loop and sends one more
				// identical message.
				if (num == 0) {

					bo = false;
					thread.interrupt();
				} else {
					num -= 1;
				}

				handler.sendEmptyMessage(0);
			}

		}

	}

	/**
	 * Built without a Looper argument during construction on the main thread, so messages are
	 * handled there and may update the button.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (num == 0) {
				btnreplease.setText("再次发送验证码");
				btnreplease.setEnabled(true);
				btnreplease.setBackgroundResource(R.drawable.regist_verificationcode_buttonbg1);

			} else {
				btnreplease.setText(num + "秒后再次发送");
			}
		}
	};

	private int num = 60;

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void back(View v) {
		finish();
	}

	private class SubmitDataThread extends AsyncTask<String, String, String> {
		private String errorStr = null;

		@Override
		protected void onPreExecute() {
			DialogUtil.activtingWaitDialog(BackPasswordActivity.this, R.string.loading);

		}

		@Override
		protected String doInBackground(String... params) {
			String bean = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10006));
				parameterMap.put("context", BackPasswordActivity.this);
				parameterMap.put("mobile", phonenumber.getText()
						.toString());
				parameterMap.put("password", et_password.getText()
						.toString());
				parameterMap.put("verificationcode", et_verificationcode.getText()
						.toString());
				// The map, with its numeric code and context, goes to MessageAdapter.AdapterCode;
				// an exception's message becomes errorStr.
				Object obj = MessageAdapter.AdapterCode(parameterMap);
				if (obj != null) {
					bean = (String) obj;
				}
			} catch (Exception e) {
				errorStr = e.getMessage();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(String bean) {
			DialogUtil.disWaitDialog();
			// Only a non-empty error message keeps the screen open; otherwise it finishes whatever
			// the result string holds.
			if (errorStr != null && !"".equals(errorStr)) {
				showToast(errorStr);
			} else {
				finish();
			}
		}
	}

	private class SendverificDataThread extends
			AsyncTask<UserInfoBean, UserInfoBean, UserInfoBean> {
		private String errorStr;

		@Override
		protected UserInfoBean doInBackground(UserInfoBean... datas) {
			// Cleared on each run so the empty string means success unless an exception replaces
			// it.
			errorStr = "";
			UserInfoBean bean = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10005));
				parameterMap.put("context", BackPasswordActivity.this.context);
				parameterMap.put("mobile", phonenumber.getText()
						.toString());
				Object obj = MessageAdapter.AdapterCode(parameterMap);
				if (obj != null) {
					bean = (UserInfoBean) obj;
				}
			} catch (Exception e) {
				errorStr = e.getMessage();

			}
			return bean;
		}

		@Override
		protected void onPostExecute(UserInfoBean user) {
			DialogUtil.disWaitDialog();
			if ((errorStr != null) && (!"".equals(errorStr))) {
				showToast(errorStr);
				btnreplease.setEnabled(true);
			} else {
				// A null user or an empty id counts as failure, so the button is re-enabled
				// instead of the countdown starting.
				uid = user == null ? "" : user.getId();
				if (!uid.equals("")) {
					btnreplease
							.setBackgroundResource(R.drawable.regist_verificationcode_buttonbg2);
					// Reset before starting so each new countdown begins at 60 seconds.
					num = 60;

					thread = new Thread(new DaojishiThread());
					thread.start();
					showToast("发送成功");

				} else {
					showToast("发送验证码失败");
					btnreplease.setEnabled(true);
				}
			}
		}
	}

}
