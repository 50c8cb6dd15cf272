/*
 * Shows the comment thread of one post and lets the signed-in user add a comment. The post comes
 * in the "bib" extra, read as a BlogInfoBean when "lb" is "1" and as a FootMarkInfoBean otherwise.
 * Either way it yields the post id and the owner id used in both requests. Comments load nine per
 * page with request code 10023, the adapter's page number moves forward after each successful
 * load, and pull-up fetches the next page. Posting uses request code 10022 and then reloads from
 * page 1.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.otherpage.adapter.DetailsAdapter;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.BlogCommentRespInfoBean;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.info.FootMarkInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsActivity extends BaseActivity {
	@ViewInject(R.id.et_subtext)
	private EditText et_subtext;
	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView pull_refresh_list;
	@ViewInject(R.id.btn_finish)
	private Button btn_finish;

	private DetailsAdapter detailsadapter;
	private List<BlogCommentRespInfoBean> datas;
	private BlogInfoBean bib;
	private FootMarkInfoBean fmib;
	private String bloglb;
	private String bid;

	/**
	 * Owner of the post, sent as "opuid" with each new comment.
	 */
	private String opuid = "";
	/**
	 * Fixed value sent as "type" with each comment and also handed to the adapter.
	 */
	private String type = "2";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		ViewUtils.inject(this);
		// Input and send button are disabled only when the extra is exactly "0"; a missing extra
		// leaves commenting open.
		if (getIntent().getStringExtra("commentisopen")!=null && getIntent().getStringExtra("commentisopen").equals("0")) {//评论已经关闭
			et_subtext.setHint("评论已关闭");
			et_subtext.setEnabled(false);
			btn_finish.setEnabled(false);
		}
		et_subtext.setHintTextColor(getResources().getColor(R.color.detailstext));
		bloglb = getIntent().getStringExtra("lb");
		datas = new ArrayList<BlogCommentRespInfoBean>();
		// "lb" must be present; any value other than "1" takes the footmark path.
		if (bloglb.equals("1")) {
			bib = (BlogInfoBean) getIntent().getSerializableExtra("bib");
			bid = bib.getId();
			opuid = bib.getUid();
			detailsadapter = new DetailsAdapter(this, datas,bib,opuid,type,et_subtext);
		} else {
			fmib = (FootMarkInfoBean) getIntent().getSerializableExtra("bib");
			bid = fmib.getBid();
			opuid = fmib.getOpuid();
			detailsadapter = new DetailsAdapter(this, datas,fmib,opuid,type,et_subtext);
		}
		// The page starts at 1 and is advanced only in GetDetailsDataThread.onEnd, so the first
		// load asks for page 1 and the next pull-up for page 2.
		detailsadapter.setPage(1);
		detailsadapter.setPagesize(9);
		pull_refresh_list.setAdapter(detailsadapter);
		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// Pull-down is left empty, so the list changes only on pull-up or after posting a
			// comment.
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pull_refresh_list.setRefreshing();
				new GetDetailsDataThread(false, context).execute();
			}
		});
		// Only this first load shows the dialog; pull-up loads pass false.
		new GetDetailsDataThread(true, context).execute();
	}

	@OnClick(R.id.btn_finish)
	public void btn_finish(View v) {
		// An empty cached user id means nobody is signed in, so the login screen opens and nothing
		// is sent.
		if (DataCacheShared.readData(context, "userid").equals("")) {
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
		}else if (et_subtext.getText().toString().equals("")) {
			showToast("请输入内容");
		}else if (et_subtext.getText().toString().length()>100) {
			// Length is counted in chars, so 101 or more is rejected.
			showToast("评论不能超过100字");
		}else {
			new SubmitTextThread(true, context).execute();
		}
	}

	public void back(View v) {
		finish();
	}

	public class GetDetailsDataThread extends BaseAsyncTask<List<BlogCommentRespInfoBean>> {

		protected GetDetailsDataThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}

		@Override
		protected List<BlogCommentRespInfoBean> doInBackground(List<BlogCommentRespInfoBean>... params) {
			List<BlogCommentRespInfoBean> replies = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10023));
				parameterMap.put("context", context);
				parameterMap.put("bid", bid);
				// Page and size are read from the adapter when the task runs, so they reflect the
				// last successful load.
				parameterMap.put("page", detailsadapter.getPage());
				parameterMap.put("pagesize", detailsadapter.getPagesize());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					replies = (List<BlogCommentRespInfoBean>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return replies;
		}

		@Override
		protected void onEnd(List<BlogCommentRespInfoBean> t) {
			// The refresh indicator stops even on failure, but the page advances only when a list
			// came back, so a failed pull-up retries the same page.
			pull_refresh_list.onRefreshComplete();
			if (t != null) {
				detailsadapter.setPage(detailsadapter.getPage() + 1);
				detailsadapter.setDatas(t);
			}
		}
	}

	class SubmitTextThread extends BaseAsyncTask<String> {

		protected SubmitTextThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10022));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("bid", bid);
				parameterMap.put("content", et_subtext.getText().toString());
				parameterMap.put("type", type);
				parameterMap.put("opuid", opuid);
				// Page and size are sent with the post request too, taken from the adapter at that
				// moment.
				parameterMap.put("page", detailsadapter.getPage());
				parameterMap.put("pagesize", detailsadapter.getPagesize());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					result = (String) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return result;
		}

		@Override
		protected void onEnd(String t) {
			if (t != null) {
				showToast("评论成功");
				et_subtext.setText("");
				hideKeyboard();
				// Paging is reset and the list emptied before the reload, so the thread is rebuilt
				// from its first page.
				detailsadapter.setPage(1);
				detailsadapter.setPagesize(9);
				detailsadapter.clearDatas();
				new GetDetailsDataThread(true, context).execute();
			}
		}
	}

}
