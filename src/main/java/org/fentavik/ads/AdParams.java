/*
 * Holds the feature, feature source and placement that tag an ad outcome; subclasses add result
 * fields.
 */
package org.fentavik.ads;

public class AdParams {
    public String feature;
    public String featureSource;
    public String placement;

    protected AdParams(String feature, String featureSource, String placement) {
        this.feature = feature;
        this.featureSource = featureSource;
        this.placement = placement;
    }
}
