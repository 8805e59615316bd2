/*
 * Stand-in for the ad SDK's StartAppAd. The ad service is not rebuilt here: this keeps only the
 * members the app calls, so that its code runs, and shows no ads.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void init(Context context, String developerId, String appId) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    public static void showSlider(Activity activity) {
    }

    public void loadAd() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }
}
