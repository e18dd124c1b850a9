// Stand-in for Google Mobile Ads' InterstitialAd: every load succeeds, and showing the ad
// reports it shown then dismissed, all through the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        if (shown == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            shown.onAdShowedFullScreenContent();
            shown.onAdDismissedFullScreenContent();
        });
    }
}
