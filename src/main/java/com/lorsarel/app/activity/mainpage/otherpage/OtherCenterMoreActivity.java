/*
 * Menu shown over a user's profile, offering a private letter, blacklisting, reporting or cancel,
 * for the user id in the "bid" extra. The letter and blacklist actions first check that a stored
 * userid exists and send the user to login otherwise. The blacklist choice asks for confirmation
 * in YesOrNoPageActivity and relays that answer back to the caller.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.pagefour.SendPrivateLetterActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.activity.utilpage.YesOrNoPageActivity;
import com.lorsarel.app.util.DataCacheShared;

public class OtherCenterMoreActivity extends BaseActivity{

	private String bid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_othercenter_more);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		bid=getIntent().getStringExtra("bid");
		ViewUtils.inject(this);
	}
	
	@OnClick(R.id.tv_sendletter)
	public void tv_sendprivateletter(View v){
		// An empty stored userid means no one is logged in, so the login screen opens instead.
		if(!DataCacheShared.readData(context, "userid").equals("")){
			Intent intent = new Intent(context,SendPrivateLetterActivity.class);
			intent.putExtra("userid",bid);
			startActivity(intent);
		}else{
			startActivity(new Intent(this, LoginActivity.class));
		}
		// The menu closes whichever screen was opened.
		finish();
	}

	@OnClick(R.id.btn_add_black)
	public void joinblacklist(View v){
		if(!DataCacheShared.readData(context, "userid").equals("")){
			Intent intent = new Intent(context,YesOrNoPageActivity.class);
			intent.putExtra("title","是否加入黑名单？");
			// Unlike the other actions, this does not finish, so the menu stays alive to receive
			// the confirmation in onActivityResult.
			startActivityForResult(intent, 100);
		}else{
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}
	
	@OnClick(R.id.btn_jubao)
	public void jubao(View v){
		Intent intent = new Intent(context,SharedFriendActivity.class);
		intent.putExtra("bid", bid);
		// Reporting reuses the share screen with type "5" and the profile's bid, and needs no
		// login check here.
		intent.putExtra("type","5");
		startActivity(intent);
		finish();
	}
	
	@OnClick(R.id.iv_finish)
	public void cencel(View v){
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==100 && data !=null){
			// The confirmation Intent is passed back unchanged, so the caller's request-100
			// handler can read its "yesORno" extra.
			setResult(100,data);
			finish();
		}
	}
}
