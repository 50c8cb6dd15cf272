/*
 * Shows one topic's post list in a pull-to-refresh list. It creates an empty ActivityInfoBean and
 * hands it, with the topic id, to ActionContentAdapter, which does the loading and paging. The
 * activity itself handles navigation: posting to the topic (or logging in first), sharing, and
 * going back. When the post or login screen returns result code 100, the adapter reloads through
 * refData.
 */
package com.lorsarel.app.activity.mainpage.action;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.action.adapter.ActionContentAdapter;
import com.lorsarel.app.activity.mainpage.otherpage.SharedFriendActivity;
import com.lorsarel.app.activity.release.ReleaseOneStepActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.info.ActivityInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;

import java.util.ArrayList;

public class ActionContent extends BaseActivity
{
	@ViewInject(R.id.ll_xjlayout) private LinearLayout ll_xjlayout;
	@ViewInject(R.id.pull_refresh_list) private PullToRefreshListView actionlist;
	private ActivityInfoBean aib;
	private ActionContentAdapter actionadapter;
	private String id;
	/**
	 * Stays empty unless the intent carries a "tuisong" extra, so back() can compare it to "1"
	 * without a null check.
	 */
	private String tuisong="";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_actioncontent);
		ViewUtils.inject(this);
		ll_xjlayout.setAlpha(0.7f);
		id=this.getIntent().getStringExtra("id");
		if(this.getIntent().getStringExtra("tuisong")!=null)
		{
			tuisong=this.getIntent().getStringExtra("tuisong");
		}			
		// Starts with zero posts and an empty list, so the adapter has a non-null bean to render
		// before any data arrives.
		aib=new ActivityInfoBean();
		aib.setBlogcount(0);
		aib.setBloglist(new ArrayList<>());		
		actionadapter=new ActionContentAdapter(context, aib, actionlist, id);			
		actionlist.getRefreshableView().setSelector(new BitmapDrawable());
		actionlist.setAdapter(actionadapter);
	}
	public void back(View v)
	{
		// With tuisong "1", MainActivity is started before this screen finishes, so going back
		// opens the main page.
		if(tuisong.equals("1"))
		{
			Intent intent=new Intent(this, MainActivity.class);
		    startActivity(intent);
		}
		finish();
	}
	@OnClick(R.id.actionlbl)
	public void actionlbl(View v)
	{
		// An empty stored userid counts as logged out. That path opens login with request 100
		// instead of the post editor with request 200.
		if(!DataCacheShared.readData(context,"userid").equals(""))
		{
			Intent it=new Intent(context,ReleaseOneStepActivity.class);
			// Wraps the topic keyword in # marks to prefill the new post, so keyword abc becomes
			// "#abc#".
			it.putExtra("actionstr", "#"+actionadapter.getAib().getKeyword()+"#");
			startActivityForResult(it, 200);
		}
		else
		{
			Intent intent=new Intent(context,LoginActivity.class);
			startActivityForResult(intent,100);
		}
	}
	public void more(View v)
	{
		Intent intent=new Intent(this,SharedFriendActivity.class);
		intent.putExtra("bid", id);
		intent.putExtra("type", "3");
		startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both requests reload only on result code 100. Any other result, including a cancel,
		// leaves the list unchanged.
		if(requestCode==100&&resultCode==100)
		{
			actionadapter.refData();
		}
		
		if(requestCode==200&&resultCode==100)
		{
			actionadapter.refData();
		}
	}

}
