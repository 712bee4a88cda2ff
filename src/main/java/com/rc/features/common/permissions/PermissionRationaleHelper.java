/*
 * Builds the text of the settings dialog for a denied permission. Location, camera, storage and
 * SMS permissions get a message naming that permission, and both storage permissions share one
 * name. Any other permission gets a generic ask-again message.
 */
package com.rc.features.common.permissions;

import android.Manifest;
import android.content.Context;

import com.rc.features.common.R;

public class PermissionRationaleHelper {

    public static String getRationale(Context context, String perm){
        switch (perm){
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return getSpecificString(context, R.string.common_location);

            case Manifest.permission.CAMERA:
                return getSpecificString(context, R.string.common_camera);

            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return getSpecificString(context, R.string.common_storage);

            case Manifest.permission.READ_SMS:
                return getSpecificString(context, R.string.common_read_sms);

            default:
                return context.getString(R.string.common_rationale_ask_again);
        }
    }



    /**
     * Looks up the permission's name and inserts it as the format argument of the
     * common_rationale_specific template.
     */
    private static String getSpecificString(Context context, int id){
        String firstString = context.getString(id);
        return context.getString(R.string.common_rationale_specific, firstString);
    }

}
