/*
 * Shows one blog post with its comments in a pull-to-refresh list and lets the user comment on it,
 * delete their own post or report someone else's. GetBlogDetailsDataThread loads the post together
 * with page 1 of its comments, five at a time, replacing bean and the adapter data. Pulling up
 * runs GetBlogDetailsListDataThread for the page the adapter holds, which starts at 2 and advances
 * after each loaded page. Pulling down, posting a comment or returning from login resets that page
 * to 2 and reloads the post. Login (200) and delete confirmation (100) come back through
 * onActivityResult.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.otherpage.adapter.BlogDetailsAdatper;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.activity.utilpage.YesOrNoPageActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.BlogCommentRespInfoBean;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.info.DetailsTypeBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.DialogUtil;
import com.lorsarel.app.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;

public class BlogDetailsActivity extends BaseActivity{
	@ViewInject(R.id.pull_refresh_list) private PullToRefreshListView listview;
	@ViewInject(R.id.et_subtext) private EditText et_subtext;
	@ViewInject(R.id.ll_delcontent) private LinearLayout ll_delcontent;
	@ViewInject(R.id.ll_jubaolayout) private LinearLayout ll_jubaolayout;
	@ViewInject(R.id.btn_finish) private Button btn_finish;
	private BlogInfoBean bean;
	private BlogDetailsAdatper adapter;
	/**
	 * The adapter receives this same object. SubmitTextThread reads its type and opuid when it
	 * sends a comment.
	 */
	private DetailsTypeBean dtb=new DetailsTypeBean("2","");
	private String id;
	/**
	 * A value of "1" makes back open MainActivity before finishing.
	 */
	private String tuisong="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blog_details);
		ViewUtils.inject(this);
		ScreenUtils.initScreen(this);
		id=getIntent().getStringExtra("bid");
		if(getIntent().getStringExtra("tuisong")!=null){
			tuisong=getIntent().getStringExtra("tuisong");
		}
		et_subtext.setHintTextColor(getResources().getColor(R.color.detailstext));
		// Filled with empty and zero values so the adapter has a complete bean before the first
		// load finishes.
		bean=new BlogInfoBean();
		bean.setUname("");
		bean.setContent("");
		bean.setBlack(0);
		bean.setPraise(0);
		bean.setUhead("");
		bean.setVideourl("");
		bean.setCommentnumber(0);
		adapter=new BlogDetailsAdatper(BlogDetailsActivity.this, bean,et_subtext,dtb);
		listview.setAdapter(adapter);
		// Starts at page 2 because GetBlogDetailsDataThread already brings page 1.
		adapter.setPage(2);
		adapter.setPagesize(5);
		
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						label);
				adapter.setPage(2);
				listview.setRefreshing();
				// Reloads the post, which also refreshes page 1 of the comments.
				new GetBlogDetailsDataThread().execute();
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				listview.setRefreshing();
				new GetBlogDetailsListDataThread().execute();
			}
		});
		new GetBlogDetailsDataThread().execute();
	}

	@OnClick(R.id.btn_finish)  
	public void submittext(View v){
		// An empty userid sends the user to LoginActivity with request 200. onActivityResult
		// reloads only when the result code is 100.
		if(DataCacheShared.readData(this,"userid").equals("")){
			Intent intent=new Intent(context,LoginActivity.class);
			startActivityForResult(intent, 200);
		}else{
			if(et_subtext.getText().toString().equals("")){
				Toast.makeText(this, "请填写内容", Toast.LENGTH_LONG).show();
			}else {
				// The limit counts characters: 100 are accepted and 101 show the toast.
				if(et_subtext.getText().length()>100){
					showToast("评论不能超过100个字");
				}else{
					new SubmitTextThread(true, context).execute();
				}
				
			}
		}
		
	}
	class SubmitTextThread extends BaseAsyncTask<String> {
		protected SubmitTextThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}

		@Override
		protected String doInBackground(String... params) {
			String data = "";
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code",String.valueOf(10022));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context,"userid"));
				parameterMap.put("bid", id);
				parameterMap.put("type", dtb.getType());
				parameterMap.put("content", et_subtext.getText().toString());
				// A non-empty opuid in dtb is sent as the reply target. Otherwise the post
				// author's uid is used.
				if(!dtb.getOpuid().equals("")){
					parameterMap.put("opuid", dtb.getOpuid());
				}else{
					parameterMap.put("opuid",bean.getUid());
				}
				
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					data = (String) object;
				}
			} catch (Exception e) {
				errorStr = e.getMessage();
			}
			return data;
		}

		@Override
		protected void onEnd(String t) {
			// After a non-null result, the input is cleared, the page counter is reset to 2 and
			// the post is reloaded with its first comments.
			if(t!=null){
				showToast("发表成功");
				et_subtext.setText("");
				adapter.setPage(2);
				new GetBlogDetailsDataThread().execute();
			}
		}
	}

	
	
	@OnClick(R.id.ll_delcontent)  
	public void ll_delcontent(View v){
		Intent intent=new Intent(this,YesOrNoPageActivity.class);
		intent.putExtra("title", "是否确认删除？");
		startActivityForResult(intent, 100);
	}
	
	@OnClick(R.id.ll_jubaolayout)  
	public void ll_jubaolayout(View v){
		Intent intent=new Intent(this,JubaoActivity.class);
		intent.putExtra("bid",id);
		intent.putExtra("type","1");
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 with the extra yesORno set to "1" deletes the post. Any other answer
		// from the dialog does nothing.
		if(requestCode==100&&data!=null&&data.getStringExtra("yesORno").equals("1")){
			new DelBlogThread().execute();
		}else if(requestCode==200&&resultCode==100){
			adapter.setPage(2);
			listview.setRefreshing();
			new GetBlogDetailsDataThread().execute();
		}
		
	}
	
	/**
	 * Deletes the post by bean id with request code 10026. On success it returns result code 100
	 * with isdel "1" to the caller and finishes.
	 */
	class DelBlogThread extends AsyncTask<String, String, String>{
		private String errorStr=null;
		@Override
		protected String doInBackground(String... params) {
			String data=null;
			try {
				HashMap<String,Object> parameterMap=new HashMap<String, Object>();
				parameterMap.put("code",String.valueOf(10026));
				parameterMap.put("context", context);
				parameterMap.put("id", bean.getId());
				Object object =MessageAdapter.AdapterCode(parameterMap);
				if(object!=null){
					data=(String) object;
				}
			} catch (Exception e) {
				errorStr=e.getMessage();
			}
			return data;
		}
		@Override
		protected void onPostExecute(String result) {
			// Any non-empty error message stops the success path, so the activity stays open.
			if(errorStr!=null&&!errorStr.equals("")){
				showToast(errorStr);
			}else{
				showToast("删除成功");
				Intent intent=new Intent();
				intent.putExtra("isdel","1");
				setResult(100, intent);
				finish();
			}
		}
	}
	
	/**
	 * Shows a wait dialog before the request and dismisses it when the result arrives.
	 */
	private class GetBlogDetailsDataThread extends AsyncTask<BlogInfoBean, BlogInfoBean, BlogInfoBean>{
		private String errorStr=null;
		@Override
		protected void onPreExecute() {
			DialogUtil.activtingWaitDialog(context,R.string.loading);
		}
		
		@Override
		protected BlogInfoBean doInBackground(BlogInfoBean... params) {
			BlogInfoBean data=null;
			try {
				HashMap<String,Object> parameterMap=new HashMap<String, Object>();
				parameterMap.put("code",String.valueOf(10025));
				parameterMap.put("context", context);
				parameterMap.put("bid", id);
				// Always asks for page 1 with size 5, whatever the adapter's page counter holds.
				parameterMap.put("page", 1);
				parameterMap.put("pagesize",5);
				Object object =MessageAdapter.AdapterCode(parameterMap);
				if(object!=null){
					data=(BlogInfoBean) object;
				}
			} catch (Exception e) {
				errorStr=e.getMessage();
			}
			return data;
		}
		
		@Override
		protected void onPostExecute(BlogInfoBean result) {
			DialogUtil.disWaitDialog();
			if(result!=null){
				bean=result;
				// A commentisopen value of 0 disables both the input field and the send button.
				if(result.getCommentisopen()==0){
					et_subtext.setHint("评论已关闭");
					et_subtext.setEnabled(false);
					btn_finish.setEnabled(false);
				}	
				// The owner of the post sees the delete option, and anyone else sees the report
				// option.
				if(result.getUid().equals(DataCacheShared.readData(context,"userid"))){
					ll_delcontent.setVisibility(View.VISIBLE);
				}else{
					ll_jubaolayout.setVisibility(View.VISIBLE);
				}
				adapter.setDatas(bean);
				listview.onRefreshComplete();
			}else if(errorStr!=null && !errorStr.equals("")){
				showToast(errorStr);
				listview.onRefreshComplete();
			}else{
				showToast("该条记录不存在");
				finish();
			}
		}
	}
	/**
	 * Asks for the adapter's current page. For example, the first pull-up requests page 2 with
	 * size 5 and, on success, moves the counter to 3. A failed load leaves the counter unchanged,
	 * so the next pull-up asks for the same page again.
	 */
	class GetBlogDetailsListDataThread extends AsyncTask<List<BlogCommentRespInfoBean>, List<BlogCommentRespInfoBean>, List<BlogCommentRespInfoBean>>{
		private String errorStr=null;
		@Override
		protected List<BlogCommentRespInfoBean> doInBackground(List<BlogCommentRespInfoBean>... params) {
			List<BlogCommentRespInfoBean> data=null;
			try {
				HashMap<String,Object> parameterMap=new HashMap<String, Object>();
				parameterMap.put("code",String.valueOf(10023));
				parameterMap.put("context", context);
				parameterMap.put("bid",id);
				parameterMap.put("page", adapter.getPage());
				parameterMap.put("pagesize", adapter.getPagesize());
				Object object =MessageAdapter.AdapterCode(parameterMap);
				if(object!=null){
					data=(List<BlogCommentRespInfoBean>) object;
				}
			} catch (Exception e) {
				errorStr=e.getMessage();
			}
			return data;
		}
		@Override
		protected void onPostExecute(List<BlogCommentRespInfoBean> result) {
			// Ends the refresh indicator first, whether the load succeeded or not.
			listview.onRefreshComplete();
			if(errorStr!=null&&!errorStr.equals("")){
				showToast(errorStr);
			}else{
				if(result!=null){
					adapter.setDatasList(result);
					adapter.setPage(adapter.getPage()+1);
				}
			}
		}
	}
	/**
	 * Opens MainActivity first when tuisong is "1", then closes this screen in both cases.
	 */
	public void back(View v){
		if(tuisong.equals("1")){
			Intent intent=new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		this.finish();
	}

}
