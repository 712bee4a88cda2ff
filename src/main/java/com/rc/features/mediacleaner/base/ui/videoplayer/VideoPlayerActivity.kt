/*
 * Full-screen player for a local video whose path comes in the "file_path" intent extra. The
 * ExoPlayer is built lazily in initializePlayer and torn down in releasePlayer on pause and stop.
 * releasePlayer saves the window index and position first, so the next resume builds a fresh
 * player that seeks back to them. A missing extra or a missing file shows a toast and closes the
 * activity.
 */
package com.rc.features.mediacleaner.base.ui.videoplayer

import android.os.Bundle
import android.net.Uri
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.rc.features.mediacleaner.R

import java.io.File

class VideoPlayerActivity : AppCompatActivity(R.layout.media_cleaner_activity_video_player) {

    private var player: SimpleExoPlayer? = null
    /**
     * Both stay null until the first release; initializePlayer only seeks when both are set.
     */
    private var playBackPosition: Long? = null
    private var currentWindow: Int? = null
    private var filePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        filePath = intent.getStringExtra("file_path")

        if (filePath != null) {
            initializePlayer(filePath!!)
        } else {
            handleError(FILE_PATH_NOT_FOUND)
        }

        findViewById<ImageView>(R.id.btn_cancel).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()

        // Rebuilds the player after releasePlayer nulled it. On first start it also runs right
        // after onCreate, reusing the player built there and preparing the same file again.
        filePath?.let {
            initializePlayer(it)
        }
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        // Both pause and stop call this; the second call finds player null and does nothing.
        releasePlayer()
    }

    private fun initializePlayer(filePath: String) {
        val file = File(filePath)

        if (file.exists()) {
            if (player == null) {
                // Built once per release cycle; an existing player is reused, and only the view
                // binding and media source are set again.
                player = SimpleExoPlayer.Builder(baseContext).build()
            }

            findViewById<PlayerView>(R.id.video_player).player = player
            val dataSourceFactory = DefaultDataSourceFactory(
                baseContext,
                Util.getUserAgent(
                    baseContext,
                    application.packageName
                )
            )

            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.fromFile(file))

            player?.playWhenReady = true
            // Seeks before prepare, and prepare keeps that position (no reset), so a restart
            // resumes at the saved window and position instead of playing from zero.
            if (playBackPosition != null && currentWindow != null) {
                player?.seekTo(currentWindow!!, playBackPosition!!)
            }

            player?.prepare(mediaSource, false, false)
        } else {
            handleError(FILE_NOT_FOUND)
        }

    }

    private fun releasePlayer() {
        player?.let {
            // Captured before stop and release so the next initializePlayer can seek back to this
            // point.
            playBackPosition = it.currentPosition
            currentWindow = it.currentWindowIndex
            it.stop()
            it.release()
            player = null
        }
    }

    private fun handleError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        finish()
    }

    companion object {
        private const val FILE_NOT_FOUND = "File not found!"
        private const val FILE_PATH_NOT_FOUND = "File Path not found!"
    }
}
