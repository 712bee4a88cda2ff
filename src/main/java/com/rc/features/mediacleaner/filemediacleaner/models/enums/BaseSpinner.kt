/*
 * Lets a spinner entry supply the string resource that labels it.
 */
package com.rc.features.mediacleaner.filemediacleaner.models.enums

interface BaseSpinner {
    fun getTextResource(): Int
}
