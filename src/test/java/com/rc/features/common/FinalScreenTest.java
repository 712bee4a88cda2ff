/*
 * A Robolectric test of the result screen shown after a cleaner runs. It registers test features
 * and ad spacing, then starts FinalScreenActivity through FinalScreenManager. It checks the texts,
 * their contrast against the background and the hidden pro button. It checks the recommended list
 * with its ads, that tapping a tile opens that feature, and that a feature registered while the
 * screen is paused appears on resume. Last, it checks that back relaunches the caller in a fresh
 * task.
 */
package com.rc.features.common;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.rc.features.common.featuremanager.FeatureManager;
import com.rc.features.common.finalscreen.FinalScreenActivity;
import com.rc.features.common.finalscreen.FinalScreenManager;
import com.rc.features.common.nativetemplate.TemplateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinalScreenTest {
    private static final String CALLER = "so.cleanr.ui.home.MenuActivity";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void finalScreenShowsResultTilesAndAdAndBackRelaunchesTheCaller() throws Exception {
        FakeFeature a = new FakeFeature("a", 901, true);
        FakeFeature b = new FakeFeature("b", 902, true);
        FakeFeature c = new FakeFeature("c", 903, true);
        FakeFeature d = new FakeFeature("d", 905, true);
        FakeFeature.newRun(app);
        // The unavailable feature is registered so the list assertions can show that the screen
        // filters it out.
        FeatureManager.INSTANCE.register(asList(a, b, new FakeFeature("gone", 904, false), c, d));
        // These two numbers set where native ads fall in the recommended list that is checked
        // below.
        FeatureManager.INSTANCE.setAdsFinal(1, 2);

        // The third argument, "b", is left out of the recommendations, as the list checks show.
        // start only records the intent on the application, so the test builds the activity from
        // that intent itself.
        new FinalScreenManager(app, CALLER, "b", "Junk Cleaner", "12 MB cleaned", "junk", "Junk")
                .backgroundColor(R.color.mediaCleanerSocialMediaMainBackground).descriptionText("All done")
                .autoCloseFeatureScreen(true).start();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FinalScreenActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FinalScreenActivity> screen = Robolectric.buildActivity(FinalScreenActivity.class, intent).setup();
        FinalScreenActivity activity = screen.get();
        // Runs the work posted to the main looper during setup, so the views are read after it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Junk Cleaner", text(activity.findViewById(R.id.toolbar_title)));
        assertEquals("12 MB cleaned", text(activity.findViewById(R.id.tv_complete)));
        assertEquals("All done", text(activity.findViewById(R.id.tv_description)));
        // The callers' background, with the texts readable on it.
        int background = ((ColorDrawable) activity.findViewById(R.id.root_view).getBackground()).getColor();
        assertEquals(app.getColor(R.color.mediaCleanerSocialMediaMainBackground), background);
        for (int id : new int[] {R.id.toolbar_title, R.id.tv_complete, R.id.tv_description, R.id.tv_recommend_features}) {
            TextView view = activity.findViewById(id);
            // Every text, from the title to the recommendation header, needs a contrast ratio of
            // at least 4.5 to 1 against the screen background.
            assertTrue(ColorUtils.calculateContrast(view.getCurrentTextColor(), background) >= 4.5);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.btn_pro).getVisibility());

        // Available features minus the excluded one: an ad at the first ad index, then one after every 2 features.
        RecyclerView list = activity.findViewById(R.id.recommend_feature_list);
        // The holders are only looked up after this forced measure and layout pass.
        layOut(list);
        // Features a, c and d remain, because "gone" is unavailable and b is excluded. With the
        // ads inserted the order is a, ad, c, d, ad, which makes five items.
        assertEquals(5, list.getAdapter().getItemCount());
        View tileA = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getString(R.string.common_feature_junk_cleaner), text(tileA.findViewById(R.id.tv_title)));
        // The tile button shows the feature's action name, here common_clean_now from FakeFeature.
        assertEquals(app.getString(R.string.common_clean_now), text(tileA.findViewById(R.id.btn_inner_action)));
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView instanceof TemplateView);
        assertTrue(list.findViewHolderForAdapterPosition(4).itemView instanceof TemplateView);
        // Position 2 holds c, the first feature after the first ad.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tile passes "CrossPromoTile" as the placement, the caller's class name, and the
        // screen activity as the host.
        assertEquals(singletonList(asList("CrossPromoTile", CALLER, activity)), c.opened);
        assertTrue(b.opened.isEmpty());

        // A feature that became available while the screen was away shows when it returns; the ads keep their places.
        FakeFeature e = new FakeFeature("e", 906, true);
        FeatureManager.INSTANCE.register(singletonList(e));
        // Pausing and resuming makes the screen read the registry again.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        // With e appended the order is a, ad, c, d, ad, e, so the second ad stays at 4 and e lands
        // at 5.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(4).itemView instanceof TemplateView);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(singletonList(asList("CrossPromoTile", CALLER, activity)), e.opened);

        // Back does not just close the screen: it starts CALLER in a new task that clears the old
        // one, then finishes this activity.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(CALLER, back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertTrue(activity.isFinishing());
    }

    /**
     * Gives the list an exact 1080 by 4000 pixel size and lays it out at the origin, so it creates
     * and binds holders without being drawn.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
