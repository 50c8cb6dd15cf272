/*
 * Binds each LabelInfoBean to a row showing its content and post count. A tap on the row opens
 * either the activity page or the hot-label page, depending on the label's isactivity flag.
 */
package com.lorsarel.app.activity.mainpage.pagetwo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.action.ActionContent;
import com.lorsarel.app.activity.mainpage.otherpage.HotLabelActivity;
import com.lorsarel.app.info.LabelInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.ViewHolder;

import java.util.List;

/**
 * 搜索标签适配器
 */
public class SearchLabelAdapter extends CommonAdapter<LabelInfoBean> {

	private Context context;

	public SearchLabelAdapter(Context context, List<LabelInfoBean> datas, int layoutid) {
		super(context, datas, layoutid);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder holder, final LabelInfoBean t) {
		holder.setText(R.id.tv_name, t.getContent());
		// The count is followed by "贴", so a count of 12 shows as "12贴".
		holder.setText(R.id.tv_sg, t.getCount() + "贴");
		// Only isactivity 1 opens ActionContent, with activityid passed as "id". Any other value
		// opens HotLabelActivity with the label's own id and its content.
		if (t.getIsactivity() == 1) {
			holder.setOnClickListener(R.id.rl, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 打开活动页面
					Intent intent = new Intent(context, ActionContent.class);
					intent.putExtra("id", t.getActivityid());
					context.startActivity(intent);
				}
			});
		} else {
			holder.setOnClickListener(R.id.rl, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 打开热门标签页面
					Intent it = new Intent(context, HotLabelActivity.class);
					it.putExtra("id", t.getId());
					it.putExtra("content", t.getContent());
					context.startActivity(it);
				}
			});
		}
	}
}
