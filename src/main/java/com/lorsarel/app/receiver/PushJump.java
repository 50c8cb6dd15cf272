/*
 * Relays a tapped push notification to a screen. It reads the GetuiMessage that PushDemoReceiver
 * attached, clears the app's notifications, starts an activity chosen by the message's type string
 * and then finishes itself. Every activity it starts gets the extra "tuisong" set to "1".
 */
package com.lorsarel.app.receiver;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lorsarel.app.activity.mainpage.action.ActionContent;
import com.lorsarel.app.activity.mainpage.action.OffLineActionActivity;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.NewsActivity;
import com.lorsarel.app.activity.mainpage.pagefour.MessageActivity;
import com.lorsarel.app.activity.mainpage.pagefour.SendPrivateLetterActivity;
import com.lorsarel.app.info.GetuiMessage;

public class PushJump extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("aaaaa","跳转中");
        GetuiMessage message = (GetuiMessage) getIntent().getSerializableExtra("getuimessage");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the one that was
        // tapped.
        notificationManager.cancelAll();
        // Types "1" and "9" both open MessageActivity, while "2", "3" and "4" share the blog
        // detail screen, which gets the message id as "bid".
        if(message.getType().equals("1")){
            Intent i = new Intent(PushJump.this,MessageActivity.class);
            i.putExtra("tuisong","1");
            startActivity(i);
        }else if(message.getType().equals("2")||message.getType().equals("3")||message.getType().equals("4")){
            Intent i = new Intent(PushJump.this,BlogDetailsActivity.class);
            i.putExtra("bid",message.getId());
            i.putExtra("tuisong","1");
            startActivity(i);
        }else if(message.getType().equals("5")){
            Intent i = new Intent(PushJump.this,SendPrivateLetterActivity.class);
            i.putExtra("tuisong","1");
            // The private-letter screen takes the message's uid as "userid", not its id.
            i.putExtra("userid",message.getUid());
            startActivity(i);
        }else if(message.getType().equals("6")){
            Intent i = new Intent(PushJump.this,NewsActivity.class);
            // The news screen gets the message content as its title, along with the url and id.
            i.putExtra("title",message.getContent());
            i.putExtra("url",message.getUrl());
            i.putExtra("id",message.getId());
            i.putExtra("tuisong","1");
            startActivity(i);
        }else if(message.getType().equals("7")){
            Intent i = new Intent(PushJump.this,ActionContent.class);
            i.putExtra("id",message.getId());
            i.putExtra("tuisong","1");
            startActivity(i);
        }else if(message.getType().equals("8")){
            Intent i = new Intent(PushJump.this, OffLineActionActivity.class);
            i.putExtra("id",message.getId());
            i.putExtra("tuisong","1");
            startActivity(i);
        }else if(message.getType().equals("9")){
            Intent i = new Intent(PushJump.this,MessageActivity.class);
            i.putExtra("tuisong","1");
            startActivity(i);
        }
        // finish runs on every path, including an unmatched type that starts nothing, so this
        // relay activity leaves no screen of its own behind.
        finish();
    }
}
