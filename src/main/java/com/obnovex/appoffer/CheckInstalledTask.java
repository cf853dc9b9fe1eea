/*
 * Sends the charge request for an installed app off the UI thread through
 * NetworkHelper.fetchChargeResult. Back on the UI thread, applyInstalled stores the app's state as
 * installed under its key and notifies the list handler and the detail popup handler. The Integer
 * result is passed along but never examined.
 */
package com.obnovex.appoffer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

/**
 * AsyncTask which reports an installed app and refreshes the offer list.
 */
class CheckInstalledTask extends AsyncTask {
    final ZkmmBroadcastReceiver owner;
    private final String url;
    private final String appKey;
    private final Context context;
    private final int position;

    CheckInstalledTask(ZkmmBroadcastReceiver owner, String url, String appKey, Context context, int position) {
        this.owner = owner;
        this.url = url;
        this.appKey = appKey;
        this.context = context;
        this.position = position;
    }

    @Override
    protected Object doInBackground(Object... params) {
       return checkInstalled();
    }

    @Override
    protected void onPostExecute(Object result) {
        applyInstalled((Integer) result);
    }

    protected void applyInstalled(Integer result) {
        super.onPostExecute(result);
        
        OfferUtils.putAppState(appKey, "installed", context);
    
        // The list handler is a static field, so it stays null until the list activity sets it.
        // handleMessage is called directly, so both messages run synchronously here and in order,
        // and the second one carries the row position in arg1.
        if(AppOfferActivity.uiHandler != null){
    		
    		Message message=AppOfferActivity.uiHandler.obtainMessage();
    		message.what = 0;
    		AppOfferActivity.uiHandler.handleMessage(message);
    		
    		message=AppOfferActivity.uiHandler.obtainMessage();
    		message.what = 3;
    		message.arg1 = position;
    		AppOfferActivity.uiHandler.handleMessage(message);
        }
    	
    	if(OfferDetailPopup.handler != null){
    		OfferDetailPopup.handler.sendEmptyMessage(3);
    	}
    }
    
    protected Integer checkInstalled() {
        return NetworkHelper.fetchChargeResult(url);
    }
}
