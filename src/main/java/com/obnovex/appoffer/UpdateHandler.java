/*
 * Android Handler that turns messages into calls on the static WebView in AppOfferActivity. Code 0
 * recomputes the shown points; codes 2, 3, 5, 6 and 7 push updateState(index, code) into the page
 * for the offer at msg.arg1. Codes 2 and 6 also change the matching OfferItem in appList. Every
 * branch checks webView for null before using it.
 */
package com.obnovex.appoffer;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both start at -1 and are set per case; in the branches that use it, state always equals
        // msg.what.
        int state = -1;
        int index = -1;

        switch (msg.what) {
            case 0:
                if (AppOfferActivity.webView != null) {
                    if (AppOfferActivity.showTotalPoint == 1) {
                        // Reads stored points through PointsStore with the WebView's context, so
                        // this runs only while that view exists.
                        AppOfferActivity.currentPoints = PointsStore.getInstance(AppOfferActivity.webView.getContext()).getPoints();
                        // 兑换比率
                        if (AppOfferActivity.tradeRatio == 1) {
                            // The stored tradeRatio is loaded only while the ratio is exactly 1;
                            // once a different value is parsed, the static field keeps it for
                            // later messages.
                            String rateConfig = OfferUtils
                                    .getStoredValue(AppOfferActivity.webView.getContext(),
                                            "tradeRatio");
                            if (rateConfig != null)
                                AppOfferActivity.tradeRatio = Double.parseDouble(rateConfig);
                        }
                        // Scaled points are cut toward zero by the int cast: 150 points at ratio
                        // 0.25 give 37.5, shown as 37.
                        int showPoints = (int) (AppOfferActivity.currentPoints * AppOfferActivity.tradeRatio);
                        AppOfferActivity.webView.loadUrl("javascript:adwoRefreshCurrentPoints("
                                + showPoints + ");");
                    }
                }
                break;
            case 2:
                state = 2;
                try {
                    // The same arg1 picks both the page entry and the appList element.
                    index = msg.arg1;
                    if (AppOfferActivity.webView != null)
                        AppOfferActivity.webView.loadUrl("javascript:updateState(" + index + ","
                                + state + ");");

                    // An out-of-range index makes get throw; the catch below logs it after the
                    // page has already been updated.
                    if (AppOfferActivity.appList != null && AppOfferActivity.appList.size() > 0) {
                        OfferItem offerItem = AppOfferActivity.appList.get(index);
                        if (offerItem != null) {
                            // Code 2 marks the offer active and clears paused; code 6 sets paused
                            // and leaves active as it was.
                            offerItem.active = true;
                            offerItem.paused = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                state = 3;
                // Unlike codes 2 and 6, code 3 only updates the page and leaves appList untouched.
                index = msg.arg1;
                if (AppOfferActivity.webView != null)
                    AppOfferActivity.webView.loadUrl("javascript:updateState(" + index + "," + state
                            + ");");
                break;
            case 6:
                state = 6;
                try {
                    index = msg.arg1;
                    if (AppOfferActivity.webView != null)
                        AppOfferActivity.webView.loadUrl("javascript:updateState(" + index + ","
                                + state + ");");
                    if (AppOfferActivity.appList != null && AppOfferActivity.appList.size() > 0) {
                        OfferItem offerItem = AppOfferActivity.appList.get(index);
                        if (offerItem != null) {
                            offerItem.paused = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                state = 7;
                // Code 7 also touches only the page; the try guards just the loadUrl call.
                try {
                    index = msg.arg1;
                    if (AppOfferActivity.webView != null)
                        AppOfferActivity.webView.loadUrl("javascript:updateState(" + index + ","
                                + state + ");");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                state = 5;
                if (AppOfferActivity.webView != null) {
                    index = msg.arg1;
                    AppOfferActivity.webView.loadUrl("javascript:updateState(" + index + ","
                            + state + ");");
                }
                break;

            // Any other code, such as 1 or 4, is ignored.
            default:
                break;
        }
    }

}
