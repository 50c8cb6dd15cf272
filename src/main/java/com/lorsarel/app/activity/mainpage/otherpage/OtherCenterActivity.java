/*
 * Profile screen for the user given by the "userid" extra, backed by an OtherCenterAdapter that
 * receives the list view, this activity and that user id. The "more" menu is opened for result
 * with request code 100, and a "yesORno" value of "1" coming back starts SetBlackThread to
 * blacklist the viewed user. A result for request 300 passes an updated UserInfoBean to the
 * adapter.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.otherpage.adapter.OtherCenterAdapter;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;

import java.util.ArrayList;
import java.util.HashMap;

public class OtherCenterActivity extends BaseActivity{
	
	protected LayoutInflater mInflater;
	@ViewInject(R.id.pull_refresh_list)
	public PullToRefreshListView othercenterlistview;
	private OtherCenterAdapter mycenteradapter;
	@ViewInject(R.id.layout_back1)private LinearLayout layout_back1;
	private String userid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_othercenter);
		ViewUtils.inject(this);
		mInflater = LayoutInflater.from(context);
		userid = getIntent().getStringExtra("userid");
		// When viewing one's own profile, layout_back1 is hidden. A missing "userid" extra would
		// throw here.
		if(userid.equals(DataCacheShared.readData(context, "userid"))){
			layout_back1.setVisibility(View.GONE);
		}
		// The adapter starts with an empty list.
		mycenteradapter = new OtherCenterAdapter(context, new ArrayList<>(), othercenterlistview, this,userid);
		othercenterlistview.setAdapter(mycenteradapter);
	}
	
	public void back(View v){
		finish();
	}
	
	public void more(View v){
		Intent intent = new Intent(context,OtherCenterMoreActivity.class);
		intent.putExtra("bid",userid);
		// Request code 100 must match the check in onActivityResult; OtherCenterMoreActivity
		// passes the confirmation Intent back under it.
		startActivityForResult(intent, 100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode ==100 && data!=null){
			// Only the exact value "1" confirms; the Intent must carry "yesORno", or equals is
			// called on null.
			if(data.getStringExtra("yesORno").equals("1")){
				new SetBlackThread().execute();
			}
		}else if(requestCode==300 && data!=null){
			mycenteradapter.setUserInfo((UserInfoBean)data.getSerializableExtra("userinfobean"));
		}
	}
	
	public class SetBlackThread extends AsyncTask<String, String, String>{
		private String errorStr = null;
		@Override
		protected String doInBackground(String... params) {
			String result=null;
			try{
				HashMap<String,Object> parameterMap =new HashMap<String,Object>(); 
				// Request code 10054, with the stored userid as uid and the viewed user as
				// blackuid.
				parameterMap.put("code", String.valueOf(10054));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("blackuid", userid);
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
			// Only failures are reported; success shows nothing.
			if(errorStr!=null && !errorStr.equals("")){
				showToast(errorStr);
			}
		}
		
	}
}
