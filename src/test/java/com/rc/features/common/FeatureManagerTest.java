/*
 * A Robolectric test of the feature registry. It covers registration through a module, ordering
 * first by a given first-run order and then by the saved order, moving a used feature, and lookups
 * by exclusion and by request code. Each expected list follows from the calls before it.
 */
package com.rc.features.common;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.rc.features.common.featuremanager.Feature;
import com.rc.features.common.featuremanager.FeatureManager;
import com.rc.features.common.featuremanager.FeatureModule;
import com.rc.features.common.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registryOrdersFiltersAndFindsFeatures() throws Exception {
        FakeFeature a = new FakeFeature("a", 901, true);
        FakeFeature b = new FakeFeature("b", 902, true);
        FakeFeature c = new FakeFeature("c", 903, false);
        FeatureModule module = new FeatureModule() {
            @Override public List<Feature> getFeatureList() { return asList(a, b, c); }
            @Override public void initModuleDependecies(Application application) { }
        };
        FeatureManager fm = FeatureManager.INSTANCE;
        FakeFeature.newRun(app);
        module.init(app, null);
        // After two module inits the list still holds three features, so registration skips
        // features that are already present.
        module.init(app, null);
        assertEquals(asList(a, b, c), fm.getList());
        // A fresh install has no saved order yet.
        assertEquals(emptyList(), PreferencesUtils.INSTANCE.getFeatureList());

        // First run: the given order, and the ids it leaves out follow in registration order.
        fm.setInitialOrder(asList("c", "a"));
        // With the given order c, a, those two come first, and b, which the order leaves out,
        // follows.
        assertEquals(asList(c, a, b), fm.getList());
        fm.useFeature("c");
        // Using c moves it from the front to the end, so c, a, b becomes a, b, c.
        assertEquals(asList(a, b, c), fm.getList());

        // Next run: the saved order wins over the given one.
        FakeFeature.newRun(app);
        fm.register(asList(c, b, a));
        fm.setInitialOrder(asList("b", "c", "a"));
        // The features are registered as c, b, a and given the order b, c, a, but the order a, b,
        // c saved in the first run wins.
        assertEquals(asList(a, b, c), fm.getList());

        // Excluding b removes it, and c is dropped for being unavailable, which leaves only a.
        assertEquals(singletonList(a), fm.getFilteredList(app, "b"));
        // An exclusion id that matches no feature removes nothing, so only the unavailable c is
        // dropped.
        assertEquals(asList(a, b), fm.getFilteredList(app, singletonList("x")));
        assertSame(b, fm.getByRequestCode(902));
        // An unknown request code gives null instead of throwing.
        assertNull(fm.getByRequestCode(100));
    }
}
