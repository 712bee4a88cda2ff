// A stand-in for com.stfalcon.frescoimageviewer.ImageViewer (not served by any registry): shows the
// given images full screen, one page each, swiped sideways, starting at the chosen position.
package com.stfalcon.frescoimageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso

class ImageViewer private constructor(private val builder: Builder) {

    fun show() {
        val context = builder.context
        val pager = RecyclerView(context).apply {
            setBackgroundColor(Color.BLACK)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = PageAdapter(builder.urls)
            PagerSnapHelper().attachToRecyclerView(this)
            scrollToPosition(builder.startPosition.coerceIn(0, maxOf(0, builder.urls.size - 1)))
        }
        Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(pager)
            show()
        }
    }

    private class PageAdapter(val urls: List<String?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val url = urls[position] ?: return
            // Pages load through Picasso, fitted with no zoom, whereas the library loads through
            // Fresco and lets the user pinch to zoom and swipe to dismiss.
            Picasso.get().load(Uri.parse(url)).fit().centerInside().into(holder.itemView as ImageView)
        }

        override fun getItemCount() = urls.size
    }

    class Builder(val context: Context, val urls: List<String?>) {
        var startPosition = 0
            private set

        fun setStartPosition(position: Int): Builder = apply { startPosition = position }

        fun show(): ImageViewer = ImageViewer(this).also { it.show() }
    }
}
