// Stand-in for Google Mobile Ads' LoadAdError: the error given when an ad fails to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    LoadAdError(String message) {
        super(message);
    }
}
