/*
 * Binds ticket approval entries to finished-ticket rows, with the same fields, price rule and
 * status mapping as the check-in list.
 */
package com.lorsarel.app.activity.mainpage.setting.adapter;

import android.content.Context;

import com.lorsarel.app.R;
import com.lorsarel.app.info.ActOrderApprovalInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.ViewHolder;

import java.util.List;

public class MyTicketFinshAdapter extends CommonAdapter<ActOrderApprovalInfoBean> {
	private Context  context; 
	public MyTicketFinshAdapter(Context context, List<ActOrderApprovalInfoBean> datas,int layoutid) {
		
		super(context, datas,layoutid);
		// context is kept only so convert can look up the status colour resources.
		this.context=context;
	}
	@Override
	public void convert(ViewHolder holder,ActOrderApprovalInfoBean item) {
		holder.setImageURI(R.id.iv_pic,item.getAimgpath());
		holder.setText(R.id.tv_title,item.getAtitle());
		holder.setText(R.id.tv_time,item.getStarttime());
		// Only the exact string "0" counts as free; "0.00" would be shown as "￥0.00".
		if(item.getAprice().equals("0")){
			holder.setText(R.id.tv_money,"免费");
		}else{
			holder.setText(R.id.tv_money,"￥"+item.getAprice());
		}
		// Statuses 1 to 4 each set a label and a colour. For unlisted values, tv_status is left
		// with whatever text and colour it already had.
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
