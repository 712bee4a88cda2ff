/*
 * Callback that receives the AdView once a banner is ready.
 */
package org.fentavik.ads;

import com.google.android.gms.ads.AdView;

public interface BannerReadyListener {
    void onBannerReady(AdView result);
}
