/*
 * Ad tags plus the reward outcome: when applyReward is true, the caller grants rewardAmount of
 * rewardType.
 */
package org.fentavik.ads;

public class RewardedClosedParams extends AdParams {

    public boolean applyReward;
    public String rewardType;
    public int rewardAmount;

    /**
     * Form for a flow that grants nothing: applyReward false, rewardType null, rewardAmount 0.
     */
    public RewardedClosedParams(String feature, String sourceName, String presentation) {
        this(feature, sourceName, presentation, false, null, 0);
    }

    public RewardedClosedParams(String feature, String sourceName, String presentation,
                                boolean applyReward, String rewardType, int rewardAmount) {
        super(feature, sourceName, presentation);
        this.applyReward = applyReward;
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
    }
}
