package org.fentavik.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.fentavik.AdsTestSupport;
import org.fentavik.SmartManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppOpenJobTest {
    private final List<Boolean> closed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdsTestSupport.reset();
    }

    @Test
    public void showsOnCurrentActivityAndKeepsNextAdForFourHours() throws Exception {
        SmartManager.showAppOpen("f", "s", "p", p -> closed.add(p.adShown));
        assertEquals(List.of(false), closed); // before init there is no manager

        Application app = RuntimeEnvironment.getApplication();
        AdsTestSupport.signPackage(app);
        SmartManager.init(app);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // No ad yet: it loads one and shows it as soon as it arrives.
        SmartManager.showAppOpen("f", "s", "p", p -> closed.add(p.adShown));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(false, true), closed);

        // Closing it preloaded the next one, which counts as fresh for four hours.
        Field field = SmartManager.class.getDeclaredField("appOpenManager");
        field.setAccessible(true);
        AppOpenManager manager = (AppOpenManager) field.get(null);
        assertTrue(manager.isAdAvailable());

        // A screen that finishes after the next one has started leaves the next one to show on.
        Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop().destroy();
        SmartManager.showAppOpen("f", "s", "p", p -> closed.add(p.adShown));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(false, true, true), closed);
        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        loadTime.set(manager, (long) loadTime.get(manager) - 4 * 3600 * 1000L);
        assertFalse(manager.isAdAvailable());
    }
}
