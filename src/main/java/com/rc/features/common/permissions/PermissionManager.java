/*
 * Checks and requests Android runtime permissions for Activity and Fragment hosts, and handles the
 * results. A caller asks through requestPermissions, which hands the array to the platform. The
 * host then passes the platform's permissions and grantResults arrays back to
 * onRequestPermissionsResult or openFeatureAfterGranted. Both split the results into granted and
 * denied lists and report them to optional PermissionCallbacks. For a denied permission whose
 * rationale should no longer be shown, they show one dialog leading to the app's settings page.
 * openFeatureAfterGranted also opens the Feature that FeatureManager maps to the request code once
 * any permission is granted.
 */
package com.rc.features.common.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rc.features.common.R;
import com.rc.features.common.featuremanager.Feature;
import com.rc.features.common.featuremanager.FeatureManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic permission checker
 */
public class PermissionManager {

    private static final String TAG = "PermissionManager";

    /**
     * True only if every listed permission is granted, so an empty list gives true. Below API 23
     * permissions are granted at install, so nothing is checked there.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w(TAG, "hasPermissions: API version < M, returning true by default");
            return true;
        }

        // This check comes after the version test, so on older APIs a null context returns true
        // instead of throwing.
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        for (String perm : perms) {
            // The first permission that is not granted ends the loop with false.
            if (ContextCompat.checkSelfPermission(context, perm)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Convenience overload that passes a null rationale.
     */
    public static void requestPermissions(@NonNull Activity host, int requestCode, @NonNull String... perms) {
        requestPermissions(host, null, requestCode, perms);
    }

    public static void requestPermissions(@NonNull Fragment host, int requestCode, @NonNull String... perms) {
        requestPermissions(host, null, requestCode, perms);
    }

    /**
     * Request a set of permissions directly.
     *
     * @param host        Activity to be used to request permissions.
     * @param rationale   not used
     * @param requestCode request code to track this request.
     * @param perms       a set of permissions to be requested.
     */
    public static void requestPermissions(@NonNull Activity host, Integer rationale,
                                   int requestCode, @NonNull String... perms) {
        Log.d(TAG, "normal direct permission");
        executePermissionsRequest(host, perms, requestCode);
    }

    /**
     * Request a set of permissions directly.
     *
     * @param host        Fragment to be used to request permissions.
     * @param rationale   not used
     * @param requestCode request code to track this request.
     * @param perms       a set of permissions to be requested.
     */
    public static void requestPermissions(@NonNull Fragment host, Integer rationale,
                                          int requestCode, @NonNull String... perms) {
        Log.d(TAG, "normal direct permission");
        executePermissionsRequest(host, perms, requestCode);
    }

    /**
     * Hosts other than Activity, androidx Fragment or android.app.Fragment make no request, and no
     * result callback follows. rationale is ignored.
     */
    public static void requestPermissions(@NonNull Object objectHost, Integer rationale,
                                          int requestCode, @NonNull String... perms){
        Log.d(TAG, "normal direct permission");
        executePermissionsRequest(objectHost, perms, requestCode);

    }

    /**
     * Same as the overload below with no callbacks, so the only effect is the possible settings
     * dialog for denied permissions.
     */
    public static void onRequestPermissionsResult(Activity host, int requestCode, String[] permissions, @NonNull int[] grantResults) {
        onRequestPermissionsResult(host, requestCode, permissions, grantResults, null);
    }

    /**
     * Pairs permissions[i] with grantResults[i], so grantResults must be at least as long as
     * permissions. For example, {CAMERA, READ_SMS} with {GRANTED, DENIED} gives granted [CAMERA]
     * and denied [READ_SMS]. A mixed result fires both callbacks, granted first.
     */
    public static void onRequestPermissionsResult(Activity host, int requestCode, String[] permissions, @NonNull int[] grantResults,
                                                  final PermissionCallbacks caller) {
        Log.d(TAG, "call onRequestPermissionsResult");
        List<String> permissionsGranted = new ArrayList<>();
        List<String> permissionsDenied = new ArrayList<>();
        int i = 0;
        for (String perm : permissions) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionsGranted.add(perm);
            } else {
                permissionsDenied.add(perm);
            }
            i++;
        }
        // An empty list skips its callback, so each callback only ever receives a non-empty list.
        if (!permissionsGranted.isEmpty()) {
            Log.d(TAG, "PermissionGranted: " + permissionsGranted.toString());
            if (caller != null) {
                caller.onPermissionsGranted(requestCode, permissionsGranted);
            }
        }

        if (!permissionsDenied.isEmpty()) {
            Log.d(TAG, "PermissionDenied: " + permissionsDenied.toString());

            if (caller != null) {
                caller.onPermissionsDenied(requestCode, permissionsDenied);
            }

            // The dialog runs after onPermissionsDenied, so the caller is told before any dialog
            // appears.
            checkPermissionDeniedPermanently(host, permissionsDenied);
        }
    }



    /**
     * Overload with no callbacks; the feature still opens and the denial dialog can still appear.
     */
    public static void openFeatureAfterGranted(Context host, String sourcePlacement, String callerActivity, int requestCode,  String[] permissions,
                                         @NonNull int[] grantResults,
                                         Object object){
        openFeatureAfterGranted(host, sourcePlacement, callerActivity, requestCode, permissions, grantResults, object, null);

    }

    /**
     * Splits results the same way as onRequestPermissionsResult, then opens a feature on any
     * grant. Denial handling here uses object rather than host to find the dialog's Activity.
     */
    public static void openFeatureAfterGranted(Context host, String sourcePlacement, String callerActivity, int requestCode,  String[] permissions,
                                         @NonNull int[] grantResults,
                                         Object object, final PermissionCallbacks caller) {
        Log.d(TAG, "call onRequestPermissionsResult");
        List<String> permissionsGranted = new ArrayList<>();
        List<String> permissionsDenied = new ArrayList<>();
        int i = 0;
        for (String perm : permissions) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionsGranted.add(perm);
            } else {
                permissionsDenied.add(perm);
            }
            i++;
        }
        if (!permissionsGranted.isEmpty()) {
            Log.d(TAG, "PermissionGranted: " + permissionsGranted.toString());
            if (caller != null) {
                caller.onPermissionsGranted(requestCode, permissionsGranted);
            }
            // The feature opens when at least one permission was granted, even if others in the
            // same request were denied. It needs a Feature registered for this requestCode that
            // also reports itself available for host.
            Feature feature = FeatureManager.INSTANCE.getByRequestCode(requestCode);
            if (feature != null && feature.isAvailable(host)){
                feature.open(host, sourcePlacement, callerActivity, object);
            }

        }

        if (!permissionsDenied.isEmpty()) {
            Log.d(TAG, "PermissionDenied: " + permissionsDenied.toString());

            if (caller != null) {
                caller.onPermissionsDenied(requestCode, permissionsDenied);
            }
            // The dialog shows only if object is an Activity or an androidx Fragment attached to
            // one.
            checkPermissionDeniedPermanently(object, permissionsDenied);
        }
    }


    /**
     * Shows at most one dialog per call, for the first denied permission whose rationale check
     * returns false, and then returns true. It returns false when no such permission exists or no
     * Activity can be resolved.
     */
    private static boolean checkPermissionDeniedPermanently(Object object, List<String> denyPermissions){


        for (String per : denyPermissions) {
            // Hosts of unknown type always get false here, but getActivity then returns null for
            // them, so no dialog appears.
            if (!shouldShowRationale(object, per)) {

                Activity activity = getActivity(object);
                if (activity == null) return false;

                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.common_title_settings_dialog)
                        .setPositiveButton(R.string.common_ok, (dialog1, which) -> {
                            // The positive button opens the system's details page for this app,
                            // where the user can grant the permission by hand.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        })
                        .setNegativeButton(R.string.common_cancel, null)
                        .create();

                // The message names the specific permission that triggered the dialog, through
                // PermissionRationaleHelper.
                dialog.setMessage(PermissionRationaleHelper.getRationale(activity, per));


                dialog.show();

                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for android.app.Fragment, for other types, and for an androidx Fragment not
     * attached to an Activity.
     */
    private static Activity getActivity(Object object){

        if (object instanceof Activity){
            return  (Activity)object;

        } else if (object instanceof Fragment){
            return ((Fragment)object).getActivity();

        } else {
            return null;
        }
    }




    /**
     * androidx and android.app Fragments are unrelated types, so each needs its own branch. The
     * result arrives in the host's own onRequestPermissionsResult, which should forward it here.
     */
    private static void executePermissionsRequest(Object host, String[] perms, int requestCode) {
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).requestPermissions(perms, requestCode);
        }


    }

    /**
     * Mirrors the host types of executePermissionsRequest and gives false for anything else.
     */
    private static boolean shouldShowRationale(Object object, String per) {

        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, per);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(per);
        }  else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(per);
        }

        return false;
    }

    /**
     * See {@link androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback#onRequestPermissionsResult(int, String[], int[])}
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        /**
         * Receives only the granted permissions of one result.
         */
        void onPermissionsGranted(int requestCode, List<String> perms);
        /**
         * Receives only the denied permissions, before any settings dialog is shown.
         */
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Builds but does not start the intent; the caller must launch it. Every branch targets this
     * app's package through a package: URI.
     */
    public static Intent openPermissionToSetting(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above, an app without all-files access is sent to that access page.
            // Otherwise it goes to the general app details page, started as a new task.
            if (!Environment.isExternalStorageManager()) {
                intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                return intent;
            }else{
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                return intent;
            }

        }else{
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            return intent;
        }
    }

}
