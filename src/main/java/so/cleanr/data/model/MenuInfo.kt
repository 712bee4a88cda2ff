/*
 * Mutable display state for one media row: label texts, drawable resource ids, and loading, clear
 * and disabled-icon flags.
 */
package so.cleanr.data.model

class MenuInfo constructor(
    var labelMedia: String,
    var labelColor: String,
    var labelCache: String,
    var assetMedia: Int,
    var bgCahce: Int,
    var isLoading: Boolean,
    var bgItem: Int,
    var isClear: Boolean,
    var isDisableIcon: Boolean

)
