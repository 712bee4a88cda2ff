package com.rc.features.common.finalscreen

import android.content.Context
import android.content.Intent

/**
 * Manager class for launching FinalScreenActivity.
 *
 * Provides a fluent API to configure and launch the final screen.
 */
class FinalScreenManager(
	val context: Context,
	private val callerMainActivity: String,
	private var excludedFeatureId: String,
	private var titleBar: String,
	private var completeText: String,
	private var featurePlacement: String,
	private var placement: String
) {
	/**
	 * Stays null until backgroundColor() is called.
	 */
	private var backgroundColor: Int? = null
	/**
	 * Stays null unless set. The activity then hides the description view.
	 */
	private var descriptionText: String? = null
	/**
	 * Defaults to false, so back behaves normally on the final screen.
	 */
	private var autoCloseFeatureScreen = false

	/**
	 * Sets the background color for the final screen.
	 * @param color Color resource ID
	 * @return This manager for chaining
	 */
	fun backgroundColor(color: Int): FinalScreenManager {
		this.backgroundColor = color
		return this
	}

	/**
	 * Sets the description text.
	 * If not set, no description is shown
	 */
	fun descriptionText(text: String): FinalScreenManager {
		this.descriptionText = text
		return this
	}

	/**
	 * Sets whether to auto-close the feature screen.
	 * @param value If true, pressing back returns to the caller main activity in a new task
	 * @return This manager for chaining
	 */
	fun autoCloseFeatureScreen(value: Boolean): FinalScreenManager {
		this.autoCloseFeatureScreen = value
		return this
	}

	/**
	 * Starts the final screen activity.
	 * Launches the final screen activity with the provided settings including
	 * complete text, description, background color and feature placement.
	 */
	fun start() {
		// Constructor strings are always put. The activity's fallback values for those keys are
		// therefore never used when launched from here.
		val intent = Intent(context, FinalScreenActivity::class.java).apply {
			putExtra("excluded_feature_id", this@FinalScreenManager.excludedFeatureId)
			putExtra("title_bar", this@FinalScreenManager.titleBar)
			putExtra("caller_main_activity", this@FinalScreenManager.callerMainActivity)
			putExtra("main_background_color", this@FinalScreenManager.backgroundColor)

			// Put content parameters
			putExtra("complete_text", this@FinalScreenManager.completeText)
			putExtra("description_text", this@FinalScreenManager.descriptionText)
			putExtra("feature_placement", this@FinalScreenManager.featurePlacement)
			putExtra("placement", this@FinalScreenManager.placement)
			putExtra("auto_close_feature", this@FinalScreenManager.autoCloseFeatureScreen)

			// Add flags to start in a new task
			flags = Intent.FLAG_ACTIVITY_NEW_TASK
		}
		this.context.startActivity(intent)
	}
}
