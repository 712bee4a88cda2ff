/*
 * Robolectric tests of PermissionManager's static helpers against a real activity and fragment,
 * with grants, rationale flags and app-op modes set through shadows. One test goes from a
 * permission request, through a grant made by hand, to openFeatureAfterGranted, which must open
 * the FeatureManager feature registered with the same request code. The others check three things:
 * how a result is split into granted and denied lists, when a denial raises the settings dialog,
 * and which settings intent openPermissionToSetting builds for each all-files-access app-op mode.
 */
package com.rc.features.common;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rc.features.common.featuremanager.FeatureManager;
import com.rc.features.common.permissions.PermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built through setup(), so the activity is already created, started and resumed when a test
     * hands it to PermissionManager or adds a fragment to it.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void requestFromActivityThenGrantOpensTheRegisteredFeature() throws Exception {
        // No permission is granted here until the shadow grant below, so the check starts false
        // and turns true only after it.
        assertFalse(PermissionManager.hasPermissions(activity, READ_EXTERNAL_STORAGE));
        PermissionManager.requestPermissions(activity, 901, READ_EXTERNAL_STORAGE);
        // The shadow records the request but no result comes back by itself, so the grant is made
        // by hand on the next lines.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(901, request.requestCode);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        assertTrue(PermissionManager.hasPermissions(activity, READ_EXTERNAL_STORAGE));

        // Given the same code 901 that the request used and that openFeatureAfterGranted receives
        // below.
        FakeFeature feature = new FakeFeature("whatsapp", 901, true);
        FakeFeature.newRun(app);
        FeatureManager.INSTANCE.register(singletonList(feature));
        PermissionManager.openFeatureAfterGranted(app, "Home", "caller.Main", 901,
                new String[]{READ_EXTERNAL_STORAGE}, new int[]{PERMISSION_GRANTED}, activity);
        // The feature saw exactly one open, with the source, the caller class name and the
        // activity passed through as given.
        assertEquals(singletonList(asList("Home", "caller.Main", activity)), feature.opened);
    }

    @Test
    public void resultIsSplitAndADenialThatMayBeAskedAgainShowsNoDialog() {
        // With the rationale flag true, the CAMERA denial is one the user may still be asked about
        // again, so no settings dialog may appear.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Index i of the permissions pairs with index i of the results: READ_EXTERNAL_STORAGE is
        // granted and CAMERA denied, so each callback list must get exactly one entry.
        PermissionManager.onRequestPermissionsResult(activity, 7, new String[]{READ_EXTERNAL_STORAGE, CAMERA},
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED}, new PermissionManager.PermissionCallbacks() {
                    @Override public void onPermissionsGranted(int code, List<String> perms) { granted.addAll(perms); }
                    @Override public void onPermissionsDenied(int code, List<String> perms) { denied.addAll(perms); }
                    @Override public void onRequestPermissionsResult(int code, String[] perms, int[] results) { }
                });
        assertEquals(singletonList(READ_EXTERNAL_STORAGE), granted);
        assertEquals(singletonList(CAMERA), denied);
        // Null means no dialog was shown at all during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void permanentDenialInAFragmentShowsTheSettingsDialog() throws Exception {
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it already belongs to the activity when
        // PermissionManager is given it below.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        FakeFeature feature = new FakeFeature("instagram", 902, true);
        FakeFeature.newRun(app);
        FeatureManager.INSTANCE.register(singletonList(feature));

        // No rationale flag is set for READ_EXTERNAL_STORAGE, so this denial must leave the
        // feature closed and bring up the settings dialog instead.
        PermissionManager.openFeatureAfterGranted(app, "Home", "caller.Main", 902,
                new String[]{READ_EXTERNAL_STORAGE}, new int[]{PERMISSION_DENIED}, fragment);
        assertTrue(feature.opened.isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is the specific rationale text filled in with the storage name, which
        // matches the denied storage permission.
        assertEquals(app.getString(R.string.common_rationale_specific, app.getString(R.string.common_storage)),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is aimed at this app through a "package:" URI built from its package
        // name.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void settingsIntentAsksForAllFilesAccessFirst() {
        // Gives the shadow environment an external storage directory before the intent is built.
        ShadowEnvironment.addExternalDir("sdcard");
        // With the all-files-access app-op errored for this uid and package, the intent must lead
        // to the all-files-access screen for this app.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Intent intent = PermissionManager.openPermissionToSetting(activity);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());

        // Once the same app-op is allowed, the same call returns the app-details settings intent
        // instead.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, PermissionManager.openPermissionToSetting(activity).getAction());
    }
}
