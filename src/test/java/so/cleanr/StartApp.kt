package so.cleanr

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import mediastore.standin.MediaStoreProvider
import java.time.Duration

/**
 * The README's start: `mvn -q -B test -Dtest=StartApp -Dstart=true -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.dir=DIR]`.
 * Launches the launcher activity as a phone does, lets its timers run, taps Next where a screen
 * waits for it, and for each screen prints the activity's name and visible texts and saves a PNG
 * (Robolectric's native graphics) into DIR (default app/target/start-screens). The stand-in
 * MediaStore provider plays the host's. Without -Dstart it does nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val main = shadowOf(Looper.getMainLooper())
    private lateinit var dir: File
    private var screens = 0

    @Test
    fun start() {
        if (System.getProperty("start") != "true") return
        dir = File(System.getProperty("start.dir", "target/start-screens")).absoluteFile.apply { mkdirs() }
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null && screens < 10) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            main.idleFor(Duration.ofSeconds(4))
            show(activity)
            intent = shadowOf(activity).nextStartedActivity ?: tapNext(activity)
        }
        println("Screens saved in $dir")
    }

    /** Where a screen waits for the user's Next, taps it, until another activity starts. */
    private fun tapNext(activity: Activity): Intent? {
        while (screens < 10) {
            val next = activity.findViewById<View>(R.id.nextBtn) ?: return null
            next.performClick()
            main.idleFor(Duration.ofSeconds(1))
            shadowOf(activity).nextStartedActivity?.let { return it }
            show(activity)
        }
        return null
    }

    private fun show(activity: Activity) {
        val number = "%02d".format(++screens)
        println("== $number ${activity.javaClass.name}")
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        (listOf(activity.window.decorView) + dialogs).forEachIndexed { i, root ->
            if (i > 0) println("   [dialog $i]")
            texts(root).forEach { println("   $it") }
            val file = File(dir, "$number-${activity.javaClass.simpleName}" + (if (i > 0) "-dialog$i" else "") + ".png")
            save(root, file)
            println("   -> $file")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun save(root: View, file: File) {
        if (root.width == 0 || root.height == 0) {
            val metrics = root.resources.displayMetrics
            root.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
