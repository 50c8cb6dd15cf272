/*
 * Binds each UserInfoBean to a row of the list of people who joined an activity. It shows the
 * avatar from its path or a default picture, with a border colour and icon chosen by gender. Users
 * whose istophot is "1" get the icon made visible and a red border. Tapping the icon opens that
 * user's OtherCenterActivity.
 */
package com.lorsarel.app.activity.mainpage.action.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.ViewHolder;

import java.util.List;

/**
 * 参与活动人列表更多的页面
 */
public class ActionJoinUsMoreAdapter extends CommonAdapter<UserInfoBean>{
	private Context context;
	private List<UserInfoBean> datas;
	public ActionJoinUsMoreAdapter(Context context, List<UserInfoBean> datas,
			int layoutid) {
		super(context, datas, layoutid);
		this.context = context;
		this.datas = datas;
	}
	@Override
	public void convert(ViewHolder helper, UserInfoBean item) {
		// An empty image path falls back to the default avatar.
		if(!item.getImgpath().equals("")){
			helper.setImageURI(R.id.iv_uhead, item.getImgpath());
		}else{
			helper.setImageResource(R.id.iv_uhead, R.drawable.pic_touxiang);
		}
		helper.setBorderWidth(R.id.iv_uhead, 3);
		// Gender "0" gets a red border and the icon_wm2 icon; any other value gets blue and
		// icon_man2.
		if(item.getGender().equals("0")){
			helper.setBorderColor(R.id.iv_uhead, Color.rgb(207, 33, 31));
			helper.setImageResource(R.id.img_tophot, R.drawable.icon_wm2);
		}else{
			helper.setBorderColor(R.id.iv_uhead, Color.rgb(32, 120, 185));
			helper.setImageResource(R.id.img_tophot, R.drawable.icon_man2);
		}
		// Only here is img_tophot made visible, and the red border overrides the gender colour set
		// just above.
		if(item.getIstophot().equals("1")){
			helper.setViewVISIBLE(R.id.img_tophot);
			helper.setBorderColor(R.id.iv_uhead, Color.rgb(207, 33, 31));
		}
		helper.setOnClickListener(R.id.img_tophot, new OpenOtherCenterActivityOnClickListener(item));
	}
	/**
	 * 对图片绑定打开用户中心
	 */
	class OpenOtherCenterActivityOnClickListener implements View.OnClickListener{
		private UserInfoBean ub;
		public OpenOtherCenterActivityOnClickListener(UserInfoBean ub){
			this.ub = ub;
		}
		@Override
		public void onClick(View v) {
			// Uses the context passed to the adapter's constructor to start the user's centre
			// page, keyed by the user's id.
			Intent intent = new Intent(context, OtherCenterActivity.class);
			intent.putExtra("userid", ub.getId());
			context.startActivity(intent);
		}
	}
}
