/*
 * Binds each comment bean into a list row and lets the user follow or unfollow the author from
 * rows of type "4". convert fills in the text, the avatar, the gender border and badge, then wires
 * up the follow button and the avatar tap. A follow tap updates the bean first and calls
 * notifyDataSetChanged, so the label is redrawn from the new isfans value; only then does
 * ChangeCareThread send the change through MessageAdapter.AdapterCode. setDatas appends pages to
 * the list held here, and setDatasClear empties it.
 */
package com.lorsarel.app.activity.mainpage.pagefour.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.GetBlogCommentInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态
 */
public class MessageDynamicAdapter extends CommonAdapter<GetBlogCommentInfoBean> {
	private Context context;
	/**
	 * This is the same list object passed to super in the constructor; setDatas and setDatasClear
	 * change it in place while it is non-null.
	 */
	private List<GetBlogCommentInfoBean> datas;

	public MessageDynamicAdapter(Context context, List<GetBlogCommentInfoBean> datas, int layoutid) {
		super(context, datas, layoutid);
		this.context = context;
		this.datas = datas;
	}

	@Override
	public void convert(final ViewHolder holder, final GetBlogCommentInfoBean bean) {
		holder.setText(R.id.tv_name, bean.getUsername());
		holder.setText(R.id.tv_content, bean.getContent());
		holder.setText(R.id.tv_time, bean.getCreated());
		// An empty image path falls back to the bundled default avatar.
		if (bean.getImgpath().equals("")) {
			holder.setImageResource(R.id.iv_uhead, R.drawable.pic_touxiang);
		} else {
			holder.setImageURI(R.id.iv_uhead,bean.getImgpath());
		}

		holder.setBorderWidth(R.id.iv_uhead,3);
		// Gender "1" gets a blue border and the male badge; any other value gets a red border and
		// the female badge.
		if(bean.getGender().equals("1")){
			holder.setBorderColor(R.id.iv_uhead,Color.rgb(32, 120, 185));
			holder.setImageResource(R.id.img_tophot,R.drawable.icon_man2);
		}else{
			holder.setBorderColor(R.id.iv_uhead,Color.rgb(207, 33, 31));
			holder.setImageResource(R.id.img_tophot,R.drawable.icon_wm2);
		}

		// This runs after the gender step, so a tophot of "1" overrides both: a gender "1" tophot
		// user ends up with a red border and the vip icon.
		if(bean.getIstophot().equals("1")){
			holder.setImageResource(R.id.img_tophot,R.drawable.vipico);
			holder.setBorderColor(R.id.iv_uhead,Color.rgb(207, 33, 31));
		}

		// Only type "4" rows show the follow button, and every other type hides it explicitly.
		if(bean.getType().equals("4")){
			holder.setViewVISIBLE(R.id.btn_isfans);
			if(bean.getIsfans().equals("0")){
				holder.setText(R.id.btn_isfans, "加关注");
			}else{
				holder.setText(R.id.btn_isfans, "取消关注");
			}
			holder.setOnClickListener(R.id.btn_isfans, new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// The action is chosen from the label currently shown, not from
					// bean.getIsfans: "加关注" means follow (action 1), and any other label means
					// unfollow (action 2).
					if(holder.getText(R.id.btn_isfans).equals("加关注")){
						bean.setIsfans("1");
						// The bean is changed before the request starts, so the label flips right
						// away instead of waiting for the server call.
						MessageDynamicAdapter.this.notifyDataSetChanged();
						new ChangeCareThread(1, bean).execute();
					}else{
						bean.setIsfans("0");
						MessageDynamicAdapter.this.notifyDataSetChanged();
						new ChangeCareThread(2, bean).execute();
					}
				}
			});

		}else{
			holder.setViewGone( R.id.btn_isfans);
		}


		// The large image is hidden first and shown only when the bean has a non-empty bid, so
		// rows without one show no large image.
		holder.setViewGone( R.id.iv_bigimage);
		if (!bean.getBid().equals("")) {
			holder.setImageURI(R.id.iv_bigimage,bean.getBimgpath());
			holder.setViewVISIBLE( R.id.iv_bigimage);
		}

		holder.setOnClickListener(R.id.iv_uhead, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {//跳转到他人资料页面
				Intent intent=new Intent(context,OtherCenterActivity.class);
				// The uid is concatenated with "" so it is passed as a String extra.
				intent.putExtra("userid",bean.getUid()+"");
				context.startActivity(intent);
			}

		});

	}

	/**
	 * 设置数据
	 * 
	 * @param datas
	 */
	@Override
	public void setDatas(List<GetBlogCommentInfoBean> datas) {
		// When no list is held yet, the incoming list itself becomes the held list; otherwise the
		// new page is appended to the end.
		if(this.datas==null){
			this.datas = new ArrayList<GetBlogCommentInfoBean>();
			this.datas = datas;
		}else{
			this.datas.addAll(datas);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * 清除当前数据
	 */
	public void setDatasClear(){
		// This needs a non-null list, given either to the constructor or to setDatas.
		this.datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * 加关注(1)或取消关注(2)
	 */
	class ChangeCareThread extends AsyncTask<String, String, String> {
		/**
		 * Action 1 follows and any other value unfollows; doInBackground picks the request code
		 * from it.
		 */
		int action = -1;
		String errorStr;
		GetBlogCommentInfoBean bean;

		public ChangeCareThread(int action,GetBlogCommentInfoBean bean) {
			this.action = action;
			this.bean=bean;
		}

		@Override
		protected String doInBackground(String... params) {
			String resultStr = "";
			errorStr = "";
			try {
				// The request map holds the operation code, the current user's id read from
				// DataCacheShared under "fans", and the target user under "uid".
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				if (action == 1) {
					parameterMap.put("code", String.valueOf(10019));
				} else {
					parameterMap.put("code", String.valueOf(10035));
				}
				parameterMap.put("context", context);
				parameterMap.put("fans",DataCacheShared.readData(context, "userid"));
				parameterMap.put("uid",bean.getUid());
				resultStr = (String) MessageAdapter.AdapterCode(parameterMap);
			} catch (Exception e) {
				this.errorStr = e.getMessage();
			}
			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {
			if (errorStr != null && !errorStr.equals("")) {

			} else {}
		}
	}
}
