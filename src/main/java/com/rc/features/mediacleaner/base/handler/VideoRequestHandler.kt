/*
 * Lets Picasso load video thumbnails: canHandleRequest accepts only requests whose URI scheme is
 * "video", and load passes the URI path to ThumbnailUtils for a mini-kind frame, which it reports
 * as loaded from disk.
 */
package com.rc.features.mediacleaner.base.handler

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler

class VideoRequestHandler : RequestHandler() {

  companion object {
    const val SCHEME_VIDEO = "video"
  }

  override fun canHandleRequest(data: Request?): Boolean {
    val scheme = if (data?.uri != null) data.uri?.scheme else null
    return SCHEME_VIDEO == scheme
  }

  override fun load(data: Request?, networkPolicy: Int): Result? {
    val filePath = if (data?.uri != null) data.uri.path else null
    val bitmap: Bitmap? = if (filePath != null) {
      ThumbnailUtils
          .createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND)
    } else null
    // A missing path or a failed thumbnail yields null rather than a Result.
    return if (bitmap != null) Result(bitmap, Picasso.LoadedFrom.DISK) else null
  }
}
