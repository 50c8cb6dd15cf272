/*
 * Fills each row of a follow list from a FansInfoBean: the name, the signature, an avatar with a
 * border set by gender or top-hot status, and a follow button whose label follows the mutual
 * field. Tapping the avatar opens OtherCenterActivity for that user. Tapping the button opens
 * LoginActivity when no user id is cached; otherwise it goes to TakeCareOnClickListener. That
 * listener changes the bean's mutual value at once and starts a SetCareThread. The thread sends
 * the follow or unfollow request through MessageAdapter.AdapterCode in the background, then
 * redraws the list in onPostExecute so the row shows the new state.
 */
package com.lorsarel.app.activity.mainpage.pageone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.FansInfoBean;
import com.lorsarel.app.util.CommonAdapter;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class TakeCareAdapter extends CommonAdapter<FansInfoBean> {
    /**
     * Kept so that the listeners and SetCareThread can start activities, read resources and read
     * the cached user id.
     */
    private Context context;
    public TakeCareAdapter(Context context, List<FansInfoBean> datas, int layoutid) {
        super(context, datas, layoutid);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final FansInfoBean t) {
        holder.setText(R.id.tv_name, t.getUsername());
        holder.setText(R.id.tv_sg, t.getSignature());
        // An empty image path falls back to the bundled default avatar.
        if(!t.getImgpath().equals("")){
            holder.setImageURI(R.id.iv_uhead, t.getImgpath());
        }else{
            holder.setImageResource(R.id.iv_uhead,R.drawable.pic_touxiang);
        }

        holder.setOnClickListener(R.id.iv_uhead, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, OtherCenterActivity.class);
                // The row's uid goes under the "userid" extra, so the opened screen gets the
                // clicked user's id.
                it.putExtra("userid",t.getUid());
                context.startActivity(it);
            }
        });
        holder.setBorderWidth(R.id.iv_uhead, 3);

        // Gender "0" gets a red border and one icon; any other value gets a blue border and the
        // other icon.
        if(t.getGender().equals("0")){
            holder.setBorderColor(R.id.iv_uhead, Color.rgb(207, 33, 31));
            holder.setImageResource(R.id.img_tophot, R.drawable.icon_wm2);
        }else{
            holder.setBorderColor(R.id.iv_uhead, Color.rgb(32, 120, 185));
            holder.setImageResource(R.id.img_tophot, R.drawable.icon_man2);
        }

        // This runs after the gender branch, so for a top-hot user the vipico icon and red border
        // override the gender choice.
        if(t.getIstophot().equals("1")){
            holder.setImageResource(R.id.img_tophot, R.drawable.vipico);
            holder.setBorderColor(R.id.iv_uhead, Color.rgb(207, 33, 31));
        }

        // Mutual "1" shows the mutual-follow label and "0" the already-followed label; any other
        // value, including the "2" set on unfollow, shows the add-follow label and colour.
        if(t.getMutual().equals("1")){
            holder.setText(R.id.tv_takecare, "相互关注");
            holder.clearDrawable(R.id.tv_takecare);
            holder.setTextColor(R.id.tv_takecare, context.getResources().getColor(R.color.center_text_color));
        }else if(t.getMutual().equals("0")){
            holder.setText(R.id.tv_takecare, "已关注");
            holder.setDrawable(R.id.tv_takecare, context.getResources().getDrawable(R.drawable.icon_ygz), null, null, null);
            holder.setTextColor(R.id.tv_takecare, context.getResources().getColor(R.color.center_text_color));
        }else{
            holder.setDrawable(R.id.tv_takecare, context.getResources().getDrawable(R.drawable.icon_focuson), null, null, null);
            holder.setText(R.id.tv_takecare, "加关注");
            holder.setTextColor(R.id.tv_takecare, context.getResources().getColor(R.color.me_btn_color));
        }

        // With an empty cached user id, the button leads to the login screen and sends no request.
        if (!DataCacheShared.readData(context, "userid").equals("")) {
            // 注册点击事件
            holder.setOnClickListener(R.id.tv_takecare, new TakeCareOnClickListener(t));
        }else{
            holder.setOnClickListener(R.id.tv_takecare, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            });
        }

    }
    /**
     * Holds its own row's bean, so each click changes that bean and sends that user's uid.
     */
    class TakeCareOnClickListener implements View.OnClickListener {
        private FansInfoBean t = null;
        public TakeCareOnClickListener(FansInfoBean t) {
            this.t = t;
        }

        @Override
        public void onClick(View v) {
            // When the row is the current user, the click only shows a toast and nothing changes.
            if (DataCacheShared.readData(mContext, "userid").equals(t.getUid())) {
                Toast.makeText(mContext, "你不能关注自己", Toast.LENGTH_LONG).show();
            } else {
                // Both "1" and "0" lead to unfollow: the bean becomes "2" and the task is started
                // with carelb 2.
                if (t.getMutual().equals("1")) { //相互关注取消关注
                    t.setMutual("2");
                    new SetCareThread(2,t.getUid()).execute();
                }else if (t.getMutual().equals("0")) { //已关注取消关注
                    t.setMutual("2");
                    new SetCareThread(2,t.getUid()).execute();
                }else { //加关注
                    t.setMutual("0");
                    new SetCareThread(1,t.getUid()).execute();
                }
            }
        }
    }

    /**
     * Sends one follow change for uid; a carelb of 1 means follow, and any other value is sent as
     * unfollow.
     */
    public class SetCareThread extends AsyncTask<Integer, Integer, Integer> {
        private int carelb ;
        private String uid;
        public SetCareThread(int carelb,String uid){
            this.carelb = carelb;
            this.uid = uid;
        }

        private String errorStr = null;

        @Override
        protected Integer doInBackground(Integer... params) {
            Integer result = null;
            try {
                HashMap<String, Object> parameterMap = new HashMap<String, Object>();
                // A carelb of 1 picks request code 10019; any other value picks 10035.
                if(carelb!=1){
                    parameterMap.put("code", String.valueOf(10035));
                }else{
                    parameterMap.put("code", String.valueOf(10019));
                }
                parameterMap.put("context", context);
                parameterMap.put("uid", uid);
                // "fans" is the current user's cached id, and "uid" is the user being followed or
                // unfollowed.
                parameterMap.put("fans", DataCacheShared.readData(context, "userid"));
                Object object = MessageAdapter.AdapterCode(parameterMap);
                if (object != null) {
                    result = (Integer) object;
                }
            } catch (Exception ex) {
                // Any exception leaves result null and keeps the message in errorStr.
                errorStr = ex.getMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The bean was already changed on click, so this redraw shows the new label whatever
            // result came back.
            notifyDataSetChanged();
        }
    }

}
