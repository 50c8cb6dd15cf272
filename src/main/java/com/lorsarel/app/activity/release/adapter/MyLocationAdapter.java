/*
 * Binds each BaiDuMapInfoBean in the list to a row by writing its address into tv_name; the data
 * list and row layout are passed through CommonAdapter's constructor.
 */
package com.lorsarel.app.activity.release.adapter;

import android.content.Context;

import com.lorsarel.app.R;
import com.lorsarel.app.info.BaiDuMapInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.ViewHolder;

import java.util.List;

public class MyLocationAdapter extends CommonAdapter<BaiDuMapInfoBean> {

    public MyLocationAdapter(Context context, List<BaiDuMapInfoBean> datas, int layoutid) {
        super(context, datas, layoutid);
    }

    @Override
    public void convert(ViewHolder holder, BaiDuMapInfoBean t) {
        holder.setText(R.id.tv_name,t.getAddr());
    }
}
