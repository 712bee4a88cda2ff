/*
 * Lists three detail modes, NONE, TILE and LIST, with no attached data.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.models.enums

enum class CleanerDetail {
    NONE,

    TILE,

    LIST
}
