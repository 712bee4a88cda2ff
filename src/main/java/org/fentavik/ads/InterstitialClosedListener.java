/*
 * Callback run when an interstitial or app-open flow ends, shown or not.
 */
package org.fentavik.ads;

public interface InterstitialClosedListener {
    void onInterstitialClosed(InterstitialClosedParams params);
}
