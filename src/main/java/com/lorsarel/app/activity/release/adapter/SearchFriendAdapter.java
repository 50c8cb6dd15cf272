/*
 * Fills a user row with the avatar (the user's image path, or a default picture when it is empty),
 * a border and small icon chosen from gender and the istophot flag, the name, and a signature line
 * that is hidden when empty.
 */
package com.lorsarel.app.activity.release.adapter;

import android.content.Context;
import android.graphics.Color;

import com.lorsarel.app.R;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.ViewHolder;

import java.util.List;

public class SearchFriendAdapter extends CommonAdapter<UserInfoBean> {

    public SearchFriendAdapter(Context context, List<UserInfoBean> datas, int layoutid) {
        super(context, datas, layoutid);
    }

    @Override
    public void convert(ViewHolder holder, UserInfoBean t) {
        // 用户头像的显示
        if(t.getImgpath() != null && !t.getImgpath().equals("") ) {
            holder.setImageURI(R.id.iv_uhead, t.getImgpath());

        }else {
            holder.setImageResource(R.id.iv_uhead, R.drawable.pic_touxiang);
        }

        holder.setBorderWidth(R.id.iv_uhead, 3);
        // Gender "0" gives a red border and icon_wm2; any other value, including null, gives a
        // blue border and icon_man2.
        if(t.getGender() != null && t.getGender().equals("0")) {
            holder.setBorderColor(R.id.iv_uhead,Color.rgb(207, 33, 31));
            holder.setImageResource(R.id.img_tophot,R.drawable.icon_wm2);
        }else {
            holder.setBorderColor(R.id.iv_uhead,Color.rgb(32, 120, 185));
            holder.setImageResource(R.id.img_tophot,R.drawable.icon_man2);
        }
        // 头牌用户显示VIP图标
        if(t.getIstophot() != null && t.getIstophot().equals("1")){
            holder.setImageResource(R.id.img_tophot, R.drawable.vipico);
            holder.setBorderColor(R.id.iv_uhead,Color.rgb(207, 33, 31));
        }

        holder.setText(R.id.tv_uname,t.getName());
        //个性签名的显示
        if(t.getSignature() != null && !t.getSignature().equals("")){
            holder.setText(R.id.tv_signature,t.getSignature());
            holder.setViewVISIBLE(R.id.tv_signature);
        }else{
            holder.setViewGone(R.id.tv_signature);
        }
    }



}
