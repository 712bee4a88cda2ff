package so.cleanr.ui.splash

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.facebook.applinks.AppLinkData
import com.yandex.metrica.YandexMetrica
import so.cleanr.R
import so.cleanr.base.BaseActivity
import so.cleanr.databinding.ActivitySplashBinding
import so.cleanr.misc.UserFlow
import so.cleanr.ui.home.MenuActivity
import so.cleanr.ui.onboarding.OnBoardingActivity

class SplashScreenActivity : BaseActivity<ActivitySplashBinding>() {

    private val handler = Handler()

    override fun getBindingInflater(): (LayoutInflater) -> ActivitySplashBinding {
        return ActivitySplashBinding::inflate
    }

    override fun setLayout(): Int {
        return R.layout.activity_splash
    }

    override fun setupUI(binding: ActivitySplashBinding) {
        UserFlow.logScreen(this, "Show SplashScreen", true)
        // The deferred link is fetched asynchronously and reported as a referral; the direct link
        // below is reported as an app open.
        AppLinkData.fetchDeferredAppLinkData(this, getString(R.string.facebook_app_id), object : AppLinkData.CompletionHandler {
            override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
                // process app link data
                Log.d("SoCleanr", "appLinkData: $appLinkData")
                // An install without a deferred link gets null, and nothing is reported.
                if (appLinkData != null) {
                    YandexMetrica.reportReferralUrl(appLinkData.targetUri.toString())
                }
            }
        })

        // Reads a link carried by the launching intent; nothing is reported when there is none.
        val appLinkData = AppLinkData.createFromActivity(this)
        if (appLinkData != null) {
            YandexMetrica.reportAppOpen(appLinkData.targetUri.toString())
        }

        // After 3000 ms the next screen starts with a fade, and finish() removes the splash so
        // Back cannot return to it. A splash destroyed before then (Back) starts nothing.
        handler.postDelayed({
            startActivity(Intent(this, getNextActivity()))
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            this.finish()
        }, 3000)
    }

    /**
     * A true cache.getIsOnboarding() goes to MenuActivity, anything else to OnBoardingActivity.
     */
    private fun getNextActivity(): Class<out AppCompatActivity> {
        return if (cache.getIsOnboarding()) MenuActivity::class.java else OnBoardingActivity::class.java
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
