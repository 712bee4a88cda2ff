/*
 * A test feature whose id, permission request code and availability come from the constructor,
 * with fixed junk-cleaner resources for every tile field. Each open call appends its placement,
 * caller and host to opened as one list, which the tests compare. newRun uses reflection to
 * replace the FeatureManager registry list with an empty one and then calls init again, so each
 * section of a test starts with no registered features.
 */
package com.rc.features.common;

import android.content.Context;

import com.rc.features.common.featuremanager.Feature;
import com.rc.features.common.featuremanager.FeatureManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A test-only feature that records how it is opened. */
public class FakeFeature implements Feature {
    private final String id;
    private final int requestCode;
    private final boolean available;
    private Integer icon;
    public final List<List<Object>> opened = new ArrayList<>();

    public FakeFeature(String id, int requestCode, boolean available) {
        this.id = id;
        this.requestCode = requestCode;
        this.available = available;
    }

    /** FeatureManager is a process-wide object that outlives a Robolectric test: empty it, as a new run. */
    public static void newRun(Context context) throws Exception {
        // Replacing the private static field drops every feature that earlier tests registered.
        Field list = FeatureManager.class.getDeclaredField("featureList");
        list.setAccessible(true);
        list.set(null, new ArrayList<Feature>());
        // Preferences are not cleared here, so an order saved earlier still applies after this
        // reset, and FeatureManagerTest relies on that.
        FeatureManager.INSTANCE.init(context, null);
    }

    @Override public int getFlag() { return 0; }
    @Override public int getTileFlag() { return R.drawable.common_ic_flag_trash; }
    @Override public String getId() { return id; }
    @Override public int getTitle() { return R.string.common_feature_junk_cleaner; }
    @Override public int getDescription() { return R.string.common_feature_description_junk_cleaner; }
    /**
     * Null until setIcon is called.
     */
    @Override public Integer getIcon() { return icon; }
    @Override public void setIcon(Integer icon) { this.icon = icon; }
    @Override public int getTileIcon() { return R.drawable.common_ic_home_circle_junk_cleaner; }
    @Override public int getFeatureRotationIcon() { return R.drawable.common_ic_rotation_junk_cleaner; }
    @Override public int getActionName() { return R.string.common_clean_now; }
    @Override public int getPermissionRequestCode() { return requestCode; }
    @Override public int getTileColor() { return R.drawable.common_side_badge_junk_cleaner; }
    /**
     * Set by the constructor, so each test decides which features the registry's availability
     * filters keep.
     */
    @Override public boolean isAvailable(Context context) { return available; }
    @Override public String getFeatureRotationStatus(Context context) { return null; }
    @Override public boolean hasFlag(Context context) { return false; }

    @Override
    public void open(Context context, String sourcePlacement, String callerActivity, Object fragmentOrActivity) {
        // Arrays.asList gives a list that equals any list with the same elements in order, so a
        // test can check a whole call with one assertEquals.
        opened.add(Arrays.asList(sourcePlacement, callerActivity, fragmentOrActivity));
    }
}
