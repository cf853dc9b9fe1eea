/*
 * Reports an app launch to the offer url on a separate thread and then starts the app's launcher
 * activity. When the activity starts, it also tells the offer list handler which row was opened.
 */
package com.obnovex.appoffer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;

/**
 * Runnable which reports the launch in a worker thread and launches the app.
 */
class LaunchAppRunnable implements Runnable{
	final ZkmmBroadcastReceiver owner;
    private final Context context;
    private final String url;
    private final String packageName;
    private final int position;

    LaunchAppRunnable(ZkmmBroadcastReceiver owner, Context context, String url, String packageName, int position) {
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.packageName = packageName;
        this.position = position;
        
    }

    @Override
    public void run() {
    	final PackageManager pm = context.getPackageManager();
    	String reportStatsUrl;
    	// The url gets "&" when it already has a query string and "?" otherwise, so "x?a=1"
    	// becomes "x?a=1&eventid=10".
    	if(url.contains("?")){
    		reportStatsUrl = url + "&eventid=" + 10;
    	}else{
    		reportStatsUrl = url + "?eventid=" + 10;
    	}
    	// The report goes out on its own thread whether or not the package can be launched, and it
    	// does not hold up the launch.
    	new Thread(new ReportRunnable(this, reportStatsUrl)).start();
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        // A null intent, meaning the package has no launcher entry or is not installed, starts
        // nothing and sends no message.
        if (launchIntent != null) {
            context.startActivity(launchIntent);
            if(AppOfferActivity.uiHandler != null){
        		
        		Message message=AppOfferActivity.uiHandler.obtainMessage();
        		message.what = 7;
        		message.arg1 = position;
        		AppOfferActivity.uiHandler.handleMessage(message);
            }
        }
    }
}
