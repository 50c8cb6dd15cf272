/*
 * Handles broadcasts from the Getui push SDK by switching on the integer "action" extra. A
 * pass-through payload is acknowledged to the SDK, logged, parsed from JSON into a GetuiMessage
 * and shown as a notification whose tap opens PushJump. A client-id broadcast instead stores the
 * id. onReceive sets the manager and builder fields that showNotification uses, so
 * showNotification relies on onReceive having run first.
 */
package com.lorsarel.app.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.lorsarel.app.R;
import com.lorsarel.app.common.Constants;
import com.lorsarel.app.info.GetuiMessage;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.FastJsonTools;

public class PushDemoReceiver extends BroadcastReceiver {

	/**
	 * 保存收到的透传数据
	 */
	public static StringBuilder payloadData = new StringBuilder();
	/**
	 * Both fields are reassigned on every onReceive call and stay null until the first broadcast
	 * arrives.
	 */
	private NotificationManager manager;
	private Notification.Builder builder;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    //上面通知栏需要的参数，写在外面
				builder = new Notification.Builder(context);
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			// The receipt carrying these ids is sent even when the payload turns out to be null.
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			Log.i("第三方回执接口调用", (result ? "成功" : "失败"));

			if (payload != null) {
				// Decodes with the platform default charset, so non-ASCII text needs a matching
				// sender encoding.
				String data = new String(payload);

				Log.i("GetuiSdkDemo", "receiver payload : " + data);
				// The static builder collects every payload, one per line, across all receiver
				// instances in the process.
				payloadData.append(data);
				payloadData.append("\n");
				GetuiMessage message = FastJsonTools.getBean(data, GetuiMessage.class);

				showNotification(R.drawable.notification_icon, context, message);

			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			// Held in a static field, so each later client-id broadcast overwrites it
			// process-wide.
			Constants.CLIENT_ID = cid;
			break;

		default:
			break;
		}
	}

	/**
	 * 生成一个未被占用的通知ID
	 * @param context
	 * @return
	 */
	public int checknid(Context context){
		// Picks a random id in 0..99999 and recurses until the cache holds an empty value under
		// that id's string key; for example, a random value of 0.4271 gives 42710, which is kept
		// only if the value stored under "42710" is empty.
		int nid;
		nid = (int) (Math.random()*100000);
		if(!DataCacheShared.readData(context, nid+"").equals("")){
			return checknid(context);
		}
		return nid;
	}
	/**
     * 判断应用程序是否运行
     * @param context
     * @return
     */
    private boolean isRunningForeground (Context context)
    {
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if(!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
            return true;
        }

        return false;
    }

    /**
     * 显示通知
     * @param icon
     * @param context
     * @param message
     */
  public void showNotification(int icon,final Context context,GetuiMessage message){
	  // The same nid serves as the PendingIntent request code and the notification id, so each
	  // notification gets its own PendingIntent and slot instead of replacing an earlier one.
	  int nid = checknid(context);
	  Log.i("aaa","跳转前");

		Intent notificationIntent = new Intent(context, PushJump.class);
		// PushJump reads this back with getSerializableExtra under the same key.
		notificationIntent.putExtra("getuimessage", message);
		// 不同的 RequestCode 保证每条通知的 PendingIntent 不同
		PendingIntent pendingIntent = PendingIntent.getActivity(context,nid,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);


	    builder.setContentIntent(pendingIntent);

	    builder.setContentTitle("您有新的消息");
	    builder.setContentText(message.getContent());
	    //第一次提示消息的时候显示在通知栏上
	    builder.setTicker("有通知来了");
	    builder.setSmallIcon(icon);
	    //让声音、振动无论按照什么设置都要强制乎叫
	    builder.setDefaults(Notification.DEFAULT_ALL);
	    Notification notification = builder.build();
	    notification.defaults |= Notification.DEFAULT_SOUND;
	    //　发起通知
	    manager.notify(nid,  notification);



		  }

}
