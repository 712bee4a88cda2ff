/*
 * Callback run each time a single native ad of a batch loads.
 */
package org.fentavik.ads;

public interface NativeAdListener {
    void onNativeAdLoaded();
}
