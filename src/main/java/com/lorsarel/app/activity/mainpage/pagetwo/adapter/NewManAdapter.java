/*
 * Binds each UserInfoBean to a row: a head image with a gender-colored border, a badge icon, a
 * follow button and up to three blog previews. Each preview can also show a video badge and a
 * corner image. Taps on the head open OtherCenterActivity, and taps on a preview or a corner image
 * open BlogDetailsActivity with the matching ID. The follow button flips the bean's isfans flag,
 * redraws the list at once and then sends the change in the background through SetCareThread. With
 * no stored userid the button opens the login screen instead.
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

/**
 * 用户列表适配器（头像、关注状态及最近三条博文）
 */
public class NewManAdapter extends CommonAdapter<UserInfoBean> {

	public NewManAdapter(Context context, List<UserInfoBean> datas, int layoutid) {
		super(context, datas, layoutid);
	}

	@Override
	public void convert(ViewHolder holder, final UserInfoBean t) {
		// An empty imgpath falls back to the bundled avatar drawable; both branches use the same
		// border width of 3.
		if (!t.getImgpath().equals("")) {
			holder.setBorderWidth(R.id.iv_uhead, 3);
			holder.setImageURI(R.id.iv_uhead, t.getImgpath());
		} else {
			holder.setBorderWidth(R.id.iv_uhead, 3);
			holder.setImageResource(R.id.iv_uhead, R.drawable.pic_touxiang);
		}
		// Only gender "0" gets the red border and icon_wm2; every other value, including an
		// unexpected one, gets the blue border and icon_man2.
		if (t.getGender().equals("0")) {
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(207, 33, 31));
			holder.setImageResource(R.id.img_tophot, R.drawable.icon_wm2);
		} else {
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(32, 120, 185));
			holder.setImageResource(R.id.img_tophot, R.drawable.icon_man2);
		}
		// 判断用户是否为大V
		if (t.getIstophot().equals("1")) {
			holder.setImageResource(R.id.img_tophot, R.drawable.vipico);
		}
		holder.setOnClickListener(R.id.iv_uhead, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开别人中心activity
				Intent it = new Intent(mContext, OtherCenterActivity.class);
				// The row user's id goes out as the "userid" extra.
				it.putExtra("userid", t.getId());
				mContext.startActivity(it);
			}
		});
		holder.setText(R.id.tv_uname, t.getName());
		// Both branches set text, icon and color together, so the button's look depends only on
		// this bean's isfans value.
		if (t.getIsfans().equals("1")) {
			holder.setText(R.id.tv_takecare, "已关注");
			holder.setDrawable(R.id.tv_takecare, mContext.getResources().getDrawable(R.drawable.icon_yiguanzhu), null, null, null);
			holder.setTextColor(R.id.tv_takecare, mContext.getResources().getColor(R.color.tophotselection));
		} else {
			holder.setText(R.id.tv_takecare, "关注TA");
			holder.setDrawable(R.id.tv_takecare, mContext.getResources().getDrawable(R.drawable.icon_guanzhu), null, null, null);
			holder.setTextColor(R.id.tv_takecare, mContext.getResources().getColor(R.color.black));
		}
		// The listener is chosen when the row is bound, by whether a userid is stored. A user who
		// signs in later gets the follow listener only after the row is bound again.
		if (!DataCacheShared.readData(mContext, "userid").equals("")) {
			holder.setOnClickListener(R.id.tv_takecare, new ChangeCareOnClickListener(t));
		} else {
			holder.setOnClickListener(R.id.tv_takecare, new OpenLoginActivityOnClickListener());
		}

		holder.setViewOneANThree(R.id.rl_1);
		holder.setViewOneANThree(R.id.rl_2);
		holder.setViewOneANThree(R.id.rl_3);

		holder.setViewOneANThree(R.id.iv_img1);
		holder.setViewOneANThree(R.id.iv_img2);
		holder.setViewOneANThree(R.id.iv_img3);

		// Slot k shows bloglist entry k for k = 0..2; entries past the third are never shown. With
		// 1 entry, slots 2 and 3 get the placeholder images, no video badge and no listeners.
		if (t.getBloglist().size() > 0) {
			// An empty pictureurl shows the loadimage placeholder, and a non-empty videourl shows
			// the video badge over the preview.
			if (!t.getBloglist().get(0).getPictureurl().equals("")) {
				holder.setImageURI(R.id.iv_img1, t.getBloglist().get(0).getPictureurl());
			} else {
				holder.setImageResource(R.id.iv_img1, R.drawable.loadimage);
			}
			if (!t.getBloglist().get(0).getVideourl().equals("")) {
				holder.setViewVISIBLE(R.id.iv_video1);
			} else {
				holder.setViewGone(R.id.iv_video1);
			}
			// The click opens the first entry's detail page, with its id as the "bid" extra.
			holder.setOnClickListener(R.id.iv_img1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BlogDetailsActivity.class);
					intent.putExtra("bid", t.getBloglist().get(0).getId());
					mContext.startActivity(intent);
				}
			});
			// A non-empty subimg is loaded into the corner view with a white border of width 3 and
			// made visible. An empty subimg gets the placeholder, and the view's visibility is not
			// changed.
			if (!t.getBloglist().get(0).getSubimg().equals("")) {
				holder.setImageURI(R.id.iv_rightbottom1, t.getBloglist().get(0).getSubimg());
				holder.setBorderColor(R.id.iv_rightbottom1, Color.WHITE);
				holder.setBorderWidth(R.id.iv_rightbottom1, 3);
				holder.setOnClickListener(R.id.iv_rightbottom1, new OpenBlogDetailsActivityOnClickListener(t.getBloglist().get(0).getSubid()));
				holder.setViewVISIBLE(R.id.iv_rightbottom1);
			} else {
				holder.setImageResource(R.id.iv_rightbottom1, R.drawable.loadimage);
			}
			// This listener is attached whether or not subimg is empty, so the corner view opens
			// the first entry's subid detail page in both cases.
			holder.setOnClickListener(R.id.iv_rightbottom1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BlogDetailsActivity.class);
					intent.putExtra("bid", t.getBloglist().get(0).getSubid());
					mContext.startActivity(intent);
				}
			});
		} else {
			// An empty bloglist sends all three slots down this path. The previews and corner
			// views then show placeholders and have their click listeners cleared.
			holder.setViewGone(R.id.iv_video1);
			holder.setImageResource(R.id.iv_img1, R.drawable.loadimage);
			holder.setOnClickListener(R.id.iv_img1, null);
			holder.setImageResource(R.id.iv_rightbottom1, R.drawable.loadimage);
			holder.setOnClickListener(R.id.iv_rightbottom1, null);
		}
		// Same handling as the first slot, but for the second bloglist entry.
		if (t.getBloglist().size() > 1) {
			if (!t.getBloglist().get(1).getPictureurl().equals("")) {
				holder.setImageURI(R.id.iv_img2, t.getBloglist().get(1).getPictureurl());
			} else {
				holder.setImageResource(R.id.iv_img2, R.drawable.loadimage);
			}
			if (!t.getBloglist().get(1).getVideourl().equals("")) {
				holder.setViewVISIBLE(R.id.iv_video2);
			} else {
				holder.setViewGone(R.id.iv_video2);
			}
			holder.setOnClickListener(R.id.iv_img2, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BlogDetailsActivity.class);
					intent.putExtra("bid", t.getBloglist().get(1).getId());
					mContext.startActivity(intent);
				}
			});
			if (!t.getBloglist().get(1).getSubimg().equals("")) {
				holder.setImageURI(R.id.iv_rightbottom2, t.getBloglist().get(1).getSubimg());
				holder.setBorderColor(R.id.iv_rightbottom2, Color.WHITE);
				holder.setBorderWidth(R.id.iv_rightbottom2, 3);
				holder.setOnClickListener(R.id.iv_rightbottom2, new OpenBlogDetailsActivityOnClickListener(t.getBloglist().get(1).getSubid()));
				holder.setViewVISIBLE(R.id.iv_rightbottom2);
			} else {
				holder.setImageResource(R.id.iv_rightbottom2, R.drawable.loadimage);
			}
			holder.setOnClickListener(R.id.iv_rightbottom2, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BlogDetailsActivity.class);
					intent.putExtra("bid", t.getBloglist().get(1).getSubid());
					mContext.startActivity(intent);
				}
			});
		} else {
			holder.setViewGone(R.id.iv_video2);
			holder.setImageResource(R.id.iv_img2, R.drawable.loadimage);
			holder.setOnClickListener(R.id.iv_img2, null);
			holder.setImageResource(R.id.iv_rightbottom2, R.drawable.loadimage);
			holder.setOnClickListener(R.id.iv_rightbottom2, null);
		}
		// Same handling as the first slot, but for the third bloglist entry.
		if (t.getBloglist().size() > 2) {
			if (!t.getBloglist().get(2).getPictureurl().equals("")) {
				holder.setImageURI(R.id.iv_img3, t.getBloglist().get(2).getPictureurl());
			} else {
				holder.setImageResource(R.id.iv_img3, R.drawable.loadimage);
			}
			if (!t.getBloglist().get(2).getVideourl().equals("")) {
				holder.setViewVISIBLE(R.id.iv_video3);
			} else {
				holder.setViewGone(R.id.iv_video3);
			}
			holder.setOnClickListener(R.id.iv_img3, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BlogDetailsActivity.class);
					intent.putExtra("bid", t.getBloglist().get(2).getId());
					mContext.startActivity(intent);
				}
			});
			if (!t.getBloglist().get(2).getSubimg().equals("")) {
				holder.setImageURI(R.id.iv_rightbottom3, t.getBloglist().get(2).getSubimg());
				holder.setBorderColor(R.id.iv_rightbottom3, Color.WHITE);
				holder.setBorderWidth(R.id.iv_rightbottom3, 3);
				holder.setOnClickListener(R.id.iv_rightbottom3, new OpenBlogDetailsActivityOnClickListener(t.getBloglist().get(2).getSubid()));
				holder.setViewVISIBLE(R.id.iv_rightbottom3);
			} else {
				holder.setImageResource(R.id.iv_rightbottom3, R.drawable.loadimage);
			}
			holder.setOnClickListener(R.id.iv_rightbottom3, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BlogDetailsActivity.class);
					intent.putExtra("bid", t.getBloglist().get(2).getSubid());
					mContext.startActivity(intent);
				}
			});
		} else {
			holder.setViewGone(R.id.iv_video3);
			holder.setImageResource(R.id.iv_img3, R.drawable.loadimage);
			holder.setOnClickListener(R.id.iv_img3, null);
			holder.setImageResource(R.id.iv_rightbottom3, R.drawable.loadimage);
			holder.setOnClickListener(R.id.iv_rightbottom3, null);
		}
	}

	/**
	 * 关注事件
	 */
	class ChangeCareOnClickListener implements View.OnClickListener {

		/**
		 * The bean is changed in place, so the flipped flag is what the next bind reads.
		 */
		private UserInfoBean t;

		public ChangeCareOnClickListener(UserInfoBean t) {
			this.t = t;
		}

		@Override
		public void onClick(View v) {
			// A value of "1" becomes "0", and any other value, "0" included, becomes "1".
			if (t.getIsfans().equals("1")) {
				t.setIsfans("0");
			} else {
				t.setIsfans("1");
			}
			// Redrawing right away shows the new follow state before the background request
			// finishes.
			notifyDataSetChanged();
			// The new flag, "0" or "1", becomes carelb, and the row user's id is sent as the uid.
			new SetCareThread(Integer.valueOf(t.getIsfans()), t.getId()).execute();
		}
	}

	/**
	 * 打开登陆页面
	 */
	class OpenLoginActivityOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Started with a plain startActivity, so no result returns to this adapter.
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);

		}

	}

	/**
	 * 打开博文详情页面
	 */
	class OpenBlogDetailsActivityOnClickListener implements View.OnClickListener {

		/**
		 * Holds the blog id string that is sent as the "bid" extra; the callers pass a bloglist
		 * entry's subid.
		 */
		private String bean;

		public OpenBlogDetailsActivityOnClickListener(String bean) {
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, BlogDetailsActivity.class);
			intent.putExtra("bid", bean);
			mContext.startActivity(intent);
		}

	}

	/**
	 * Sends the follow change for one user. carelb 1 selects code 10019 and any other value
	 * selects 10035; "fans" carries the stored userid of the current user.
	 */
	public class SetCareThread extends AsyncTask<Integer, Integer, Integer> {

		private int carelb;
		private String uid;
		private String errorStr = null;

		public SetCareThread(int carelb, String uid){
			this.carelb = carelb;
			this.uid = uid;
		}
		@Override
		protected Integer doInBackground(Integer... params) {
			Integer result = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				if (carelb != 1) {
					parameterMap.put("code", String.valueOf(10035));
				} else {
					parameterMap.put("code", String.valueOf(10019));
				}
				parameterMap.put("context", mContext);
				parameterMap.put("uid", uid);
				parameterMap.put("fans", DataCacheShared.readData(mContext, "userid"));
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null)
					result = (Integer) object;
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
		}

	}
}
