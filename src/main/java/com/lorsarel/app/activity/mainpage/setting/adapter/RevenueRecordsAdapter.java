/*
 * Lists revenue records, but every row shows the same fixed HTML sentence whatever string the item
 * holds.
 */
package com.lorsarel.app.activity.mainpage.setting.adapter;

import android.content.Context;
import android.text.Html;

import com.lorsarel.app.R;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.ViewHolder;

import java.util.List;

public class RevenueRecordsAdapter extends CommonAdapter<String> {
	public RevenueRecordsAdapter(Context context, List<String> datas,int layoutid) {
		super(context, datas,layoutid);
	}

	@Override
	public void convert(ViewHolder holder,String item) {
		// Html.fromHtml turns the font tag into a coloured span around the amount 200.
		holder.setText(R.id.tv_tixianprice, Html.fromHtml("你微信提现<font color=\"#DD4F4D\">200</font>元已到账"));
	}

}
