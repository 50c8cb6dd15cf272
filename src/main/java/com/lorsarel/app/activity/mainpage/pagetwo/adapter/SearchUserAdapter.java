/*
 * Binds each UserInfoBean of a user list into a row showing name, signature, an avatar ringed by a
 * gender-coloured border, and a badge icon; tapping the row opens OtherCenterActivity with that
 * user's id.
 */
package com.lorsarel.app.activity.mainpage.pagetwo.adapter;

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

public class SearchUserAdapter extends CommonAdapter<UserInfoBean> {

	/**
	 * Kept for the row click listener, which starts the activity from this context.
	 */
	private Context context;
	private List<UserInfoBean> datas;
	public SearchUserAdapter(Context context, List<UserInfoBean> datas,
			int layoutid) {
		super(context, datas, layoutid);
		this.context = context;
		this.datas = datas;
	}

	@Override
	public void convert(ViewHolder holder, final UserInfoBean t) {
		holder.setText(R.id.tv_name, t.getName());
		holder.setText(R.id.tv_sg, t.getSignature());
		// An empty path falls back to the default avatar; a null one would throw here, since
		// equals is called on it.
		if(t.getImgpath().equals("")){
			holder.setImageResource(R.id.iv_uhead, R.drawable.pic_touxiang);
		}else{
			holder.setImageURI(R.id.iv_uhead, t.getImgpath());
		}
		holder.setBorderWidth(R.id.iv_uhead, 3);
		// Gender "1" gets the blue border rgb(32,120,185); any other value gets red
		// rgb(207,33,31).
		if(t.getGender().equals("1")){//男
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(32,120, 185));
			holder.setImageResource(R.id.img_tophot, R.drawable.icon_man2);
		}else{
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(207,33,31));
			holder.setImageResource(R.id.img_tophot, R.drawable.icon_wm2);
		}
		// Runs after the gender branch, so it overrides it: gender "1" with istophot "1" ends with
		// the vipico badge and a red border.
		if(t.getIstophot().equals("1")){
			holder.setImageResource(R.id.img_tophot, R.drawable.vipico);
			holder.setBorderColor(R.id.iv_uhead, Color.rgb(207,33,31));
		}
		holder.setOnClickListener(R.id.rl, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,OtherCenterActivity.class);
				intent.putExtra("userid", t.getId());
				context.startActivity(intent);
			}
		});
	}

}
