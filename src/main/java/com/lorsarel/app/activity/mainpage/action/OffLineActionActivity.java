/*
 * Shows one offline activity's detail page. A background task fetches the activity by id for the
 * stored user, then fills the banner, host logos, title, time, address, fee, a decrypted HTML
 * description and a row of joined users' avatars. The response's isjoin and state values decide
 * whether the join button stays enabled. Tapping the button opens OffLineActionPayActivity with
 * the fee type, and a result code 100 whose "rs" extra is "100" closes this page. After the HTML
 * loads, MyHandler resizes the WebView, and the show-all button lets it wrap its whole content
 * again.
 */
package com.lorsarel.app.activity.mainpage.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.mainpage.otherpage.SharedFriendActivity;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.activity.utilpage.MyMapActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.ActivityInfoBean;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.util.DES;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.views.CircleImageView;

import java.util.HashMap;

public class OffLineActionActivity extends BaseActivity
{
	@ViewInject(R.id.tv_showhtmlall) private ImageView tv_showhtmlall;
	@ViewInject(R.id.iv_imgtopbg) private ImageView iv_imgtopbg;
	@ViewInject(R.id.iv_toplogo) private CircleImageView iv_toplogo;
	@ViewInject(R.id.iv_joinus_icon) private ImageView iv_joinus_icon;
	@ViewInject(R.id.tv_tvlogotext) private TextView tv_tvlogotext;
	@ViewInject(R.id.tv_title) private TextView tv_title;
	@ViewInject(R.id.tv_time) private TextView tv_time;
	@ViewInject(R.id.iv_zhubanfanglogo) private ImageView iv_zhubanfanglogo;
	@ViewInject(R.id.tv_address) private TextView tv_address;
	@ViewInject(R.id.tv_themoney) private TextView tv_themoney;
	@ViewInject(R.id.tv_htmltext) private WebView tv_htmltext;
	@ViewInject(R.id.tv_joinus) private TextView tv_joinus;
	@ViewInject(R.id.ll_joinuspeople) private LinearLayout ll_joinuspeople;
	@ViewInject(R.id.ll_joinfriend) private LinearLayout ll_joinfriend;
	private LayoutInflater           mInflater;
	/**
	 * Kept as strings from the response and passed unchanged to the map screen by linktowebmap.
	 */
	private String Latitude;
	private String Longitude;
	/**
	 * Set in onEnd to "0" when the cost is "0" and to "1" otherwise; it is null until a fetch
	 * succeeds.
	 */
	private String paytype;
	@ViewInject(R.id.ll_jianbianlayout) private LinearLayout ll_jianbianlayout;
	/**
	 * Copied from the response in onEnd; tv_joinus refuses sign-up only when it is 1.
	 */
	private Integer isjoin=0;
	private String id;
	private String tuisong="";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_offlineaction);
		ViewUtils.inject(this);
		mInflater=LayoutInflater.from(context);
		id=this.getIntent().getStringExtra("id");
		if(this.getIntent().getStringExtra("tuisong")!=null)
		{
			tuisong=this.getIntent().getStringExtra("tuisong");
		}	
		iv_toplogo.setBorderColor(Color.rgb(255, 255, 255));
		iv_toplogo.setBorderWidth(5);
		new GetActionContentHotDataThread(true, context).execute();
	}
	/**
	 * Builds the overflow tile. It uses the avatar layout with a "more" icon and a hidden badge,
	 * and opens the full joined list for this activity id.
	 */
	public View getMoreJoinus()
	{
		View view=mInflater.inflate(R.layout.item_offlineaction, null);
		CircleImageView iv_uhead=(CircleImageView) view.findViewById(R.id.iv_uhead);
		CircleImageView img_tophot=(CircleImageView) view.findViewById(R.id.img_tophot);
		Glide.with(context).load(R.drawable.icon_ticket_more).into(iv_uhead);
		img_tophot.setVisibility(View.GONE);
		iv_uhead.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(context, ActionJoinUsMoreActivity.class);
				intent.putExtra("aid", id);
				startActivity(intent);			
			}
		});
		return view;
	}
	/**
	 * Builds one avatar tile. A null user gives an invisible placeholder that still takes its
	 * slot, which keeps the row's spacing.
	 */
	public View getTouxiang(UserInfoBean ub)
	{
		View view=mInflater.inflate(R.layout.item_offlineaction, null);
		CircleImageView iv_uhead=(CircleImageView) view.findViewById(R.id.iv_uhead);
		CircleImageView img_tophot=(CircleImageView) view.findViewById(R.id.img_tophot);
		if(ub!=null)
		{
			Glide.with(context).load(ub.getImgpath()).into(iv_uhead);
			iv_uhead.setBorderWidth(3);
			// Gender "0" gets a red border and icon_wm2; any other value gets a blue border and
			// icon_man2.
			if(ub.getGender().equals("0"))
			{
				iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
				Glide.with(context).load(R.drawable.icon_wm2).into(img_tophot);
			}else
			{
				iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
				Glide.with(context).load(R.drawable.icon_man2).into(img_tophot);
			}
			// Istophot "1" then replaces the badge with vipico and the border with red, whatever
			// the gender.
			if(ub.getIstophot().equals("1"))
			{
				Glide.with(context).load(R.drawable.vipico).into(img_tophot);
				iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
			}
			iv_uhead.setOnClickListener(new OpenOtherCenterActivityOnClickListener(ub));
		}
		else
		{
			iv_uhead.setVisibility(View.INVISIBLE);
			img_tophot.setVisibility(View.INVISIBLE);
		}
		
		return view;
	}
	public void linktowebmap(View v)
	{
		Intent intent=new Intent(this,MyMapActivity.class);
		intent.putExtra("title", "活动地址");
		intent.putExtra("Latitude", Latitude);
		intent.putExtra("Longitude", Longitude);	
    	startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// Only a result code 100 for request 100 with an "rs" extra of "100" closes this page;
		// every other result keeps it open.
		if (requestCode==100&&resultCode==100&&data!=null&&data.getStringExtra("rs").equals("100")) {

			finish();
		}
	}


	public void back(View v)
	{
		if(tuisong.equals("1"))
		{
			Intent intent=new Intent(this, MainActivity.class);
		    startActivity(intent);
		}
		finish();
	}
	@OnClick(R.id.tv_joinus)
	public void tv_joinus(View v)
	{
		// Only isjoin 1 is refused here. onEnd separately disables the button for isjoin 1 or 2
		// and for state 1.
		if(isjoin==1)
		{
			showToast("您已经报过名了不能再次报名");
		}
		else
		{
			Intent intent=new Intent(context, OffLineActionPayActivity.class);
			intent.putExtra("aid", id);
			intent.putExtra("paytype", paytype);
			startActivityForResult(intent, 100);
		}
		
	}
	@OnClick(R.id.tv_showhtmlall)
	public void tv_showhtmlall(View v)
	{
		
		// Replaces the fixed height set by MyHandler with wrap-content so the whole description
		// shows, then hides the show-all button and ll_jianbianlayout.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);								
		tv_htmltext.setLayoutParams(p);
		tv_showhtmlall.setVisibility(View.GONE);
		ll_jianbianlayout.setVisibility(View.GONE);
	}
	public void more(View v)
	{
		Intent intent=new Intent(context,SharedFriendActivity.class);
		intent.putExtra("bid", id);
		// ActionContent sends "3" in the same extra for its page.
		intent.putExtra("type", "6");
		context.startActivity(intent);
	}
	public class GetActionContentHotDataThread extends
	BaseAsyncTask<ActivityInfoBean> {
		protected GetActionContentHotDataThread(boolean isDialog,
				Context context) {
			super(isDialog, context);
		}
		@Override
		protected ActivityInfoBean doInBackground(ActivityInfoBean... params) {
			ActivityInfoBean activityInfo = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("context", context);
				parameterMap.put("code",String.valueOf(10034));
				parameterMap.put("id", id);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					activityInfo = (ActivityInfoBean) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return activityInfo;
		}

		@Override
		protected void onEnd(ActivityInfoBean t) {
			// A null result leaves the page unfilled, with isjoin at 0 and paytype null.
			if (t == null) {
				return;
			}
			isjoin=t.getIsjoin();
			Glide.with(context).load(t.getContent()).into(iv_imgtopbg);
			Glide.with(context).load(t.getLogo()).into(iv_toplogo);
			tv_tvlogotext.setText(t.getHostname());
			tv_title.setText(t.getTitle());
			//判断活动状态
			tv_time.setText(t.getDatestr());
			// isjoin 1 and 2 both disable the button, with different labels. A state of 1 is
			// checked afterwards and overrides either, so an ended activity always shows the ended
			// label.
			if(t.getIsjoin()==1)
			{
				tv_joinus.setEnabled(false);
				tv_joinus.setBackgroundColor(getResources().getColor(R.color.offlinejoinusenable));
		         tv_joinus.setText("已报名");
			}else if(t.getIsjoin()==2)
			{
				tv_joinus.setEnabled(false);
				tv_joinus.setBackgroundColor(getResources().getColor(R.color.offlinejoinusenable));
		         tv_joinus.setText("审核中");
			}
			
			if(t.getState()==1)
			{
				tv_joinus.setEnabled(false);
				tv_joinus.setBackgroundColor(getResources().getColor(R.color.offlinejoinusenable));
		         tv_joinus.setText("已结束");
			}
			tv_address.setText(t.getAddress());
			// A cost of exactly "0" is free and sets paytype "0". Any other cost is shown per
			// person and sets paytype "1", so a cost of 50 shows 收费情况：50/人.
			if(t.getCost().equals("0"))
			{
				paytype="0";
				tv_themoney.setText("收费情况：免费");
			}else
			{
				paytype="1";
				tv_themoney.setText("收费情况："+t.getCost()+"/人");
			}
			
			String html="";
			try
			{
				// If decryption throws, html stays empty and the WebView loads an empty page.
				html=DES.decryptDES(t.getEditdetail(), "DES_KEY_PLACEHOLDER");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			tv_htmltext.getSettings().setJavaScriptEnabled(true); 
			   
			tv_htmltext.loadDataWithBaseURL(null, html,"text/html", "utf-8", null);
			tv_htmltext.setSaveEnabled(false);
			// onPageFinished creates MyHandler and posts to it, so the resize runs on the main
			// thread after the HTML has been laid out.
			tv_htmltext.setWebViewClient(new WebViewClient() {  		        
			     public void onPageFinished(WebView view, String url) {  
			          
			         // html加载完成之后，调整WebView高度

			         	 new MyHandler().sendEmptyMessage(0);
			     }  

			 	});
			Glide.with(context).load(t.getHost()).into(iv_zhubanfanglogo);
			Latitude=t.getLatitude();
			Longitude=t.getLongitude();
			// Shows at most seven avatars, pads shorter rows with invisible placeholders and adds
			// an overflow tile when there are more users. For 3 users, i runs from 3 to 7, adding
			// 5 placeholders for 8 tiles. For 10 users, 7 avatars plus the overflow tile also give
			// 8. Exactly 7 users give 7 tiles.
			if(t.getJoinUserlist()!=null&&t.getJoinUserlist().size()>0)
			{
				int len=0;
				if(t.getJoinUserlist().size()<=7)
				{
					len=t.getJoinUserlist().size();
				}
				else
				{
					len=7;
				}
				for(int i=0;i<len;i++)
				{
					ll_joinuspeople.addView(getTouxiang(t.getJoinUserlist().get(i)));
				}
				if(len<7)
					for(int i=len;i<=7;i++)
					{
						ll_joinuspeople.addView(getTouxiang(null));
					}
				if(t.getJoinUserlist().size()>7)
				{
					ll_joinuspeople.addView(getMoreJoinus());
				}
			}
			else
			{
				// With no joined users, the avatar row stays empty and its icon is hidden.
				iv_joinus_icon.setVisibility(View.GONE);
			}
			
		}
		
	}
	@SuppressLint("HandlerLeak") 
    class MyHandler extends Handler {  
	    @Override  
	    public void handleMessage(Message msg) {  
	        super.handleMessage(msg);  

	        if(tv_htmltext.getHeight()!=0)
	    	{
	    		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, tv_htmltext.getHeight()/2);								
	    		tv_htmltext.setLayoutParams(p);
	    	}
	    	else
	    	{
	    		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1500);								
	    		tv_htmltext.setLayoutParams(p);
	    	}
	        
	    	Log.i("a",tv_htmltext.getHeight()+"");
	    }  
	}
	/**
	 * Holds one user so that each avatar opens OtherCenterActivity with that user's id.
	 */
	class OpenOtherCenterActivityOnClickListener implements View.OnClickListener
	{
		private UserInfoBean ub;
		public OpenOtherCenterActivityOnClickListener(UserInfoBean ub) {
			this.ub=ub;
		}
		@Override
		public void onClick(View v)
		{
			Intent intent=new Intent(context, OtherCenterActivity.class);
			intent.putExtra("userid", ub.getId());
			startActivity(intent);
		}
		
	}
}
