/* Plain stand-in for an analytics service's MobclickAgent (a service that is not rebuilt): logs only. */
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    public static void onProfileSignIn(String userId) {
        Log.d("MobclickAgent", "sign in " + userId);
    }
}
