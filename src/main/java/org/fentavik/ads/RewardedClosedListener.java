/*
 * Callback run when a rewarded ad flow ends, with its outcome.
 */
package org.fentavik.ads;

public interface RewardedClosedListener {
    void onRewardedClosed(RewardedClosedParams params);
}
