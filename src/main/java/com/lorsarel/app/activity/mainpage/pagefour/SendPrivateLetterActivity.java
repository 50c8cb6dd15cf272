package com.lorsarel.app.activity.mainpage.pagefour;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.pagefour.adapter.SendPrivateLetterAdapter;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.InboxDetailInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * @description: 私信
 */
public class SendPrivateLetterActivity extends BaseActivity implements View.OnClickListener{

	
	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView pull_refresh_list;						//列表
	
	private SendPrivateLetterAdapter adapter;								//adapter
	private List<InboxDetailInfoBean> detaildata;							//list
	
	@ViewInject(R.id.et_subtext)
	private TextView et_subtext;											//输入框
	
	private String userid;													//联系人userid
	
	@ViewInject(R.id.btn_finish)
	private Button btn_finish;												//发送按钮
	
	/**
	 * Holds "1" when opened from a push. The empty default keeps the equals call in back() from
	 * hitting null.
	 */
	private String tuisong = "";											//判断是否从推送过来
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_privateletter);
		ViewUtils.inject(this);
		
		if (getIntent().getStringExtra("tuisong")!=null) {
			tuisong = getIntent().getStringExtra("tuisong");
		}
		
		// The conversation partner's id, sent as uid2 when loading and when sending.
		userid = getIntent().getStringExtra("userid");//获取传过来的联系人userid
		detaildata = new ArrayList<InboxDetailInfoBean>();
		adapter = new SendPrivateLetterAdapter(context, detaildata);
		// Paging starts at page 1 with 10 rows per request.
		adapter.setPage(1);
		adapter.setPagesize(10);
		pull_refresh_list.setAdapter(adapter);
		
		btn_finish.setOnClickListener(this);
		
		//上拉，下拉监听
		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// Pull-down fetches the adapter's current page without resetting it or clearing the
			// list, so each pull asks for the next page. Pull-up does nothing.
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(  
	                    getApplicationContext(),  
	                    System.currentTimeMillis(),  
	                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE  
	                            | DateUtils.FORMAT_ABBREV_ALL);  
	            
	            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);  
	            pull_refresh_list.setRefreshing();  
	            // Passing false skips the jump to the last row after loading.
	            new GetPrivateLetterDataThread(false).execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}
		});
		
		// Passing true scrolls to the last row once the first page arrives.
		new GetPrivateLetterDataThread(true).execute();		//下载详情数据
	}
	
	/**
     * @description: 获取私信详情数据
     */
    public class GetPrivateLetterDataThread extends AsyncTask<List<InboxDetailInfoBean>, List<InboxDetailInfoBean>, List<InboxDetailInfoBean>> {

        private String errorStr = null;
        private boolean bo;
        
        public GetPrivateLetterDataThread(boolean bo){
        	this.bo = bo;
        }

        // 线程进行
        @Override
        protected List<InboxDetailInfoBean> doInBackground(
                List<InboxDetailInfoBean>... arg0) {
            List<InboxDetailInfoBean> letters = null;
            try {
                Map<String, Object> parameterMap = new HashMap<String, Object>();
                parameterMap.put("code", String.valueOf(10057));
                parameterMap.put("context", context);
                parameterMap.put("uid2", userid);
                String uid = DataCacheShared.readData(context, "userid");
                parameterMap.put("uid", uid);
                
                parameterMap.put("page", adapter.getPage());
                parameterMap.put("pagesize", adapter.getPagesize());
                
                Object object = MessageAdapter.AdapterCode(parameterMap);
                if (object != null) {
                    letters = (List<InboxDetailInfoBean>) object;
                }

            } catch (Exception e) {
                this.errorStr = e.getMessage();
            }
            return letters;
        }

        // 获取数据完成后
        @Override
        protected void onPostExecute(List<InboxDetailInfoBean> result) {
            if (errorStr != null && !errorStr.equals("")) {
                pull_refresh_list.onRefreshComplete();
                showToast(errorStr);
            } else {
            	pull_refresh_list.onRefreshComplete();
            	if(result != null){
            		// The page only advances when rows came back, so an empty page is asked for
            		// again on the next pull.
            		if(result.size() > 0){
            			adapter.setPage(adapter.getPage() + 1);
            			for(int i = 0;i < result.size();i++){
            				// Rows written by the signed-in user get Type.INPUT, the same type
            				// given to locally sent messages in onClick.
            				if(DataCacheShared.readData(context, "userid").equals(result.get(i).getUid())){
            					result.get(i).setType(InboxDetailInfoBean.Type.INPUT);
            				}
            			}
	                    adapter.setDatas(result);
            		}
            		// The selection is only moved on the first load, and it lands on the last
            		// loaded row.
            		if(bo){
            			pull_refresh_list.getRefreshableView().setSelection(detaildata.size()-1);
                	}
            	}
            }
        }
    }
    
    /**
     * @description: 返回键
     */
    public void back(View view){
    	if (tuisong.equals("1")) {
        	Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
        }
        finish();
    }

	/**
     * @description: 发送私信监听事件
     */
	@Override
	public void onClick(View arg0) {
		// Empty input does nothing.
		if(et_subtext.getText().toString().length() > 0){
			
			// 单独发送数据
			new SendPrivateLetterDataThread().execute();
			
			// execute() above runs onPreExecute at once on this thread, and that copies the text.
			// This is why the task is started before the field is cleared at the end of this
			// block.
			InboxDetailInfoBean itemp = new InboxDetailInfoBean();		//临时发送的数据
			itemp.setContent(et_subtext.getText().toString());
			itemp.setUid(DataCacheShared.readData(context, "userid"));
			itemp.setImgpath(DataCacheShared.readData(context, "uhead"));
			itemp.setType(InboxDetailInfoBean.Type.INPUT);
			// The message is shown at once with the user's own id and avatar, without waiting for
			// the server reply.
			detaildata.add(itemp);
			adapter.notifyDataSetChanged();
			// Scrolls to the message just appended.
			pull_refresh_list.getRefreshableView().setSelection(detaildata.size()-1);
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    if (imm.isActive()) {
		        // toggleSoftInput flips the keyboard's current state instead of always hiding it.
		        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		        // 显示或者隐藏输入法
		    }
		    et_subtext.setText("");
		}
	}

	/**
	     * @description: 发送私信
	     */
	    public class SendPrivateLetterDataThread extends AsyncTask<String, String, String> {

	        private String errorStr = null;
	        private String content;
	        
	        // 在输入框被清空前取出要发送的内容
	        @Override
	        protected void onPreExecute() {
	            // Runs during execute() on the calling thread, before onClick clears the field, so
	            // content keeps the typed text.
	            content = et_subtext.getText().toString();
	        }
	        
	        // 线程进行
	        @Override
	        protected String doInBackground(
	        		String... arg0) {
	        	String result = null;
	            try {
	                Map<String, Object> parameterMap = new HashMap<String, Object>();
	                // A null response leaves the returned value null, and onPostExecute does not
	                // read it.
	                parameterMap.put("code", String.valueOf(10049));
	                parameterMap.put("context", context);
	                parameterMap.put("uid2", userid);
	                String uid = DataCacheShared.readData(context, "userid");
	                parameterMap.put("uid", uid);
	                parameterMap.put("content", content);
	                Object object = MessageAdapter.AdapterCode(parameterMap);
	                if (object != null) {
	                	result = (String) object;
	                }

	            } catch (Exception e) {
	                this.errorStr = e.getMessage();
	            }
	            return result;
	        }

	        // 获取数据完成后
	        @Override
	        protected void onPostExecute(String st) {
	            if (errorStr != null && !errorStr.equals("")) {
	                showToast(errorStr);
	            } else if (et_subtext.getText().toString().equals(content)) {
	            	// A successful send clears the field again, unless something new was typed.
	            	et_subtext.setText("");
	            }
	        }

	    }
}
