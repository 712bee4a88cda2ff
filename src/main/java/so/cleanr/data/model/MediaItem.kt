/*
 * Holds one media label with its size in bytes as a Long, which may be null.
 */
package so.cleanr.data.model

class MediaItem  constructor (
    var labelMedia: String,
    var sizeMedia: Long?
)
