package zenrelor.darna.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.tasks.CommerceUrlTask;

public class Notifier extends BroadcastReceiver {

    public Notifier() {}

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras;
        Intent openURL;
        String url = "";
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
         extras = intent.getExtras();
        if (extras != null) {
            try{
                url = extras.getString("commerceUrl");
            } catch (Exception e){

            }
            try {
                if(AppUtils.isBelowRequestThreshold())
                {
                    AppUtils.noOp();
                    CommerceUrlTask commerceUrlTask = new CommerceUrlTask(url, AppUtils.getCounterQuery());
                   commerceUrlTask.execute(new Void[0]);
                }
                Uri webpage = Uri.parse(extras.getString("deepLink"));
                openURL = new Intent();
                openURL.setAction(Intent.ACTION_VIEW);
                openURL.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openURL.setData(webpage);
                context.startActivity(openURL);
            } catch (Exception e) {
            }
        }
    }
}
