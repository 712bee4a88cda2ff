/*
 * Ad tags plus adShown. AppOpenManager sets adShown true only after a shown ad is dismissed, and
 * false when no ad could be shown.
 */
package org.fentavik.ads;

public class InterstitialClosedParams extends AdParams {

    public boolean adShown;

    public InterstitialClosedParams(String feature, String sourceName, String presentation, boolean adShown) {
        super(feature, sourceName, presentation);
        this.adShown = adShown;
    }
}
