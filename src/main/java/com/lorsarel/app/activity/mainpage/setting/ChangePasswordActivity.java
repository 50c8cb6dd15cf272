/*
 * Lets the user change the password. finish(View) checks the old, new and confirmation fields.
 * Only when they pass does it run ChangePasswordThread, which sends the user id, old password and
 * new password to MessageAdapter.AdapterCode under code 10067 and reports success or failure by
 * whether an exception was caught.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.util.DataCacheShared;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {
	@ViewInject(R.id.et_oldpassword)
	private EditText et_oldpassword;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.et_repassword)
	private EditText et_repassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		ViewUtils.inject(this);

	}
	/**
	 * 返回按钮
	 * 
	 * @param v
	 */
	public void back(View v){
		finish();
	}
	/**
	 * 完成按钮
	 * 
	 * @param v
	 */
	public void finish(View v){
		// Checks stop at the first failure: each field must be non-empty, the new password must
		// equal the confirmation, and it must differ from the old one.
		if (et_oldpassword.getText().toString().equals("")) {
			Toast.makeText(ChangePasswordActivity.this, "旧密码不能为空", Toast.LENGTH_LONG).show();
			et_oldpassword.setFocusable(true);
		} else if (et_password.getText().toString().equals("")) {
			Toast.makeText(ChangePasswordActivity.this, "新密码不能为空", Toast.LENGTH_LONG).show();
			et_password.setFocusable(true);
		} else if (et_repassword.getText().toString().equals("")) {
			Toast.makeText(ChangePasswordActivity.this, "确认新密码不能为空", Toast.LENGTH_LONG).show();
			et_repassword.setFocusable(true);
		} else if (!et_password.getText().toString()
				.equals(et_repassword.getText().toString())) {
			Toast.makeText(ChangePasswordActivity.this, "两次密码输入不一致", Toast.LENGTH_LONG).show();
		}else if (et_password.getText().toString()
				.equals(et_oldpassword.getText().toString())) {
			Toast.makeText(ChangePasswordActivity.this, "旧密码和新密码不能一致", Toast.LENGTH_LONG).show();
		}else {
			ChangePasswordThread task = new ChangePasswordThread(true, context);
			task.execute();
		}
	}
	class ChangePasswordThread extends BaseAsyncTask<String> {

		protected ChangePasswordThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}

		@Override
		protected String doInBackground(String... params) {
			String data = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10067));
				parameterMap.put("uid", DataCacheShared.readData(ChangePasswordActivity.this,"userid"));
				parameterMap.put("context", ChangePasswordActivity.this);
				parameterMap.put("password", et_oldpassword.getText().toString());
				// The confirmation field is sent as the new password; the earlier check guarantees
				// it equals et_password.
				parameterMap.put("npassword", et_repassword.getText().toString());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					data = (String) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return data;
		}

		@Override
		protected void onEnd(String t) {
			// Success is judged by errorStr alone, so a null result without an exception still
			// counts as success.
			if (errorStr==null) {
				Toast.makeText(ChangePasswordActivity.this, "修改成功", Toast.LENGTH_LONG).show();
				// Calls Activity.finish() with no arguments, closing the screen, not the
				// finish(View) click handler.
				finish();
			}else{
				Toast.makeText(ChangePasswordActivity.this, "修改失败", Toast.LENGTH_LONG).show();
			}

		}

	}
}
