/*
 * Binds suggested users to rows: an avatar with a gender-coloured border and badge, the name, a
 * follow toggle and up to three blog thumbnails that open BlogDetailsActivity. convert fills one
 * row from a UserInfoBean. A tap on the follow label flips the bean's isfans flag, redraws and
 * starts SetCareThread with the new state. Each thumbnail slot reads one entry of the user's
 * bloglist, so a row whose list is shorter than three shows placeholders in the remaining slots.
 */
package com.lorsarel.app.activity.mainpage.pageone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class SuggestionsforyouAdatper extends CommonAdapter<UserInfoBean> {


    @SuppressWarnings("rawtypes")
	public SuggestionsforyouAdatper(Context context, List<UserInfoBean> datas,
                                    int layoutid) {
        super(context, datas, layoutid);
    }

    /**
     * Empty strings, not null, mark a missing avatar, picture, video or sub-image: those getters'
     * results are compared with equals directly, so a null there would throw.
     */
    @Override
    public void convert(ViewHolder holder, final UserInfoBean t) {
        //加载用户头像和显示是否为VIP
    	if (!t.getImgpath().equals("")) {

			holder.setBorderWidth(R.id.iv_uhead, 3);
			holder.setImageURI(R.id.iv_uhead, t.getImgpath());
		} else {
			holder.setBorderWidth(R.id.iv_uhead, 3);
			holder.setImageResource(R.id.iv_uhead, R.drawable.pic_touxiang);
		}
    	// Only gender "0" is treated as female with a red border; any other value, including an
    	// unknown one, gets the blue border and the male badge.
    	if(t.getGender().equals("0")){
			//女
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(207, 33, 31));
			holder.setImageResource(R.id.img_tophot, R.drawable.icon_wm2);
		}else{
			//男
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(32, 120, 185));
			holder.setImageResource(R.id.img_tophot,R.drawable.icon_man2);
		}
    	// Checked after gender, so a top-hot user's badge becomes vipico and the border red;
    	// istophot is compared as the string "1".
    	if(t.getIstophot().equals("1")){
			holder.setViewVISIBLE(R.id.img_tophot);
			holder.setImageResource(R.id.img_tophot,R.drawable.vipico);
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(207, 33, 31));
		}
    	//点击事件
        holder.setOnClickListener(R.id.iv_uhead, new View.OnClickListener() {
        	@Override
        	public void onClick(View v) 
        	{
        		
        	}
        });
        
		holder.setText(R.id.tv_uname, t.getName());
		//加载是否已关注用户
		if (t.getIsfans()!=null&&t.getIsfans().equals("1")) {
			//已关注
			holder.setText(R.id.tv_takecare, "已关注");
			holder.setDrawable(R.id.tv_takecare,
					mContext.getResources().getDrawable(R.drawable.icon_yiguanzhu), null, null,
					null);
			holder.setTextColor(R.id.tv_takecare, mContext.getResources().getColor(R.color.tophotselection));
		} else {
			//未关注
			holder.setText(R.id.tv_takecare, "关注TA");
			holder.setDrawable(R.id.tv_takecare,
					mContext.getResources().getDrawable(R.drawable.icon_guanzhu), null, null,
					null);
			holder.setTextColor(R.id.tv_takecare, mContext.getResources().getColor(R.color.black));
		}
		holder.setOnClickListener(R.id.tv_takecare,
				new ChangeCareOnClickListener(t));

		holder.setViewOneANThree(R.id.rl_1);
		holder.setViewOneANThree(R.id.rl_2);
		holder.setViewOneANThree(R.id.rl_3);
		holder.setViewOneANThree(R.id.iv_img1);
		holder.setViewOneANThree(R.id.iv_img2);
		holder.setViewOneANThree(R.id.iv_img3);
		// Slot n shows bloglist item n-1, with each element cast to BlogInfoBean. A slot with no
		// item falls back to the placeholder and opens nothing.
		if (t.getBloglist().size() > 0) {
			// An empty picture URL shows the loadimage placeholder; an empty video URL hides the
			// play marker, and a non-empty one shows it.
			if (!t.getBloglist().get(0).getPictureurl().equals("")) {
				holder.setImageURI(R.id.iv_img1, t.getBloglist().get(0)
						.getPictureurl());
			} else {
				holder.setImageResource(R.id.iv_img1, R.drawable.loadimage);
			}
			if (!t.getBloglist().get(0).getVideourl().equals("")) {
				holder.setViewVISIBLE(R.id.iv_video1);
			} else {
				holder.setViewGone(R.id.iv_video1);
			}
			// The thumbnail opens the blog's own id, while the corner sub-image opens getSubid.
			holder.setOnClickListener(R.id.iv_img1,new OpenBlogDetailsActivityOnClickListener( t.getBloglist().get(0)
					.getId()));

			// A non-empty sub-image gets a white 3-pixel border and is made visible; an empty one
			// shows the placeholder.
			if (!t.getBloglist().get(0).getSubimg().equals("")) {
				holder.setImageURI(R.id.iv_rightbottom1, t.getBloglist().get(0)
						.getSubimg());
				holder.setBorderColor(R.id.iv_rightbottom1, Color.WHITE);
				holder.setBorderWidth(R.id.iv_rightbottom1, 3);
				holder.setOnClickListener(R.id.iv_rightbottom1,new OpenBlogDetailsActivityOnClickListener( t.getBloglist().get(0)
						.getSubid()));
				holder.setViewVISIBLE(R.id.iv_rightbottom1);
			} else {
				holder.setImageResource(R.id.iv_rightbottom1,
						R.drawable.loadimage);
			}
			// Rebinds the sub-image click after the branch, so it opens getSubid even when no
			// sub-image was loaded.
			holder.setOnClickListener(R.id.iv_rightbottom1,new OpenBlogDetailsActivityOnClickListener(t.getBloglist().get(0)
					.getSubid()));
		} else {
			holder.setViewGone(R.id.iv_video1);
			holder.setImageResource(R.id.iv_img1, R.drawable.loadimage);
			holder.setOnClickListener(R.id.iv_img1, null);
		}

		// Same steps as the first slot, for bloglist entry 1 and the second set of views.
		if (t.getBloglist().size() > 1) {
			if (!t.getBloglist().get(1).getPictureurl().equals("")) {
				holder.setImageURI(R.id.iv_img2, t.getBloglist().get(1)
						.getPictureurl());
			} else {
				holder.setImageResource(R.id.iv_img2, R.drawable.loadimage);
			}
			if (!t.getBloglist().get(1).getVideourl().equals("")) {
				holder.setViewVISIBLE(R.id.iv_video2);
			} else {
				holder.setViewGone(R.id.iv_video2);
			}
			holder.setOnClickListener(R.id.iv_img2,new OpenBlogDetailsActivityOnClickListener( t.getBloglist().get(1)
					.getId()));
			if (!t.getBloglist().get(1).getSubimg().equals("")) {
				holder.setImageURI(R.id.iv_rightbottom2, t.getBloglist().get(1)
						.getSubimg());
				holder.setBorderColor(R.id.iv_rightbottom2, Color.WHITE);
				holder.setBorderWidth(R.id.iv_rightbottom2, 3);
				holder.setOnClickListener(R.id.iv_rightbottom2,new OpenBlogDetailsActivityOnClickListener( t.getBloglist().get(1)
						.getSubid()));
				holder.setViewVISIBLE(R.id.iv_rightbottom2);
			} else {
				holder.setImageResource(R.id.iv_rightbottom2,
						R.drawable.loadimage);
			}
			holder.setOnClickListener(R.id.iv_rightbottom2,new OpenBlogDetailsActivityOnClickListener( t.getBloglist().get(1)
					.getSubid()));
		} else {
			holder.setViewGone(R.id.iv_video2);
			holder.setImageResource(R.id.iv_img2, R.drawable.loadimage);
			holder.setOnClickListener(R.id.iv_img2, null);
		}

		// Same steps again, for bloglist entry 2 and the third set of views.
		if (t.getBloglist().size() > 2) {
			if (!t.getBloglist().get(2).getPictureurl().equals("")) {
				holder.setImageURI(R.id.iv_img3, t.getBloglist().get(2)
						.getPictureurl());
			} else {
				holder.setImageResource(R.id.iv_img3, R.drawable.loadimage);
			}
			if (!t.getBloglist().get(2).getVideourl().equals("")) {
				holder.setViewVISIBLE(R.id.iv_video3);
			} else {
				holder.setViewGone(R.id.iv_video3);
			}

			holder.setOnClickListener(R.id.iv_img3,new OpenBlogDetailsActivityOnClickListener(  t.getBloglist().get(2)
					.getId()));
			if (!t.getBloglist().get(2).getSubimg().equals("")) {
				holder.setImageURI(R.id.iv_rightbottom3, t.getBloglist().get(2)
						.getSubimg());
				holder.setBorderColor(R.id.iv_rightbottom3, Color.WHITE);
				holder.setBorderWidth(R.id.iv_rightbottom3, 3);
				holder.setOnClickListener(R.id.iv_rightbottom3,new OpenBlogDetailsActivityOnClickListener(  t.getBloglist().get(2)
						.getSubid()));
				holder.setViewVISIBLE(R.id.iv_rightbottom3);
			} else {
				holder.setImageResource(R.id.iv_rightbottom3,
						R.drawable.loadimage);
			}
			holder.setOnClickListener(R.id.iv_rightbottom3,new OpenBlogDetailsActivityOnClickListener(  t.getBloglist().get(2)
					.getSubid()));
		} else {
			holder.setViewGone(R.id.iv_video3);
			holder.setImageResource(R.id.iv_img3, R.drawable.loadimage);
			holder.setOnClickListener(R.id.iv_img3, null);
		}

	}

    class ChangeCareOnClickListener implements View.OnClickListener {
		private UserInfoBean t;

		public ChangeCareOnClickListener(UserInfoBean t) {
			this.t = t;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {
			// Flips the flag first: "1" becomes "0", and null or any other value becomes "1"; the
			// redraw then shows the new label before the server replies.
			String isfanstemp = t.getIsfans();
			if (isfanstemp != null && isfanstemp.equals("1")) {
				// 状态为已经关注的状态，再次点击取消关注
				t.setIsfans("0");
			} else {
				t.setIsfans("1");
			}
			SuggestionsforyouAdatper.this.notifyDataSetChanged();
			// Integer.valueOf turns the new flag into the state sent, e.g. "1" gives 1 and so the
			// follow code; the user's getId goes as uid.
			new SetCareThread(Integer.valueOf(t.getIsfans()), t.getId())
					.execute();
		}
	}

	/**
	 * Starts LoginActivity when tapped.
	 */
	class OpenLoginActivityOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// 开启登录界面
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Keeps a blog id and sends it as the "bid" extra when opening BlogDetailsActivity.
	 */
	class OpenBlogDetailsActivityOnClickListener implements View.OnClickListener {
		private String  bean;

		public OpenBlogDetailsActivityOnClickListener(String bean) {
			this.bean = bean;
		}

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(mContext, BlogDetailsActivity.class);
			intent.putExtra("bid", bean);
			mContext.startActivity(intent);
		}
	}
    
    class OpenBlogDetailsOnClickListener implements View.OnClickListener {

        public OpenBlogDetailsOnClickListener() {
   
        }

        @Override
        public void onClick(View v) 
        {
        }
    }
    /**
	 * 设置关注
	 */
	public class SetCareThread extends AsyncTask<Integer, Integer, Integer> {
		private String errorStr = null;
		private String uid;
		private int carelb;

		public SetCareThread(int carelb, String uid) {
			this.carelb = carelb;
			this.uid = uid;
		}

		@Override
		protected Integer doInBackground(Integer... arg0) {
			Integer result = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				// carelb 1 sends code 10019 and 0 sends 10035, matching the states set by
				// ChangeCareOnClickListener; the viewer's stored userid goes as fans.
				if (carelb != 1) {
					// 0为未关注，1为已关注
					parameterMap.put("code", String.valueOf(10035));
				} else {
					parameterMap.put("code", String.valueOf(10019));
				}
				parameterMap.put("context", mContext);
				parameterMap.put("uid", uid);
				parameterMap.put("fans",
						DataCacheShared.readData(mContext, "userid"));
				Integer object = (Integer) MessageAdapter
						.AdapterCode(parameterMap);
				if (object != null) {
					result = object;
				}
			} catch (Exception ex) {
				// A failure leaves result null and keeps only the message; onPostExecute uses
				// neither, so the flag already flipped in the row stays.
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
