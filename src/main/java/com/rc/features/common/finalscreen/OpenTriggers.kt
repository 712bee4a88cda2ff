package com.rc.features.common.finalscreen

/** Open trigger labels for the final screen. */
object OpenTriggers {
  /**
   * Given to FeatureBigTileAdapter as the trigger label for recommended tiles.
   */
  const val CrossPromoTile = "CrossPromoTile"
}
