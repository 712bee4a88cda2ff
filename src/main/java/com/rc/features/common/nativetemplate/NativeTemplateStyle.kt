package com.rc.features.common.nativetemplate

/**
 * Styling for a [TemplateView]. The templates keep the look their layouts give them; a style made
 * with [Builder] carries no overrides.
 */
class NativeTemplateStyle private constructor() {

    class Builder {
        fun build(): NativeTemplateStyle {
            return NativeTemplateStyle()
        }
    }
}
