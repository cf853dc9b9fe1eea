package com.obnovex.appoffer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.io.File;

/*
 * Receives the broadcast sent when a package is added or replaced.
 * If the package belongs to a recorded offer, the install event is reported
 * to the offer's click url and a follow-up task is scheduled.
 */
public class ZkmmBroadcastReceiver extends BroadcastReceiver{	
	
	@Override 
	public void onReceive(Context context, Intent intent) 
	{ 
		if(intent !=null)
		{
			String action = intent.getAction();
			if(Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action) || 
					Intent.ACTION_PACKAGE_REPLACED.equalsIgnoreCase(action)){
				// getData() may be null for a malformed intent; the resulting exception is not
				// inside the try.
				String pkgName = intent.getData().getSchemeSpecificPart();
				String appInfo = OfferUtils.getAppRecord(context,pkgName);
				if(appInfo!=null){
					try{
						// The record is split on ",,,". Index 8 must exist or an exception is
						// caught below. Index 9 (file path) is optional.
						String[] fields = appInfo.split(",,,");
						
						String clickUrl = fields[3];
						String potentialAction = fields[4];
						String filePath = null;
						String adPid = fields[7];
						int position = Integer.decode(fields[8]);
						if(fields.length >= 10){
							filePath = fields[9];							
						}
						// both fields must be numeric
						Integer.decode(potentialAction);
						Integer.decode(adPid);
						
						// Later checks override earlier ones, so the market-record check (12) wins
						// over the local-file check (11).
						int eventId = 9;//completed
						
						if(filePath != null && (new File(OfferUtils.basePath+filePath)).exists()){
							eventId = 11;//already installed
							Log.e("ZKMM Appoffer","This app has been installed in the deivce.");
						}
						
						String url = OfferUtils.getMarketRecord(context, pkgName);
						if( url != null){
							eventId = 12;//downloaded by other markets
							Log.e("ZKMM Appoffer","This app has been downloaded in the deivce by other markets.");
						}
						
						
						String reportUrl;
						// Appends eventid with & or ? depending on whether the URL already has a
						// query.
						if (clickUrl.contains("?")) {
							reportUrl = clickUrl + "&eventid=" + eventId;
						} else {
							reportUrl = clickUrl + "?eventid=" + eventId;
						}							
						
			    		new CheckInstalledTask(
			    			this, 
			    			reportUrl, 
			    			pkgName,
			    			context,
			    			position).execute(); 
						// The launch runs one second later on the Looper of the receiving thread.
						new Handler().postDelayed(
								new LaunchAppRunnable(
									this,
									context,
									clickUrl,
									pkgName,
									position
								),1000);
						
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
	} 

	} 
}
