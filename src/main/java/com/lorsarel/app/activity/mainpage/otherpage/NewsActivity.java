/*
 * Shows a web page from the "url" extra, with a comment box below it. Submitting a non-empty
 * comment runs SubmitCommentThread, which posts it for the news id. On success it reloads the page
 * with an added refresh flag and clears the box. Back can also reopen the main screen when the
 * page was opened with the "tuisong" extra set to "1".
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.DialogUtil;

import java.util.HashMap;

public class NewsActivity extends BaseActivity{
	
	@ViewInject(R.id.webView) private WebView webView;
	@ViewInject(R.id.tv_title)private TextView tv_title;
	@ViewInject(R.id.et_subtext) private EditText et_subtext;
	private String title;
	private String url;
	private String id;
	/**
	 * Defaults to an empty string so back() can call equals safely when the extra is absent.
	 */
	private String tuisong="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_content);
		ViewUtils.inject(this);
		// The title is only set when the extra is present, so the layout's default text stays
		// otherwise.
		if(getIntent().getStringExtra("title")!=null){
			title = getIntent().getStringExtra("title");
			tv_title.setText(title+"");
		}
		url = getIntent().getStringExtra("url");
		id = getIntent().getStringExtra("id");
		if(getIntent().getStringExtra("tuisong")!=null){
			tuisong=getIntent().getStringExtra("tuisong");
		}
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// keep navigation inside this WebView
				view.loadUrl(url);
				// Returning true tells the WebView the link was handled here, so no other app is
				// asked to open it.
				return true;
			}
		});
	}
	
	
	public void share(View v){
		// Opens the share screen for this news id with type "2".
		Intent intent = new Intent(context,SharedFriendActivity.class);
		intent.putExtra("bid", id);
		intent.putExtra("type","2");
		context.startActivity(intent);
	}
	
	public void back(View v){
		// With tuisong "1" the main screen is started first, so leaving the page does not close
		// the app's task entirely.
		if(tuisong.equals("1")){
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		finish();
	}
	
	@OnClick(R.id.btn_finish)
	public void btn_finish(View v){
		// Empty input is rejected with a toast and no request is sent.
		if(et_subtext.getText().length()>0){
			new SubmitCommentThread().execute();
		}else{
			showToast("请输入内容");
		}
	}
	
	class SubmitCommentThread extends AsyncTask<String, String, String>{
		private String errorStr =null;
		@Override
		protected String doInBackground(String... params) {
			String data =null;
			
			try{
				HashMap<String,Object> parameterMap =new HashMap<String,Object>(); 
				// Request code 10063 with the stored userid as uid, the news id as nid, and the
				// typed text.
				parameterMap.put("code", String.valueOf(10063));
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("nid", id);
				parameterMap.put("content", et_subtext.getText().toString());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if(object!=null){
					data=(String) object;
				}
			}catch(Exception ex){
				errorStr =ex.getMessage();
			}
			return data;
		}
		@Override
		protected void onPostExecute(String result) {
			DialogUtil.disWaitDialog();
			// On success the page is reloaded with "&refresh=1" appended, for example "…?id=5"
			// becomes "…?id=5&refresh=1". This assumes the url already has a query string. The
			// input is then cleared.
			if(errorStr==null){
				webView.loadUrl(url+"&refresh=1");
				et_subtext.setText("");
			}else{
				showToast(errorStr);
			}
		}
	}
	
}
