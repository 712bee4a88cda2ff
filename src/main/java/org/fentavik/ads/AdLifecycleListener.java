/*
 * Callback given a parameter map when the app tries to show an interstitial or rewarded ad.
 */
package org.fentavik.ads;

import java.util.HashMap;

public interface AdLifecycleListener {
    void onInterstitialTryShow(HashMap<String, Object> params);
    void onRewardedTryShow(HashMap<String, Object> params);
}
