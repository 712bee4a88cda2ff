/*
 * Extends Feature with a mutable backgroundIcon, which each item object in this package sets.
 */
package com.rc.features.mediacleaner.featureitems

import com.rc.features.common.featuremanager.Feature

interface FeatureCustom : Feature {
    var backgroundIcon: Int
}
