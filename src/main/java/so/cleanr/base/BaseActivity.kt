package so.cleanr.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import so.cleanr.data.DataRepositoryImpl

/**
 * Inflates the screen's binding, sets it as the content, colours the status bar and hands the
 * binding to setupUI.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    protected lateinit var binding: VB

    /** The app's flags, over the same preferences that BaseFragment.getCache() reads. */
    val cache: DataRepositoryImpl by lazy { DataRepositoryImpl(getSharedPreferences(PREFS, Context.MODE_PRIVATE)) }

    abstract fun getBindingInflater(): (LayoutInflater) -> VB

    abstract fun setLayout(): Int

    abstract fun setupUI(binding: VB)

    /** A colour resource for the status bar. */
    abstract fun statusBarColor(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getBindingInflater().invoke(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, statusBarColor())
        setupUI(binding)
    }

    /** Dark status-bar icons, for a light status bar. */
    fun enableIconStatusBarBlack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    companion object {
        const val PREFS = "cleanr"
    }
}
