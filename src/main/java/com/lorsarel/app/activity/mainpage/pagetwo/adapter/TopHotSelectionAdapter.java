/*
 * Binds one user per row of a featured list: a background image, avatar, name, signature, a follow
 * label, and up to three blog thumbnails taken from the first three entries of the user's blog
 * list, each with an optional play icon and a small corner picture. Picture taps open
 * BlogDetailsActivity with a blog id, and the avatar opens OtherCenterActivity. Tapping the follow
 * label flips the bean's isfans flag in place, calls notifyDataSetChanged so convert redraws the
 * label, then sends the new state in a SetCareThread; without a stored userid the label opens
 * LoginActivity instead.
 */
package com.lorsarel.app.activity.mainpage.pagetwo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class TopHotSelectionAdapter extends CommonAdapter<UserInfoBean>{

	
	public TopHotSelectionAdapter(Context context, List<UserInfoBean> datas,
								  int layoutid) {
		super(context, datas, layoutid);
	}
	
	@Override
	public void convert(ViewHolder holder, final UserInfoBean t) {
		holder.setImageURI(R.id.iv_bg, t.getHotbackgroup());
		
		// Both branches set a border width of 3 and differ only in the source; an empty path uses
		// the default avatar, and the path must be non-null since equals is called on it.
		if(!t.getImgpath().equals("")){
			holder.setBorderWidth(R.id.iv_uhead, 3);
			holder.setImageURI(R.id.iv_uhead, t.getImgpath());
		}else{
			holder.setBorderWidth(R.id.iv_uhead, 3);
			holder.setImageResource(R.id.iv_uhead, R.drawable.pic_touxiang);
		}
		// Unlike SearchUserAdapter, the avatar border here is red for every user; iv_biankuang
		// gets a wider white ring of width 10.
		holder.setBorderColor(R.id.iv_uhead, Color.rgb(207,33,31));
		holder.setBorderWidth(R.id.iv_biankuang, 10);
		holder.setBorderColor(R.id.iv_biankuang, Color.rgb(255,255,255));
		
		holder.setOnClickListener(R.id.iv_uhead, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext,OtherCenterActivity.class);
				it.putExtra("userid", t.getId());
				mContext.startActivity(it);
			}
		});
		
		holder.setText(R.id.tv_uname1, t.getName());
		holder.setText(R.id.tv_sg, t.getSignature());
		
		// isfans "1" shows the followed text with its icon in the tophotselection colour; any
		// other value shows the follow prompt in black.
		if(t.getIsfans().equals("1")){//已关注 0否 1是
			holder.setText(R.id.tv_takecare, "已关注");
			holder.setDrawable(R.id.tv_takecare, mContext.getResources().getDrawable(R.drawable.icon_yiguanzhu), null, null, null);
			holder.setTextColor(R.id.tv_takecare, mContext.getResources().getColor(R.color.tophotselection));
		}else{
			holder.setText(R.id.tv_takecare, "关注TA");
			holder.setDrawable(R.id.tv_takecare, mContext.getResources().getDrawable(R.drawable.icon_guanzhu), null, null, null);
			holder.setTextColor(R.id.tv_takecare, mContext.getResources().getColor(R.color.black));
		}
		String username = DataCacheShared.readData(mContext, "userid");
		// An empty userid from DataCacheShared sends taps to LoginActivity; otherwise a tap
		// toggles following for this bean.
		if(!username.equals("")){
			holder.setOnClickListener(R.id.tv_takecare, new ChangeCareOnClickListener(t));
		}else{
			holder.setOnClickListener(R.id.tv_takecare, new OpenLoginOnClickListener());
		}
		
		//A 判断集合
		if(t.getBloglist().size() > 0){
			// Slot 1 shows bloglist entry 0, slot 2 entry 1 and slot 3 entry 2, so a list of size
			// 2 fills slots 1 and 2 and resets slot 3. An empty pictureurl shows the loadimage
			// placeholder.
			if(!t.getBloglist().get(0).getPictureurl().equals("")){//图片非空
				holder.setImageURI(R.id.iv_img1, t.getBloglist().get(0).getPictureurl());
			}else{//图片为空
				holder.setImageResource(R.id.iv_img1, R.drawable.loadimage);
			}
			
			// The play icon shows only when the entry has a non-empty videourl, and both paths set
			// it, so its visibility follows the current entry.
			if(!t.getBloglist().get(0).getVideourl().equals("")){//显示 播放按钮
				holder.setViewVISIBLE(R.id.iv_video1);
			}else{//不显示
				holder.setViewGone(R.id.iv_video1);
			}
			
			// The listener reads the list again at click time, so it uses entry 0 of the bean's
			// list as it is then, not a value captured while binding.
			holder.setOnClickListener(R.id.iv_img1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,BlogDetailsActivity.class);
					intent.putExtra("bid", t.getBloglist().get(0).getId());
					mContext.startActivity(intent);
				}
			});
			
			//b 非空
			if(!t.getBloglist().get(0).getSubimg().equals("")){
				// A non-empty subimg shows the corner picture with a white border of 3 and a
				// listener built from getSubid; an empty one shows only the placeholder and does
				// not change visibility.
				holder.setImageURI(R.id.iv_rightbottom1, t.getBloglist().get(0).getSubimg());
				holder.setBorderColor(R.id.iv_rightbottom1, Color.WHITE);
				holder.setBorderWidth(R.id.iv_rightbottom1, 3);
				holder.setOnClickListener(R.id.iv_rightbottom1, new OpenBlogDetailsActivityOnClickListener(t.getBloglist().get(0).getSubid()));
				holder.setViewVISIBLE(R.id.iv_rightbottom1);
			}else{
				holder.setImageResource(R.id.iv_rightbottom1, R.drawable.loadimage);
			}
			
			// Attached whatever subimg holds, also opening the entry's subid, so even the
			// placeholder opens BlogDetailsActivity with that subid.
			holder.setOnClickListener(R.id.iv_rightbottom1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,BlogDetailsActivity.class);
					intent.putExtra("bid", t.getBloglist().get(0).getSubid());
					mContext.startActivity(intent);
				}
			});
		}else{
			// With no entry at this index, the slot gets the mycenter_bg background with no picture,
			// its play icon is hidden and it opens nothing.
			holder.setBackGroundResource(R.id.iv_img1, R.drawable.mycenter_bg);
			holder.setViewGone(R.id.iv_video1);
			// Resource id 0 is passed so no picture is drawn over the mycenter_bg background.
			holder.setImageResource(R.id.iv_img1, 0);
			holder.setOnClickListener(R.id.iv_img1, null);
			holder.setImageResource(R.id.iv_rightbottom1, R.drawable.loadimage);
			holder.setOnClickListener(R.id.iv_rightbottom1, null);
		}
		
		//B 判断集合
		if(t.getBloglist().size() > 1){

			// Same layout as slot 1, reading entry 1 into the views suffixed 2; every get(1) in
			// this branch relies on the size check above.
			if(!t.getBloglist().get(1).getPictureurl().equals("")){//图片非空
				holder.setImageURI(R.id.iv_img2, t.getBloglist().get(1).getPictureurl());
			}else{//图片为空
				holder.setImageResource(R.id.iv_img2, R.drawable.loadimage);
			}
			
			if(!t.getBloglist().get(1).getVideourl().equals("")){//显示 播放按钮
				holder.setViewVISIBLE(R.id.iv_video2);
			}else{//不显示
				holder.setViewGone(R.id.iv_video2);
			}
			
			holder.setOnClickListener(R.id.iv_img2, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,BlogDetailsActivity.class);
					intent.putExtra("bid", t.getBloglist().get(1).getId());
					mContext.startActivity(intent);
				}
			});
			
			//b 非空
			if(!t.getBloglist().get(1).getSubimg().equals("")){
				holder.setImageURI(R.id.iv_rightbottom2, t.getBloglist().get(1).getSubimg());
				holder.setBorderColor(R.id.iv_rightbottom2, Color.WHITE);
				holder.setBorderWidth(R.id.iv_rightbottom2, 3);
				holder.setOnClickListener(R.id.iv_rightbottom2, new OpenBlogDetailsActivityOnClickListener(t.getBloglist().get(1).getSubid()));
				holder.setViewVISIBLE(R.id.iv_rightbottom2);
			}else{
				holder.setImageResource(R.id.iv_rightbottom2, R.drawable.loadimage);
			}
			
			holder.setOnClickListener(R.id.iv_rightbottom2, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,BlogDetailsActivity.class);
					intent.putExtra("bid", t.getBloglist().get(1).getSubid());
					mContext.startActivity(intent);
				}
			});
		}else{
			holder.setBackGroundResource(R.id.iv_img2, R.drawable.mycenter_bg);
			holder.setViewGone(R.id.iv_video2);
			holder.setImageResource(R.id.iv_img2, 0);
			holder.setOnClickListener(R.id.iv_img2, null);
			holder.setImageResource(R.id.iv_rightbottom2, R.drawable.loadimage);
			holder.setOnClickListener(R.id.iv_rightbottom2, null);
		}
		
		//C 判断集合
		if(t.getBloglist().size() > 2){
			// Slot 3 reads entry 2, the last shown; entries past index 2 are never displayed.
			if(!t.getBloglist().get(2).getPictureurl().equals("")){//图片非空
				holder.setImageURI(R.id.iv_img3, t.getBloglist().get(2).getPictureurl());
			}else{//图片为空
				holder.setImageResource(R.id.iv_img3, R.drawable.loadimage);
			}
			
			if(!t.getBloglist().get(2).getVideourl().equals("")){//显示 播放按钮
				holder.setViewVISIBLE(R.id.iv_video3);
			}else{//不显示
				holder.setViewGone(R.id.iv_video3);
			}
			
			holder.setOnClickListener(R.id.iv_img3, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,BlogDetailsActivity.class);
					intent.putExtra("bid", t.getBloglist().get(2).getId());
					mContext.startActivity(intent);
				}
			});
			
			//b 非空
			if(!t.getBloglist().get(2).getSubimg().equals("")){
				holder.setImageURI(R.id.iv_rightbottom3, t.getBloglist().get(2).getSubimg());
				holder.setBorderColor(R.id.iv_rightbottom3, Color.WHITE);
				holder.setBorderWidth(R.id.iv_rightbottom3, 3);
				holder.setOnClickListener(R.id.iv_rightbottom3, new OpenBlogDetailsActivityOnClickListener(t.getBloglist().get(2).getSubid()));
				holder.setViewVISIBLE(R.id.iv_rightbottom3);
			}else{
				holder.setImageResource(R.id.iv_rightbottom3, R.drawable.loadimage);
			}
			
			holder.setOnClickListener(R.id.iv_rightbottom3, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,BlogDetailsActivity.class);
					intent.putExtra("bid", t.getBloglist().get(2).getSubid());
					mContext.startActivity(intent);
				}
			});
		}else{
			holder.setBackGroundResource(R.id.iv_img3, R.drawable.mycenter_bg);
			holder.setViewGone(R.id.iv_video3);
			holder.setImageResource(R.id.iv_img3, 0);
			holder.setOnClickListener(R.id.iv_img3, null);
			holder.setImageResource(R.id.iv_rightbottom3, R.drawable.loadimage);
			holder.setOnClickListener(R.id.iv_rightbottom3, null);
		}

	}

	/**
	 * Opens BlogDetailsActivity with the id fixed at construction, unlike the inline listeners
	 * that look the id up at click time.
	 */
	class OpenBlogDetailsActivityOnClickListener implements View.OnClickListener{
		private String blogId;
		public OpenBlogDetailsActivityOnClickListener(String blogId){
			this.blogId = blogId;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,BlogDetailsActivity.class);
			intent.putExtra("bid", blogId);
			mContext.startActivity(intent);
		}

	}

	class ChangeCareOnClickListener implements View.OnClickListener{
		private UserInfoBean t;
		public ChangeCareOnClickListener(UserInfoBean t){
			this.t = t;
		}
		@Override
		public void onClick(View v) {
			// Flips the flag on the bean itself, so the next convert for this row draws the new
			// label; "1" becomes "0" and any other value becomes "1".
			if(t.getIsfans().equals("1")){
				t.setIsfans("0");
			}else{
				t.setIsfans("1");
			}
			TopHotSelectionAdapter.this.notifyDataSetChanged();
			// Integer.valueOf parses the flag just written, "0" or "1", so the task gets 0 or 1; a
			// user not followed before sends 1.
			new SetCareThread(Integer.valueOf(t.getIsfans()), t.getId()).execute();
		}

	}

	class OpenLoginOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,LoginActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Sends the chosen state for uid through MessageAdapter.AdapterCode off the main thread.
	 */
	public class SetCareThread extends AsyncTask<Integer, Integer, Integer> {
		private String errorStr = null;
		private int carelb = 0;
		private String uid;
		public SetCareThread(int carelb, String uid) {
			this.carelb = carelb;
			this.uid = uid;
		}
		@Override
		protected Integer doInBackground(Integer... params) {
			Integer returns = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				// carelb 1 sends code 10019; any other value, such as 0, sends 10035.
				if (carelb != 1) {
					parameterMap.put("code", String.valueOf(10035));
				} else {
					parameterMap.put("code", String.valueOf(10019));
				}
				parameterMap.put("context", mContext);
				parameterMap.put("uid", uid);
				// fans carries the userid stored in DataCacheShared, read again here when the task
				// runs.
				parameterMap.put("fans", DataCacheShared.readData(mContext, "userid"));
				Object object = MessageAdapter.AdapterCode(parameterMap);
				// A null reply leaves returns null; a non-Integer reply throws ClassCastException,
				// which the catch turns into a null result with errorStr set.
				if(object != null){
					returns = (Integer)object;
				}
				return returns;
			} catch (Exception ex) {
				errorStr = ex.getMessage();
				return null;
			}
		}
		/**
		 * Only calls super, so the toggle made in ChangeCareOnClickListener is not revisited when
		 * the result arrives.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
		}
	}

}
