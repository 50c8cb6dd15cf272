/*
 * Binds each FansInfoBean to a list row, showing a name, a signature, an avatar with a
 * gender-colored border, a badge, and a follow button whose label, icon and color come from the
 * bean's mutual value. Tapping the avatar opens OtherCenterActivity for that user. Tapping the
 * button opens LoginActivity when no userid is cached; otherwise it goes to
 * TakeCareOnClickListener. That listener changes mutual on the bean at once and starts a
 * SetCareThread, whose onPostExecute calls notifyDataSetChanged so the list redraws from the
 * updated beans.
 */
package com.lorsarel.app.activity.mainpage.otherpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.FansInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class FansAdapter extends CommonAdapter<FansInfoBean> {

	/**
	 * Used to start activities, read resources and read the cached userid; it is the same object
	 * passed to super.
	 */
	private Context context;

	public FansAdapter(Context context,
			List<FansInfoBean> datas, int layoutid) {
		super(context, datas, layoutid);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder holder, final FansInfoBean t) {

		holder.setText(R.id.tv_name, t.getUsername());
		holder.setText(R.id.tv_sg, t.getSignature());
		holder.setImageURI(R.id.iv_uhead, t.getImgpath());

		// An empty path falls back to the bundled pic_touxiang drawable instead of loading the
		// URI.
		if (!t.getImgpath().equals("")) {
			holder.setImageURI(R.id.iv_uhead, t.getImgpath());
		} else {
			holder.setImageResource(R.id.iv_uhead, R.drawable.pic_touxiang);
		}

		holder.setOnClickListener(R.id.iv_uhead, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, OtherCenterActivity.class);
				it.putExtra("userid", t.getFans());
				context.startActivity(it);
			}
		});

		// 边框大小
		holder.setBorderWidth(R.id.iv_uhead, 3);
		// 边框颜色
		if (t.getGender().equals("0")) {
			// Gender "0" gets an rgb(207, 33, 31) border and icon_wm2; any other value gets
			// rgb(32, 120, 185) and icon_man2.
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(207, 33, 31));
			holder.setImageResource(R.id.img_tophot, R.drawable.icon_wm2);
		} else {
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(32, 120, 185));
			holder.setImageResource(R.id.img_tophot, R.drawable.icon_man2);
		}

		// Runs after the gender branch, so istophot "1" replaces the gender badge with vipico.
		if (t.getIstophot().equals("1")) {
			holder.setImageResource(R.id.img_tophot, R.drawable.vipico);
		}

		// Mutual "1" and "0" both show a followed label in center_text_color, and only "0" adds
		// icon_ygz; any other value, such as "2", shows the add-follow icon, label and
		// me_btn_color.
		if (t.getMutual().equals("1")) {
			holder.setText(R.id.tv_fans, "相互关注");
			holder.clearDrawable(R.id.tv_fans);
			holder.setTextColor(R.id.tv_fans, context.getResources()
					.getColor(R.color.center_text_color));
		} else if (t.getMutual().equals("0")) {
			holder.setText(R.id.tv_fans, "已关注");
			holder.setDrawable(R.id.tv_fans,
					context.getResources().getDrawable(R.drawable.icon_ygz),
					null, null, null);
			holder.setTextColor(R.id.tv_fans, context.getResources()
					.getColor(R.color.center_text_color));
		} else {
			holder.setDrawable(R.id.tv_fans, context.getResources()
					.getDrawable(R.drawable.icon_focuson), null, null, null);
			holder.setText(R.id.tv_fans, "加关注");
			holder.setTextColor(R.id.tv_fans, context.getResources().getColor(
					R.color.me_btn_color));
		}

		// An empty cached userid means nobody is logged in, so the button leads to the login
		// screen instead.
		if (!DataCacheShared.readData(context, "userid").equals("")) {
			holder.setOnClickListener(R.id.tv_fans,
					new TakeCareOnClickListener(t));
		} else {
			holder.setOnClickListener(R.id.tv_fans, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext,
							LoginActivity.class));

				}
			});
		}

	}

	class TakeCareOnClickListener implements View.OnClickListener {

		private FansInfoBean t;

		public TakeCareOnClickListener(FansInfoBean t) {
			this.t = t;
		}

		@Override
		public void onClick(View v) {
			// Comparing the cached userid with the row's fans id blocks following oneself and
			// shows a toast instead.
			if (DataCacheShared.readData(mContext, "userid").equals(
					t.getFans())) {
				Toast.makeText(mContext, "你不能关注自己", Toast.LENGTH_LONG).show();
			} else {

				// Both followed states become "2" and send carelb 2, while any other value becomes
				// "0" and sends carelb 1. For example, mutual "1" becomes "2", so the rebound row
				// shows the add-follow style.
				if (t.getMutual().equals("1")) {
					t.setMutual("2");
					new SetCareThread(2, t.getFans()).execute();
				} else if (t.getMutual().equals("0")) {
					t.setMutual("2");
					new SetCareThread(2, t.getFans()).execute();
				} else {
					t.setMutual("0");
					new SetCareThread(1, t.getFans()).execute();
				}

			}
		}
	}

	/**
	 * Sends the follow change for uid on a background thread; the bean is already updated, so the
	 * result only triggers a refresh.
	 */
	public class SetCareThread extends AsyncTask<Integer, Integer, Integer> {

		private int carelb;
		private String uid;

		public SetCareThread(int carelb, String uid) {
			this.carelb = carelb;
			this.uid = uid;
		}

		private String errorStr = null;

		@Override
		protected Integer doInBackground(Integer... params) {
			Integer result = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				// A carelb of 1 sends code 10019, and every other value sends 10035.
				if (carelb != 1) {
					parameterMap.put("code", String.valueOf(10035));
				} else {
					parameterMap.put("code", String.valueOf(10019));
				}
				parameterMap.put("context", context);
				parameterMap.put("uid", uid);
				// The cached userid of the logged-in user goes in as fans, paired with the row's
				// uid.
				parameterMap.put("fans",
						DataCacheShared.readData(context, "userid"));

				// A null return or an exception leaves result null, and the exception message is
				// kept in errorStr.
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					result = (Integer) object;
				}

			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Rebinds the rows whatever the result, so the bean's new mutual value is shown even
			// when the request failed.
			notifyDataSetChanged();
		}
	}

}
