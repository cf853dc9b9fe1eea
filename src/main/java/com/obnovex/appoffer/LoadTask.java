package com.obnovex.appoffer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * After the wall is rendered: marks the offers installed since the list was loaded, then starts
 * the background refresh of the balance.
 */
class LoadTask extends AsyncTask<Void, Void, List<Integer>> {
	final AppOfferActivity activity;
	private final Context context;

	LoadTask(AppOfferActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected List<Integer> doInBackground(Void... params) {
		List<Integer> installed = new ArrayList<Integer>();
		// This runs off the UI thread and only reads the list. The installed flags are set later,
		// in onPostExecute, on the UI thread.
		for (int i = 0; i < AppOfferActivity.appList.size(); i++) {
			OfferItem item = AppOfferActivity.appList.get(i);
			// Installed means the kept state record says "installed". A missing record gives null
			// and counts as not installed.
			if (!item.installed && item.hasPackageName
					&& "installed".equals(OfferUtils.checkInstalled(context, item.packageName))) {
				installed.add(i);
			}
		}
		return installed;
	}

	@Override
	protected void onPostExecute(List<Integer> installed) {
		for (int index : installed) {
			AppOfferActivity.appList.get(index).installed = true;
			Message message = AppOfferActivity.uiHandler.obtainMessage(3);
			message.arg1 = index;
			// handleMessage runs the handler's code at once on this thread rather than through the
			// queue, so each row is updated before the refresh below starts.
			AppOfferActivity.uiHandler.handleMessage(message);
		}
		// The refresh starts only after every newly installed offer is marked.
		activity.startBackgroundThread();
	}
}
