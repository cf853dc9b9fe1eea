package com.obnovex.appoffer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Process-wide singleton. points and adwoPid are static, so they outlive destroy(), which only
 * clears the instance reference.
 */
public final class ZkmmAppOffer {
	private static ZkmmAppOffer instance = null;
	protected static String adwoPid = "";
	protected static PointsStore points = null;
	OfferListener listener;
	ProgressDialog progressDialog;
	protected int maxShows = 100;
	volatile boolean initialized = false;
	
	/**
	 * Get an instance of ZkmmAppOffer, load appoffer relavent information
	 * @param context
	 * @param applicationID
	 * @return ZkmmAppOffer
	 */
	public static final ZkmmAppOffer getInstance(Context context, final String applicationID) {
		// Construction happens inside the class lock so concurrent callers get one instance.
		synchronized (ZkmmAppOffer.class) {
			if (instance == null) {
				// The constructor can return early on a null context or bad ID, leaving a
				// half-set-up instance that is still cached.
				instance = new ZkmmAppOffer(context, applicationID);
				Log.d(OfferUtils.TAG,"isEmulator():"+NetworkHelper.isEmulator());

			}
		}
		return instance;
	}
	
	/**
	 * Call it when the app is switched off.
	 * @return void
	 */
	public void destroy(){
		// Clearing instance lets the next getInstance build a new object; static state stays.
		instance = null;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Set keywords to filter appoffers have these keywords.
	 * @param keywords
	 * @return void
	 */
	public static void setKeywords(final String[] keywords) {
		if (keywords != null) {
			OfferUtils.keywords = keywords;
		}
	}

	/**
	 * 返回积分点数
	 * Points available
	 * @return current available points
	 */
	@Deprecated
	public int getOfferPoints() {
		// points is null until the constructor finds OfferUtils ready.
		if (points == null) {
			return 0;
		} else {
			return points.getPoints();
		}
	}

	/**
	 * 消费积分点,成功返回true,如失败返回false。
	 * Spend the points
	 * @return true if the points were spent; otherwise, false.
	 */
	@Deprecated
	public boolean spendOfferPoints(final int pointsToSpend, Context context) {
		boolean ret = false;
		if (context == null || points == null)
			return ret;

		// Local deduction happens first; the server sync below runs only when it succeeds.
		ret = points.deductPoints(pointsToSpend);
		if (ret) {
			if (null != AppOfferActivity.uiHandler) {
				Message refreshMessage = AppOfferActivity.uiHandler.obtainMessage();
				refreshMessage.what = 0;
				// Calls handleMessage directly, so the what=0 message runs synchronously on the
				// caller's thread.
				AppOfferActivity.uiHandler.handleMessage(refreshMessage);
			}
			new Thread(new SpendPointsTask(this,context,pointsToSpend)).start();
		}

		return ret;
	}

	/**
	 * 返回用户能看到的虚拟币金额,如失败返回0。
	 * @return the number of virtual currency that users can see, otherwise, return 0.
	 */
	public int getTotalOfferVirtualCurrency(final Context context) {
		int ret = 0;
		if (points == null) {
			return ret;
		}

		String tradeRatio = OfferUtils.getStoredValue(context, "tradeRatio");
		if (tradeRatio != null) {
			// Currency = round(ratio * points), e.g. ratio "0.5" with 7 points gives round(3.5) =
			// 4. A non-numeric preference throws NumberFormatException.
			ret = (int) Math.round(Double.parseDouble(tradeRatio) * points.getPoints());
		} else {
			Log.e(OfferUtils.TAG, "Failed to get virtual points.");
		}

		return ret;
	}

	/**
	 * 消费虚拟币,成功返回消费的虚拟币金额,如失败返回0。
	 * Spend the virtual currency.
	 * @return if success, return the virtual currency spent; otherwise, 0.
	 */
	public int consumeVirtualCurrency(Context context, final double amount) {
		int ret = 0;
		if (context == null || points == null)
			return ret;

		String tradeRatio = OfferUtils.getStoredValue(context, "tradeRatio");
		if (tradeRatio != null) {
			// Points = round(amount / ratio), e.g. 10 currency at ratio 2.5 costs 4 points.
			// Amounts that round to 0 points are rejected.
			int pointsToSpend = (int) Math.round(amount / Double.parseDouble(tradeRatio));
			if (pointsToSpend > 0 && points.deductPoints(pointsToSpend)) {
				if (null != AppOfferActivity.uiHandler) {
					Message refreshMessage = AppOfferActivity.uiHandler.obtainMessage();
					refreshMessage.what = 0;
					AppOfferActivity.uiHandler.handleMessage(refreshMessage);
				}
				new Thread(new ConsumeCurrencyTask(this,context,pointsToSpend)).start();
				// Returns the requested amount truncated to int, not the value of the points
				// actually spent.
				ret = (int) amount;
			}
		} else {
			Log.e(OfferUtils.TAG, "Failed to get virtual ratio.");
		}

		return ret;
	}


	/**
	 * 设置监听器
	 * Set up an OfferListener 
	 * @return void
	 */
	public void setOfferListener(OfferListener listener) {
		if(listener != null){
			this.listener = listener;
		}
	}


	/**
	 * 用来控制显示的offer,最多显示num数限制的offer
	 * Show limited offers
	 * @return true if the offers were not initialized yet
	 */
	public final boolean showOffer(Context context) {
		boolean ret = false;
		if (context == null) {
			Log.e(OfferUtils.TAG, "Context can not be null!");
			return ret;
		}
		
		String strMaxshows = OfferUtils.getStoredValue(context, "maxshows");
		if (strMaxshows != null) {
			// Integer.decode accepts "0x" and "#" prefixes; a malformed value throws.
			maxShows = Integer.decode(strMaxshows);
		}
		String maxshowsRecord = OfferUtils.getStoredValue(context, "maxshows_record");
		// The limit is passed only when the record is strictly greater than maxShows.
		if (maxshowsRecord != null && Integer.decode(maxshowsRecord) > maxShows) {
			Log.e(OfferUtils.TAG, "Daily offer showing reaches the max amount permitted.");

		} else {
			//not initialized
			if(!initialized){
				Log.e(OfferUtils.TAG, "Try to initiate before show offer.");
				// Compares references; since adwoPid starts as the "" literal, this holds only
				// until a PID has been assigned.
				if(adwoPid != ""){
					loadOffers(context, adwoPid);
				}
				// Returns true whenever not yet initialized, even if loading was not started.
				ret = true;
			}

		}
		return ret;
	}

	private ZkmmAppOffer(Context context, final String applicationID) {

		// parameter test
		if ( context == null) {
			return;
		}
		// The application ID must be exactly 32 characters. Other values leave adwoPid unset.
		if (applicationID == null || applicationID.length() != 32) {
			Log.e(OfferUtils.TAG, "Incorrect Adwo_PID.  Should 32 [a-z,0-9] characters: " + " " + applicationID);
			return;
		}
		

		adwoPid = applicationID;
		OfferUtils.savePreference("adwoPID", adwoPid, context);

		String recordDate = OfferUtils.getStoredValue(context, "record_date");
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowString = dateFormat.format(now);
		// When the date changes, the daily show counter is reset to 1.
		if (recordDate == null || ! nowString.equals(recordDate)) {
			OfferUtils.savePreference("record_date", nowString, context);
			OfferUtils.savePreference("maxshows_record", "1", context);
		}

		OfferRequestHelper.adwoKey = AdwoKey.getInstance(context);
		OfferUtils.displayMetrics = context.getResources().getDisplayMetrics();
		File file = new File(OfferUtils.storagePath);
		// If mkdirs fails, the exists check below aborts the rest of setup.
		if (!file.exists()) {
			file.mkdirs();
		}

		//check external storage;
		if (!file.exists()) {
			Log.e(OfferUtils.TAG, "No external storage." );
			return;
		}

		//touch the handlers so they are created on this thread
		Handler uiHandler = AppOfferActivity.uiHandler;
		Handler popupHandler = OfferDetailPopup.handler;
		//handlers otherthread
		new Thread(new InitTask(this,context)).start();
		new Thread(new InitRunnable(this,context)).start();
			
		// points is created only once OfferUtils reports ready; otherwise getters return 0.
		if ( OfferUtils.isReady(context) ) {
			if(points == null){
				points = PointsStore.getInstance(context);//init the points
			}

			Log.d(OfferUtils.TAG,"init..." + applicationID);
			Log.d(OfferUtils.TAG,"package:" + context.getPackageName());
				
			}
		
	}

	private void loadOffers(Context context, final String applicationID){
		// Any earlier dialog is dismissed so only one is showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(context);
		// Progress circle in dialog
		progressDialog.setMessage("数据加载中，请稍等...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
		new LoadOffersTask(this,context,applicationID).execute();

	}


	public void dismissProgressDialog(){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}


}
