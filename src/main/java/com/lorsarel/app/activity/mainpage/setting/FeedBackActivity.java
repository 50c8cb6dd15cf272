/*
 * Sends free-text feedback. finish(View) runs FeedBackDataThread only when the text field is
 * non-empty. That task posts the content and user id to MessageAdapter.AdapterCode under code
 * 10056 and closes the screen only if no exception was recorded.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.util.DataCacheShared;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
	@ViewInject(R.id.et_content)
	private EditText et_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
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
		// Only zero length is rejected, so text made only of spaces is still sent.
		if (et_content.getText().length() != 0) {
			FeedBackDataThread task = new FeedBackDataThread(true, context);
			task.execute();
		} else {
			showToast("请输入内容");
		}
	}
	  private class FeedBackDataThread extends BaseAsyncTask<String> {

	        protected FeedBackDataThread(boolean isDialog, Context context) {
	            super(isDialog, context);
	        }

	        @Override
	        protected String doInBackground(String... params) {
	            String bean = null;
	            try {
	                HashMap<String, Object> parameterMap = new HashMap<String, Object>();
	                parameterMap.put("code", String.valueOf(10056));
	                parameterMap.put("context", FeedBackActivity.this);
	                parameterMap.put("content", et_content.getText().toString());
	                parameterMap.put("uid", DataCacheShared.readData(FeedBackActivity.this,"userid"));
	                Object object = MessageAdapter.AdapterCode(parameterMap);
	                if (object != null) {
	                	bean = (String) object;
	                }
	            } catch (Exception ex) {
	                // The exception is swallowed, and its message in errorStr decides what onEnd
	                // does.
	                errorStr = ex.getMessage();
	            }
	            return bean;
	        }

	        @Override
	        protected void onEnd(String t) {
	        	// When errorStr is set, onEnd shows nothing and the screen stays open with the
	        	// text still entered.
	        	if (errorStr==null) {
	        		showToast("已经反馈成功");
	        		// This is Activity.finish(), not the finish(View) click handler.
	        		finish();
				}
	        }

	    }
}
