/*
 * Contract for a feature entry: display resources, availability and flag checks, a rotation
 * status, a permission request code, and a way to open it.
 */
package com.rc.features.common.featuremanager

import android.content.Context

interface Feature {

    val flag: Int
    val tileFlag: Int
    val id: String?
    val title: Int
    val description: Int
    var icon: Int?
    val tileIcon: Int
    val featureRotationIcon: Int
    val actionName: Int
    val permissionRequestCode: Int
    val tileColor: Int

    fun isAvailable(context: Context?): Boolean
    fun getFeatureRotationStatus(context: Context?): String?
    fun hasFlag(context: Context?): Boolean

    /**
     * The last argument defaults to null, so callers may omit it.
     */
    fun open(context: Context?, sourcePlacement: String?, callerActivity: String?, fragmentOrActivity: Any?   = null)
}
