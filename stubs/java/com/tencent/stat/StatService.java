/* Plain stand-in for an analytics service's StatService (a service that is not rebuilt): logs only. */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class StatService {
    public static void trackCustomEvent(Context context, String event, String... args) {
        Log.d("StatService", event + " " + Arrays.toString(args));
    }
}
