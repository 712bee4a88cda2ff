/*
 * Counts the ads placed in a list: one at startPosition, then one every nextAdsItemCount items;
 * for example, inputs 10, 2 and 3 give 3.
 */
package com.rc.features.common.featuremanager.adapter;

public class NativeAdsHelper {

    public static int getAdsCount(int totalItemCount, int startPosition, int nextAdsItemCount) {
        if (totalItemCount <= 0 || startPosition < 0 || nextAdsItemCount <= 0 || totalItemCount <= startPosition) return 0;

        return (int) Math.floor(((totalItemCount - startPosition) / (double) nextAdsItemCount)) + 1;
    }

}
