/*
 * Binds inbox conversation beans into list rows showing the sender's name, the last content, the
 * time and an unread-count badge. Each row also gets an avatar with a gender border and badge, and
 * tapping the avatar opens the sender's profile. setDatas appends further pages to the held list
 * and setDatasClear empties it, each followed by notifyDataSetChanged.
 */
package com.lorsarel.app.activity.mainpage.pagefour.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.info.InboxInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通信消息列表
 */
public class MessageMessageAdapter extends CommonAdapter<InboxInfoBean> {
	private List<InboxInfoBean> datas;
	private Context context;

	public MessageMessageAdapter(Context context, List<InboxInfoBean> datas, int layoutid) {
		super(context, datas, layoutid);
		this.datas = datas;
		this.context=context;
	}

	
	@Override
	public void convert(ViewHolder holder, final InboxInfoBean bean) {
		holder.setText(R.id.tv_name, bean.getFusername());
		holder.setText(R.id.tv_content, bean.getContent());
		holder.setText(R.id.tv_time, bean.getCreated());
		//未读信息数量圆框
		holder.setViewGone( R.id.iv_message_more);
		// Both badge views start hidden. A count above 99, e.g. 150, shows the badge with the
		// "more" icon and an empty number; a count from 1 to 99, e.g. 7, shows "7"; and 0 or less
		// leaves the badge hidden.
		holder.setViewGone( R.id.rl_numberlayout);
		if(bean.getReadcount()>99){
			holder.setViewVISIBLE(R.id.rl_numberlayout);
			holder.setViewVISIBLE(R.id.iv_message_more);
			holder.setText(R.id.tv_num,"");
		}else if(bean.getReadcount()<=99&&bean.getReadcount()>0){
			holder.setViewVISIBLE(R.id.rl_numberlayout);
			holder.setText(R.id.tv_num,bean.getReadcount()+"");
		}

		// An empty path falls back to the bundled default avatar.
		if (bean.getFimgpath().equals("")) {
			holder.setImageResource(R.id.iv_uhead, R.drawable.pic_touxiang);
		} else {
			holder.setImageURI(R.id.iv_uhead,bean.getFimgpath());
		}

		holder.setOnClickListener(R.id.iv_uhead, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {//跳转到他人资料页面
				Intent intent=new Intent(context,OtherCenterActivity.class);
				// The fid is put as-is as the userid extra read by OtherCenterActivity.
				intent.putExtra("userid",bean.getFid());
				context.startActivity(intent);
			}

		});
		holder.setBorderWidth(R.id.iv_uhead,3);
		// Gender "1" gets a blue border and the male badge; any other value gets a red border and
		// the female badge.
		if(bean.getFgender().equals("1")){
			holder.setBorderColor(R.id.iv_uhead,Color.rgb(32, 120, 185));
			holder.setImageResource(R.id.img_tophot,R.drawable.icon_man2);
		}else{
			holder.setBorderColor(R.id.iv_uhead,Color.rgb(207, 33, 31));
			holder.setImageResource(R.id.img_tophot,R.drawable.icon_wm2);
		}
		// This is applied after the gender step, so a tophot of "1" replaces the badge with the
		// vip icon and forces the red border.
		if(bean.getFistophot().equals("1")){
			holder.setImageResource(R.id.img_tophot,R.drawable.vipico);
			holder.setBorderColor(R.id.iv_uhead,Color.rgb(207, 33, 31));
		}
	}
	

	/**
	 * 设置数据
	 * 
	 * @param datas
	 */
	@Override
	public void setDatas(List<InboxInfoBean> datas) {
		// When no list is held yet, the incoming list becomes the held list; otherwise the page is
		// appended to it.
		if(this.datas==null){
			this.datas = new ArrayList<InboxInfoBean>();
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


}
