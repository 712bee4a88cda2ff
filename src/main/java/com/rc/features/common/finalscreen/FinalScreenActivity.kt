/*
 * Shows a completion screen whose texts, title, background color, excluded feature, placements and
 * back behaviour all come from intent extras. onCreate reads those extras and the stored ad
 * spacing, then builds the views, the recommendation list and the pro button in that order.
 * onResume refreshes the recommendation tiles whenever the screen comes back to the front.
 * Permission results go to PermissionManager so that a feature tapped in the list can open once
 * access is granted. Back, from the toolbar arrow or a tap on the animation, either relaunches the
 * caller activity in a cleared task or does the default back action.
 */
package com.rc.features.common.finalscreen

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.rc.features.common.R
import com.rc.features.common.databinding.CommonActivityFinalScreenBinding
import com.rc.features.common.featuremanager.FeatureManager
import com.rc.features.common.featuremanager.adapter.FeatureBigTileAdapter
import com.rc.features.common.featuremanager.helper.FeatureSource
import com.rc.features.common.permissions.PermissionManager
import com.rc.features.common.utils.PreferencesUtils
import org.fentavik.ads.NativeAdsManager

/**
 * Final screen activity displayed when a feature completes.
 *
 * Shows a success message and suggestions for other features.
 */
class FinalScreenActivity : AppCompatActivity() {

	private lateinit var binding: CommonActivityFinalScreenBinding
	/**
	 * Fully qualified class name of the activity to return to; it falls back to this activity's
	 * own name when the extra is missing.
	 */
	lateinit var callerMainActivity: String
	lateinit var excludedFeatureId: String
	lateinit var featureBigTileAdapter: FeatureBigTileAdapter
	lateinit var nativeAdsManager: NativeAdsManager
	var autoCloseFeature = false
	/**
	 * These defaults are replaced in onCreate by stored preference values before the adapter is
	 * built.
	 */
	private var firstAdsIndex = 2
	private var nextAdsItemCount = 3

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = CommonActivityFinalScreenBinding.inflate(layoutInflater)
		setContentView(binding.root)

		callerMainActivity = intent.getStringExtra("caller_main_activity") ?: FinalScreenActivity::class.java.name
		autoCloseFeature = intent.getBooleanExtra("auto_close_feature", false)
		// The ad spacing must be read before initFeatureAdapter, which passes both values to the
		// adapter constructor.
		firstAdsIndex = PreferencesUtils.getFinalFirstAdsIndex()
		nextAdsItemCount = PreferencesUtils.getFinalNextAdsItem()

		// initFeatureAdapter assigns the lateinit adapter that onResume uses, so it has to run
		// here in onCreate.
		initViews()
		initFeatureAdapter()
		initSubscription()
	}

	override fun onResume() {
		super.onResume()
		// Refreshes the tiles each time the screen returns to the foreground, not only on the
		// first show.
		featureBigTileAdapter.updateData()
	}

	/**
	 * Handle permission request results and open feature when permissions granted.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Passes the current feature source and the raw results to PermissionManager, which
		// decides whether to open the feature. This activity is passed as the host.
		val source = FeatureSource.get()
		PermissionManager.openFeatureAfterGranted(
			applicationContext,
			source,
			callerMainActivity,
			requestCode,
			permissions,
			grantResults,
			this
		)
	}

	private fun initViews() {
		val completeText = intent.getStringExtra("complete_text")
		val descriptionText = intent.getStringExtra("description_text")

		// A missing extra keeps the text set in the layout.
		if (completeText != null) binding.tvComplete.text = completeText

		if (descriptionText != null) {
			binding.tvDescription.text = descriptionText
			binding.tvDescription.visibility = View.VISIBLE
		} else {
			binding.tvDescription.visibility = View.GONE
		}

		// Background color
		val backgroundColor = intent.getIntExtra("main_background_color", 0)
		// 0 is the default from getIntExtra, meaning no color was supplied. Any other value is
		// treated as a color resource ID, and an ID that does not resolve falls back to the
		// default background color.
		if (backgroundColor != 0) {
			val finalColor = try {
				ContextCompat.getColor(applicationContext, backgroundColor)
			} catch (e: Resources.NotFoundException) {
				ContextCompat.getColor(applicationContext, R.color.common_colorFinalScreenBackground)
			}
			// The root and the app bar share the color, and initToolbar also applies it to the
			// status bar.
			binding.rootView.setBackgroundColor(finalColor)
			binding.appBarLayout.setBackgroundColor(finalColor)

			// Status bar and color bar
			initToolbar(finalColor)
		} else {
			val defaultColor = ContextCompat.getColor(applicationContext, R.color.common_colorFinalScreenBackground)
			binding.rootView.setBackgroundColor(defaultColor)
			binding.appBarLayout.setBackgroundColor(defaultColor)

			// Status bar and color bar
			initToolbar(defaultColor)
		}


		// Click listener
		binding.aniComplete.setOnClickListener { v: View? -> onBackPressed() }

		// Play animation after small delay
		Handler(Looper.getMainLooper()).postDelayed({
			// Runs on the main thread 500 ms after initViews, since view calls must run on that
			// thread.
			binding.aniComplete.playAnimation()
				},
			500
		)
	}

	private fun initToolbar(mainBackgroundColor: Int) {
		val titleBar = intent.getStringExtra("title_bar")

		if (titleBar != null) binding.toolbarTitle.text = titleBar

		setSupportActionBar(binding.toolbar)
		val supportActionBar = supportActionBar
		// The action bar is non-null here because setSupportActionBar was just given the toolbar.
		supportActionBar!!.setHomeAsUpIndicator(R.drawable.common_ic_back_navigation)
		supportActionBar.setHomeButtonEnabled(true)
		supportActionBar.setDisplayHomeAsUpEnabled(true)
		// The title is shown through the toolbarTitle view instead.
		supportActionBar.setDisplayShowTitleEnabled(false) // Setting the title manually

		// Status bar coloring needs Lollipop or later; on older devices the bar keeps its theme
		// color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			window.setStatusBarColor(mainBackgroundColor)
		}
	}

	private fun initFeatureAdapter() {
		// When the extra is absent, an empty id is still passed as the only entry in the exclusion
		// list.
		excludedFeatureId = intent.getStringExtra("excluded_feature_id") ?: ""
		val featurePlacement = intent.getStringExtra("feature_placement") ?: "final_screen"
		val placement = intent.getStringExtra("placement") ?: ""

		// The activity is passed both as the context and as the last argument.
		featureBigTileAdapter = FeatureBigTileAdapter(
			this,
			OpenTriggers.CrossPromoTile,
			callerMainActivity,
			firstAdsIndex,
			nextAdsItemCount,
			listOf(excludedFeatureId),
			featurePlacement,
			placement,
			this
		)

		val layoutManager: LinearLayoutManager = LinearLayoutManager(applicationContext)
		binding.recommendFeatureList.setLayoutManager(layoutManager)
		binding.recommendFeatureList.setAdapter(featureBigTileAdapter)
	}

	/**
	 * Initializes the subscription UI for final screen.
	 */
	private fun initSubscription() {
		// The paywall callback reruns the visibility check so the button reflects the outcome of
		// the paywall.
		binding.btnPro.setOnClickListener {
			// Use FeatureManager's paid version controller to show paywall
			// Pass a callback that refreshes the pro button visibility
			val controller = FeatureManager.paidVersionController
			if (controller != null) {
				controller.showPaywall(this, Runnable { updateProButtonVisibility() })
			}
		}

		// Set the initial pro button visibility
		updateProButtonVisibility()
	}

	/**
	 * Updates the Pro button visibility based on subscription status
	 */
	fun updateProButtonVisibility() {
		val controller = FeatureManager.paidVersionController
		val isPaid = controller?.isPaidVersion(this)

		// A null result means no paidVersionController is set, and that case hides the button the
		// same way a false result does.
		if (isPaid != null) {
			if (isPaid) {
				binding.btnPro.visibility = View.VISIBLE
			} else {
				binding.btnPro.visibility = View.GONE
			}
		} else {
			// No controller, hide the button
			binding.btnPro.visibility = View.GONE
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val id = item.itemId

		// android.R.id.home is the up arrow enabled in initToolbar.
		if (id == android.R.id.home) {
			// press back button in action bar
			onBackPressed()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onBackPressed() {
		// Starts the caller by class name with NEW_TASK and CLEAR_TASK, so the task is cleared and
		// the caller starts fresh. If starting it throws, for example because no activity has that
		// name, the default back action runs instead.
		if (this.autoCloseFeature) {
			try {
				val intentMainActivity: Intent = Intent()
				intentMainActivity.setClassName(applicationContext, callerMainActivity)
				intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
				startActivity(intentMainActivity)
				finish()
			} catch (ex: Exception) {
				ex.printStackTrace()
				super.onBackPressed()
			}
		} else {
			super.onBackPressed()
		}
	}

	companion object {
		private const val TAG = "FinalScreenActivity"
	}
}
