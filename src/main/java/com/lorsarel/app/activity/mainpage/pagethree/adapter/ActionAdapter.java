/*
 * Binds an ActivityInfoBean to a list row: the cover picture, date, description with browse count,
 * a white-bordered logo, an optional tag view, the title and an offline marker. Tapping the
 * picture opens OffLineActionActivity when the item's type is 2 and ActionContent otherwise,
 * passing the item id under "id".
 */
package com.lorsarel.app.activity.mainpage.pagethree.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.action.ActionContent;
import com.lorsarel.app.activity.mainpage.action.OffLineActionActivity;
import com.lorsarel.app.info.ActivityInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.ViewHolder;

import java.util.List;

public class ActionAdapter extends CommonAdapter<ActivityInfoBean> {
    private Context context;
    public ActionAdapter(Context context, List<ActivityInfoBean> datas, int layoutid) {
        super(context, datas, layoutid);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final ActivityInfoBean t) {
        holder.setImageURI(R.id.iv_pic,t.getContent());
        holder.setText(R.id.tv_entime, t.getDatestr());
        // For example, description "Party" with a browse count of 12 gives "· Party· 12人浏览".
        holder.setText(R.id.tv_content,"· "+t.getDescription()+"· "+t.getBrowsecount()+"人浏览");
        holder.setImageURI(R.id.iv_logo,t.getLogo());
        holder.setBorderWidth(R.id.iv_logo, 6);
        holder.setBorderColor(R.id.iv_logo, Color.WHITE);
        // The tag view is hidden first, so it ends up visible only when the label is non-empty.
        holder.setViewInVisible(R.id.tagview);
        if(!t.getLabel().equals("")) {
            holder.setTagView(R.id.tagview, t.getLabel());
            holder.setViewVISIBLE(R.id.tagview);
        }

        // A null type is checked first and counts as not offline, which also keeps the Integer
        // from being unboxed when null.
        if (t.getType()!=null&&t.getType()==2){
            holder.setViewVISIBLE(R.id.iv_offline_mark);
        }else{
            holder.setViewGone(R.id.iv_offline_mark);
        }


        // The click handler repeats the type test at click time, so the offline mark and the
        // opened screen always agree.
        holder.setOnClickListener(R.id.iv_pic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转到活动详情页面
                if (t.getType()!=null&&t.getType()==2){//线下活动
                    Intent intent = new Intent(context, OffLineActionActivity.class);
                    intent.putExtra("id",t.getId());
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context,ActionContent.class);
                    intent.putExtra("id",t.getId());
                    context.startActivity(intent);
                }
            }
        });
        holder.setText(R.id.tv_lbl,t.getTitle());
    }
}
