/*
 * Shows an offer list in a WebView by expanding an HTML template file into a second file and
 * loading that file. onCreate restores any saved list and mode, copies stored currency, ratio,
 * display flag and point balance into static fields, and picks the template by
 * OfferUtils.offerMode. renderTemplate then writes the output, loads it and starts a LoadTask.
 * Most state is static, so it outlives any single activity instance.
 */
package com.obnovex.appoffer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class AppOfferActivity extends Activity {
	protected static final int MODE_DEFAULT = 0;
	protected static final int MODE_THREE = 3;
	protected static final int MODE_FIVE = 5;
	protected static final int MODE_SIX = 6;
	protected static final int MODE_SEVEN = 7;
	protected static final int FEATURE_PROGRESS = Window.FEATURE_PROGRESS;
	Dialog progressDlg;
	protected static String appCachePath;
	private RelativeLayout rootLayout;
	/**
	 * One params object is shared by the root layout and the web view so both fill the window.
	 */
	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	protected static String currencyUnit = "";
	/**
	 * Multiplier applied to raw point values before display, with the result rounded to the
	 * nearest int.
	 */
	protected static double tradeRatio = 1;
	protected static int showTotalPoint = 1;
	protected static int currentPoints = 0;
	protected static Handler uiHandler = new UpdateHandler();
	/**
	 * Default template and its rendered copy; onCreate swaps both for modes 4 and 5.
	 */
	String filePath = OfferUtils.basePath + "wall_template/AndroidPoints.html";
	String outPath = OfferUtils.basePath + "wall_template/newAndroidPoints.html";
	/**
	 * Static, so it survives activity recreation; it is also written to the saved-state bundle.
	 */
	static List<OfferItem> appList = new ArrayList<OfferItem>();
	static WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			appList = savedInstanceState.getParcelableArrayList("appMap");
			String offerMode = OfferUtils.getStoredValue(this, "offermode");
			if(offerMode != null){
				// A non-numeric stored mode throws NumberFormatException here.
				OfferUtils.offerMode = Integer.parseInt(offerMode);
			}
		}
		// The progress feature has to be requested before setContentView, which is why it comes
		// first.
		requestWindowFeature(FEATURE_PROGRESS);
		setProgressBarVisibility(true);
		rootLayout=new RelativeLayout(this);
		rootLayout.setLayoutParams(lp);
        setContentView(rootLayout);
        setupWebView();
        
        String currencyUnitStr = OfferUtils.getStoredValue(this, "currencyUnit");
        if(currencyUnitStr != null){
        	currencyUnit = currencyUnitStr;
        }
        String currencyRatioStr = OfferUtils.getStoredValue(this, "tradeRatio");
        if(currencyRatioStr != null){
        	tradeRatio = Double.parseDouble(currencyRatioStr);
        }
        
        String totalPointStr = OfferUtils.getStoredValue(this, "isshowpoint");
        if(totalPointStr != null){
        	// Integer.decode also accepts hex ("0x10") and leading-zero octal forms.
        	showTotalPoint = Integer.decode(totalPointStr);
        }
        PointsStore pointsStore = PointsStore.getInstance(this);
		currentPoints = pointsStore.getPoints();
        // Mode 4 and mode 5 each use their own template; any other mode keeps the default pair.
        if(OfferUtils.offerMode == 4){
        	filePath = OfferUtils.basePath + "wall_template/AndroidMixesPoints.html";
            outPath = OfferUtils.basePath + "wall_template/newAndroidMixesPoints.html";
        }
        else if(OfferUtils.offerMode == 5){
        	filePath = OfferUtils.basePath + "wall_template/AndroidMixes.html";
            outPath = OfferUtils.basePath + "wall_template/newAndroidMixes.html";

        }
		File f = new File(filePath); 
			// A missing template clears the stored decisionUpdateDate, which buildRequestJson
			// reads, and then closes the activity without rendering.
			if(!f.exists()){
				Log.e("Example Offer SDK 2.1","Initiating failed as default file lost, please reinitiate again.");
				OfferUtils.clearStoredValue(this, "decisionUpdateDate");
				finish();
				return;
			}
        renderTemplate(filePath, outPath);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The cast only works because appList is always an ArrayList, whether newly created or
		// restored from the bundle.
		outState.putParcelableArrayList("appMap", (ArrayList)appList);
		super.onSaveInstanceState(outState);
	}
	private void startAsyncLoad(Context context){
		new LoadTask(this,context).execute();
	}
	private void setupWebView() {
		webView = new WebView(AppOfferActivity.this);
 		webView.setWebViewClient(new OfferWebViewClient2(this));
 		webView.setWebChromeClient(new OfferChromeClient2(this));
 		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
 		webView.setVerticalScrollBarEnabled(false);
 		webView.setHorizontalScrollBarEnabled(false);
 		CookieManager.getInstance().setAcceptCookie(true);
 		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setGeolocationEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		// 启用JavaScript支持
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
 		webSettings.setDatabaseEnabled(true);
 		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
 		// Computed once per process, since the field is static.
 		if (appCachePath == null) {
 			appCachePath = "/data/data/" + getPackageName() + "/cache";
 		}
 		webView.setOnTouchListener(new OfferTouchListener(this));
 		rootLayout.addView(webView, lp);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		OfferDetailPopup.getInstance(this).release();
		// Clears the static reference only when it belongs to this activity, so a web view created
		// by a newer instance is kept.
		if (webView != null && webView.getContext() == this) {
			webView = null;
		}
		if(progressDlg != null){
			progressDlg.dismiss();
		}
	}
	/**
	 * Line-based expander with two modes: while stringBuilder is null, lines pass through with
	 * global placeholders filled in; a begin marker starts collecting lines into stringBuilder,
	 * and the matching end marker emits the collected block once per list item. End markers are
	 * checked first, so they close collection even while a block is being gathered.
	 */
	protected void renderTemplate(String templatePath, String outputPath){
		String dataline = "";
        BufferedReader input = null;
        PrintStream printStr=null;
        try {
        	 input = new BufferedReader(new InputStreamReader(new FileInputStream(templatePath), "utf-8"));
        	 printStr=new PrintStream(new FileOutputStream(outputPath),true , "utf-8");
        	StringBuilder stringBuilder = null;
			while ((dataline = input.readLine()) != null) {
				if(dataline.contains("$list_end$")){
					if(appList != null && appList.size() > 0){
						for(int i = 0,j = appList.size(); i < j; i++){
							OfferItem offerItem = appList.get(i);
							
							// In mode 4, items with points <= 0 are left out of the first list,
							// and showList is set to "show", which only affects $show_list2$ on
							// lines after this point.
							if(OfferUtils.offerMode == 4){
								if(offerItem.points <= 0){
									OfferUtils.showList = "show";
									continue;
								}
							}
							// Every item starts from a fresh copy of the collected block, so
							// substitutions never carry over between items.
							String tmp = stringBuilder.toString();
							if(tmp.contains("$ad_index$")){
								tmp = tmp.replace("$ad_index$", i+"");
							}
							if(tmp.contains("$icon_url$")){
								// Item text fields go through htmlEncode; the currency unit and
								// numeric values are inserted as they are.
								tmp = tmp.replace("$icon_url$", TextUtils.htmlEncode(offerItem.iconUrl));
							}
							if(tmp.contains("$name$")){
								tmp = tmp.replace("$name$", TextUtils.htmlEncode(offerItem.name));
							}
							if(tmp.contains("$brief_intro$")){
								tmp = tmp.replace("$brief_intro$", TextUtils.htmlEncode(offerItem.briefIntro));
							}
							if(tmp.contains("$bonus_intro$")){
								tmp = tmp.replace("$bonus_intro$", TextUtils.htmlEncode(offerItem.bonusIntro));
							}
							if(tmp.contains("$pointnum$")){
								if(offerItem.installed){
									// Installed items show a fixed label instead of a point count.
									tmp = tmp.replace("$pointnum$", "已送");
								}
								else{
									// Example: 30 points at a ratio of 1.5 shows 45, and 15 points
									// at 0.1 rounds 1.5 up to 2.
									int shownPoints  =  (int)Math.round(offerItem.points * tradeRatio);
								
									tmp = tmp.replace("$pointnum$", shownPoints+"");
								}
							}
							if(tmp.contains("$coin_unit$")){
								tmp = tmp.replace("$coin_unit$", currencyUnit);
							}
							if(tmp.contains("$coin_unit_title$")){
								tmp = tmp.replace("$coin_unit_title$", currencyUnit);
							}
							if(tmp.contains("$detail_intro$")){
								tmp = tmp.replace("$detail_intro$", TextUtils.htmlEncode(offerItem.detailIntro));
							}
							if(tmp.contains("$d_confirm$")){
								tmp = tmp.replace("$d_confirm$", offerItem.downloadConfirm+"");
							}
							if(tmp.contains("$isShowTotalPoint$")){
								tmp = tmp.replace("$isShowTotalPoint$", showTotalPoint+"");
							}
							if(tmp.contains("$app_name$")){
								tmp = tmp.replace("$app_name$", TextUtils.htmlEncode(offerItem.name));
							}
							if(tmp.contains("$app_id$")){
								tmp = tmp.replace("$app_id$", offerItem.appId+"");
							}
							if(tmp.contains("$issetup$")){
								tmp = tmp.replace("$issetup$", offerItem.installed+"");
							}
							printStr.println(tmp);
							printStr.flush();
						}
					}
					// The end-marker line itself is never written, and resetting the builder
					// returns the expander to pass-through mode.
					stringBuilder = null;
				}
				else if(dataline.contains("$list_end2$")){
					if(appList != null && appList.size() > 0){
						for(int i = 0,j = appList.size(); i < j; i++){
							OfferItem offerItem = appList.get(i);
							// The second list only ever emits items when offerMode is 4, and only
							// items with exactly zero points, so items with negative points appear
							// in neither list.
							if(offerItem.points == 0 && OfferUtils.offerMode == 4){
								String tmp = stringBuilder.toString();
								if(tmp.contains("$ad_index2$")){
									// The index is the item's position in the full appList, so it
									// lines up with $ad_index$ in the first list.
									tmp = tmp.replace("$ad_index2$", i+"");
								}
								if(tmp.contains("$icon_url2$")){
									tmp = tmp.replace("$icon_url2$", TextUtils.htmlEncode(offerItem.iconUrl));
								}
								if(tmp.contains("$name2$")){
									tmp = tmp.replace("$name2$", TextUtils.htmlEncode(offerItem.name));
								}
								if(tmp.contains("$brief_intro2$")){
									tmp = tmp.replace("$brief_intro2$", TextUtils.htmlEncode(offerItem.briefIntro));
								}
								printStr.println(tmp);
								printStr.flush();
							}
						}
						
					}
					stringBuilder = null;
				}
				else{
					if(stringBuilder != null){
						stringBuilder.append(dataline);
						stringBuilder.append("\n");
					}
					else{
						// Outside a block, only lines containing '$' are checked for markers or
						// placeholders.
						if(dataline.contains("$")){
							if(dataline.contains("$list_begin$")){
								// The begin-marker line is still written out below with the marker
								// removed, while the block collection starts with a leading
								// newline.
								dataline = dataline.replace("$list_begin$", "");
								stringBuilder = new StringBuilder();
								stringBuilder.append("\n");
							}
							else if(dataline.contains("$list_begin2$")){
								dataline = dataline.replace("$list_begin2$", "");
								stringBuilder = new StringBuilder();
								stringBuilder.append("\n");
							}
							else{
								if(dataline.contains("$current_points$")){
									// The balance uses the same ratio and rounding as the per-item
									// points.
									int shownPoints  =  (int)Math.round(currentPoints * tradeRatio);
									dataline = dataline.replace("$current_points$", shownPoints+"");
								}
								if(dataline.contains("$coin_unit$")){
									dataline = dataline.replace("$coin_unit$", currencyUnit);
								}
								if(dataline.contains("$coin_unit_title$")){
									dataline = dataline.replace("$coin_unit_title$", currencyUnit);
								}
								if(dataline.contains("$isShowTotalPoint$")){
									dataline = dataline.replace("$isShowTotalPoint$", showTotalPoint+"");
								}
								if(dataline.contains("$show_list2$")){
									dataline = dataline.replace("$show_list2$", OfferUtils.showList);
								}
								
							}
						}
						printStr.println(dataline);
        				printStr.flush();
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null)
					input.close();
				if (printStr != null){
					printStr.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs after the finally block even if reading or writing failed, so a partly written file
		// may be loaded before the LoadTask starts.
		webView.loadUrl("file://" + outputPath);
		
		startAsyncLoad(this);
	}
	final void startBackgroundThread(){
		// Runs BackgroundTask on a plain new thread that is not tied to the activity lifecycle.
		new Thread(new BackgroundTask(this)).start();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The popup is re-laid out only while it is showing and the new orientation is landscape
		// or portrait.
		if(OfferDetailPopup.isShowing){
			if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
				OfferDetailPopup.getInstance(this).updateLayout(webView);
			}
		}
	}


}
