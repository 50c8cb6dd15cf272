/*
 * Full-screen picker that sends a report about the item in the "bid" extra, of the kind given by
 * the "type" extra. Each of the three text options sends its own label as the report content
 * through a JubaoThread, then closes the screen at once. A success toast is shown when the request
 * threw no error.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.util.DataCacheShared;

import java.util.HashMap;

public class JubaoActivity extends BaseActivity {
	
	@ViewInject(R.id.tv_1) private TextView tv_1;
	@ViewInject(R.id.tv_2) private TextView tv_2;
	@ViewInject(R.id.tv_3) private TextView tv_3;
	private String bid;
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jubao);
		ViewUtils.inject(this);
		// Hides the status bar so the picker covers the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		bid=getIntent().getStringExtra("bid");
		type=getIntent().getStringExtra("type");
	}
	
	@OnClick(R.id.tv_1)
	public void tv_1(View v){
		// The task is started before finish(), so the report is still sent even though the screen
		// closes right away.
		new JubaoThread(tv_1.getText().toString()).execute();
		finish();
	}
	
	@OnClick(R.id.tv_2)
	public void tv_2(View v){
		new JubaoThread(tv_2.getText().toString()).execute();
		finish();
	}
	
	@OnClick(R.id.tv_3)
	public void tv_3(View v){
		new JubaoThread(tv_3.getText().toString()).execute();
		finish();
	}
	
	@OnClick(R.id.iv_finish)
	public void finish(View v){
		finish();
	}
	
	/**
	 * Closes the picker without sending anything, like the iv_finish handler.
	 */
	public void end(View v){
		finish();
	}
	
	public class JubaoThread extends AsyncTask<String, String, String>{
		private String errorStr = null;
		private String title;
		public JubaoThread(String title){
			this.title=title;
		}
		
		@Override
		protected String doInBackground(String... params) {
			String result=null;
			try{
				HashMap<String,Object> parameterMap =new HashMap<String,Object>(); 
				// Request code 10058, carrying the stored userid as uid, the reported bid and
				// type, and the chosen option text as content.
				parameterMap.put("code", String.valueOf(10058));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("bid", bid);
				parameterMap.put("type", type);
				parameterMap.put("content", title);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if(object!=null){
					result=(String) object;
				}
			}catch(Exception ex){
				errorStr=ex.getMessage();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Success is judged only by the absence of an error message; the returned string is
			// not checked.
			if(errorStr==null || errorStr.equals("")){
				showToast("举报成功！");
			}
		}
		
	}
}
