/*
 * Shows each blocked user as a list row and lets the user open that person's profile or unblock
 * them. convert binds one BlackBeanInfo to a row. It puts a profile-opening listener on the avatar
 * and an unblock listener on tv_updated. Unblocking runs RemoveBlackListThread, which calls
 * MessageAdapter.AdapterCode off the main thread and then, on the main thread, removes the entry
 * from datas and refreshes the rows. datas is the list given to the constructor, and it is edited
 * in place before notifyDataSetChanged.
 */
package com.lorsarel.app.activity.mainpage.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.BlackBeanInfo;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.DialogUtil;
import com.lorsarel.app.util.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class BlackListAdapter extends CommonAdapter<BlackBeanInfo> {
	private Context context;  
	private List<BlackBeanInfo> datas;
	public BlackListAdapter(Context context, List<BlackBeanInfo> datas,int layoutid) {
		super(context, datas,layoutid);
		this.context=context;
		this.datas=datas;
	}
	@Override
	public void convert(ViewHolder holder,final BlackBeanInfo info) {
		// An empty image path falls back to the default avatar drawable.
		if(!info.getImgpath().equals("")){
			holder.setImageURI(R.id.iv_uhead,info.getImgpath());
		}else{
			holder.setImageResource(R.id.iv_uhead, R.drawable.pic_touxiang);
		}
		holder.setOnClickListener(R.id.iv_uhead, new OtherCenterOnClickListener(info.getBlackuid()));
		holder.setBorderWidth(R.id.iv_uhead, 3);
		// Gender "0" gets one border colour and the icon_wm2 badge; any other value, including
		// unknown ones, gets the other border colour and icon_man2.
		if(info.getGender().equals("0")){
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(207,33,31));
			holder.setImageResource(R.id.img_tophot, R.drawable.icon_wm2);
		}else{
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(32,120,185));
			holder.setImageResource(R.id.img_tophot, R.drawable.icon_man2);
		}
		// Istophot "1" shows the badge and forces the border to the gender "0" colour, overriding
		// the choice above; otherwise the badge's visibility is not touched here.
		if(info.getIstophot().equals("1")){
			holder.setViewVISIBLE(R.id.img_tophot);
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(207,33,31));
		}
		holder.setText(R.id.tv_uname,info.getUsername());
		holder.setText(R.id.tv_statustext,info.getSignature());
		// The listener keeps the bean itself, because removal later calls datas.remove(info),
		// which matches entries with equals.
		holder.setOnClickListener(R.id.tv_updated, new RemoveBlackListOnClickListener(info));
	}
	/**
	 * 打开用户个人主页
	 */
	class OtherCenterOnClickListener implements OnClickListener {
		private String id;
		public OtherCenterOnClickListener(String id){
			this.id=id;
		}
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(context,OtherCenterActivity.class);
			intent.putExtra("userid", id);
			context.startActivity(intent);
		}
		
	}
	class RemoveBlackListOnClickListener implements OnClickListener{
		BlackBeanInfo info;
		public RemoveBlackListOnClickListener(BlackBeanInfo info){
			this.info=info;
		}
		@Override
		public void onClick(View v) {
			new RemoveBlackListThread(info).execute();
		}
		
	}
	class RemoveBlackListThread extends AsyncTask<String, String, String> {
		private String errorStr = null;
		BlackBeanInfo info;
		public RemoveBlackListThread(BlackBeanInfo info){
			this.info=info;
		}
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				// 10055 is the request code passed to MessageAdapter.AdapterCode, together with
				// the context, the logged-in user id read from DataCacheShared and the blocked
				// user's id.
				parameterMap.put("code", String.valueOf(10055));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("blackuid", info.getBlackuid());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					result = (String) object;
				}
			} catch (Exception ex) {
				// Only the message is kept; a failure without one still counts as a failure.
				errorStr = ex.getMessage() == null || ex.getMessage().equals("") ? "移除失败" : ex.getMessage();
			}
			// result is null when AdapterCode returned null or threw; onPostExecute never reads
			// it.
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			DialogUtil.disWaitDialog();
			// Only a non-empty errorStr counts as failure. A call that returns null without
			// throwing still removes the row, and an exception always sets errorStr to a non-empty
			// string.
			if (errorStr != null && !errorStr.equals("")) {
				Toast.makeText(mContext, errorStr, Toast.LENGTH_LONG).show();
			} else {
				datas.remove(info);
				BlackListAdapter.this.notifyDataSetChanged();
			}
		}

	}
}
