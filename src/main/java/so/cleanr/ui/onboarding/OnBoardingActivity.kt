/*
 * Activity for the onboarding flow. It logs an event when its UI is set up and uses a blue status
 * bar color. Its companion builds the intent that other screens use to open it.
 */
package so.cleanr.ui.onboarding

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import so.cleanr.R
import so.cleanr.base.BaseActivity
import so.cleanr.databinding.ActivityOnboardingBinding
import so.cleanr.misc.UserFlow

class OnBoardingActivity : BaseActivity<ActivityOnboardingBinding>() {
    override fun getBindingInflater(): (LayoutInflater) -> ActivityOnboardingBinding =
        ActivityOnboardingBinding::inflate

    override fun setupUI(binding: ActivityOnboardingBinding) {
        // Records that onboarding was opened, each time the base activity calls setupUI.
        UserFlow.logEvent("OpenOnBoardingActivity")
    }

    override fun setLayout(): Int = R.layout.activity_onboarding

    override fun statusBarColor() = R.color.blue_dashboard

    companion object {
        /**
         * Returns an explicit intent naming this activity, without starting it; the caller must
         * pass it to startActivity.
         */
        fun getIntent(context: Context?): Intent {
            return Intent(context, OnBoardingActivity::class.java)
        }
    }
}
