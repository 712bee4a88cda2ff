/*
 * Base for a group of features: init registers its featureList with FeatureManager, stores a
 * non-null paid controller, then runs the subclass's dependency setup.
 */
package com.rc.features.common.featuremanager

import android.app.Application
import com.rc.features.common.paywall.PaidVersionController

abstract class FeatureModule {

    abstract val featureList: List<Feature>
    abstract fun initModuleDependecies(application: Application)

    var paidVersionController: PaidVersionController? = null

    fun init(application: Application, paidVersionController: PaidVersionController?) {
        FeatureManager.register(featureList)

        // A null argument keeps any controller already set.
        paidVersionController?.let {
            this.paidVersionController = it
        }

        initModuleDependecies(application)
    }
}
