/*
 * Loads the offer list for a key in the background. Then, on the UI thread, it closes the owner's
 * progress dialog, publishes the list through the static AppOfferActivity.appList, notifies the
 * owner's listener and opens the list activity. owner.initialized is true while loading and is
 * reset to false after either outcome. A successful load also increments a stored show counter.
 */
package com.obnovex.appoffer;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * AsyncTask which loads offers and opens the offer list.
 */
class LoadOffersTask extends AsyncTask {
    final ZkmmAppOffer owner;
    private final Context context;
    private final String key;

    LoadOffersTask(ZkmmAppOffer owner, Context context, String key) {
        this.owner = owner;
        this.context = context;
        this.key = key;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadOffers();
    }

    @Override
    @SuppressWarnings({"unchecked"})
    protected void onPostExecute(Object result) {
        applyResult((List<OfferItem>) result);
    }

    protected void applyResult(List<OfferItem> result) {
        super.onPostExecute(result);
        
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
            owner.progressDialog = null;
        } 

        // A null or empty result counts as failure, and the activity then gets an empty list
        // instead of null.
        if (result != null && result.size() > 0) {
            Log.i("Example Offer SDK 2.1","Initialization finished successfully.");

            AppOfferActivity.appList = result;
         
            if (owner.listener != null) {
                owner.listener.onReceiveAd();
            }
            

            Intent intent = new Intent(context,AppOfferActivity.class);
            // A new-task flag is required when the context is not an Activity, as with an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            String record = OfferUtils.getStoredValue(context, "maxshows_record");
            // The counter is stored as a string: a missing value starts it at "1", and otherwise
            // it is decoded and incremented, e.g. "4" becomes "5". A non-numeric stored value
            // makes Integer.decode throw NumberFormatException.
            if(record != null){
            	int shows = Integer.decode(record) + 1;
            	OfferUtils.savePreference("maxshows_record", shows+"",context);
    		}else{
            	OfferUtils.savePreference("maxshows_record", "1",context);
    		}
        } else {
            if (owner.listener != null) {
            	owner.listener.onFailedToReceiveAd();
            }
            Log.e("Example Offer SDK 2.1","Initialization failed.");

            AppOfferActivity.appList = new ArrayList<OfferItem>();
            
        }
        
        owner.initialized = false;
    }

    protected List<OfferItem> loadOffers() {
        owner.initialized = true;
        return OfferUtils.loadOffers(context, key);
    }
}
