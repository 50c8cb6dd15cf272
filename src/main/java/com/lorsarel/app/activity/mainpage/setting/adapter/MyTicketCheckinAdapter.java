/*
 * Binds ticket approval entries to list rows, showing a picture, title, start time, price and a
 * review status with its own text colour.
 */
package com.lorsarel.app.activity.mainpage.setting.adapter;

import android.content.Context;

import com.lorsarel.app.R;
import com.lorsarel.app.info.ActOrderApprovalInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.ViewHolder;

import java.util.List;

public class MyTicketCheckinAdapter extends CommonAdapter<ActOrderApprovalInfoBean> {
	private Context  context; 
	public MyTicketCheckinAdapter(Context context, List<ActOrderApprovalInfoBean> datas,int layoutid) {
		
		super(context, datas,layoutid);
		// context is kept only to resolve colour resources in convert.
		this.context=context;
	}
	@Override
	public void convert(ViewHolder holder,ActOrderApprovalInfoBean item) {
		holder.setImageURI(R.id.iv_pic,item.getAimgpath());
		holder.setText(R.id.tv_title,item.getAtitle());
		holder.setText(R.id.tv_time,item.getStarttime());
		// A price of exactly "0" shows "免费" (free). Any other value, such as "25", is shown as
		// "￥25" without reformatting.
		if(item.getAprice().equals("0")){
			holder.setText(R.id.tv_money,"免费");
		}else{
			holder.setText(R.id.tv_money,"￥"+item.getAprice());
		}
		// Status 1 to 4 map to under review, approved, rejected and expired, each with its own
		// colour resource. Any other value sets neither text nor colour on tv_status.
		switch (item.getStatus()) {
		case 1:
			holder.setText(R.id.tv_status,"审核中");
			holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.myticketstatus_shenhezhong_color));
			break;
		case 2:
			holder.setText(R.id.tv_status,"审核成功");
			holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.myticketstatus_tongguo_color));
			break;
		case 3:
			holder.setText(R.id.tv_status,"拒绝");
			holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.red_bg));
			break;
		case 4:
			holder.setText(R.id.tv_status,"已过期");
			holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.signustextcolor));
			break;
		default:
			break;
		}
	
	
	}

}
