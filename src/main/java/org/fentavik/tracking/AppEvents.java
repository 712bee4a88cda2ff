/*
 * Defines fixed string names for tracking events and for the launch event's action parameter.
 */
package org.fentavik.tracking;

public class AppEvents {
    public final static String Attribution = "Attribution";
    public final static String AdLifecycleError = "AdLifecycleError";
    public final static String InstallRefFailed = "InstallRefFailed";
    public final static String AdSettingsApplied = "AdSettingsApplied";

    public final static String AppLaunchEvent = "Launch";
    public final static String AppLaunchAction = "action";
}
