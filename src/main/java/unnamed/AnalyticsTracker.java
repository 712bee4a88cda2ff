/*
 * Sends install attribution, ad-unit settings and user properties to analytics back ends.
 * setUserProperties reads the advertising ID from AdIdentity and install data from
 * AttributionManager, then writes the same five properties to Firebase Analytics and to
 * YandexMetrica. reportAttribution and reportAdSettings build parameter maps and hand them to the
 * inherited EventLogger.log. The Firebase and YandexMetrica writes sit in separate try blocks, so
 * a failure in one does not stop the other.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.profile.Attribute;
import com.yandex.metrica.profile.UserProfile;

import java.security.MessageDigest;
import java.util.HashMap;

import org.fentavik.tracking.EventLogger;

public final class AnalyticsTracker extends EventLogger {
    private static final String TAG = "TR@CK_Events";

    /**
     * Returns the MD5 digest of the input's default-charset bytes as hex via AesCipher.toHex; if
     * hashing throws, the input itself is returned unhashed, so callers can receive plain text.
     */
    private static String md5Hash(String input){
        try{
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            return AesCipher.toHex(digest.digest());
        }
        catch (Exception e){
            e.printStackTrace();
            return input;
        }
    }

    public static void setUserProperties(Context context){
        String msg = "";

        // Properties are sent only when the ad ID has been loaded and is non-empty; otherwise the
        // skip reason is kept in msg and logged at the end.
        if (!AdIdentity.loaded || AdIdentity.adId == null || AdIdentity.adId.length() == 0){
            msg = "Skip setting user properties, Ad ID loaded " + AdIdentity.loaded + " = " + (AdIdentity.adId != null ? AdIdentity.adId : "<null>");
        }
        else {
            AttributionManager m = AttributionManager.getInstance(context, false);
            AdParams p = m.loadAdParams();
            InstallInfo inst = m.loadInstallInfo(true);
            // Nothing is sent unless the ad parameters allow tracking; otherwise the abort message
            // is logged.
            if (p.isTrackingEnabled(context)) {
                Log.d(TAG, "setting user properties, Ad ID " + AdIdentity.adId);

                try {
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

                    analytics.setUserId(AdIdentity.adId);

                    analytics.setUserProperty("currency", inst.getCurrency());
                    analytics.setUserProperty("country", inst.getCountry());
                    analytics.setUserProperty("network", inst.getNetwork());
                    analytics.setUserProperty("source", inst.getSource());
                    analytics.setUserProperty("sub", inst.subId);

                }
                catch (Exception ex){
                    Log.d(TAG, "Error write user properties to Firebase: " + ex.getMessage());
                }

                try{
                    UserProfile profile = null;

                    YandexMetrica.setUserProfileID(AdIdentity.adId);

                    profile = UserProfile.newBuilder()
                            .apply(Attribute.customString("currency").withValue(inst.getCurrency()))
                            .apply(Attribute.customString("country").withValue(inst.getCountry()))
                            .apply(Attribute.customString("network").withValue(inst.getNetwork()))
                            .apply(Attribute.customString("source").withValue(inst.getSource()))
                            .apply(Attribute.customString("sub").withValue(inst.subId))
                            .build();

                    YandexMetrica.reportUserProfile(profile);
                    // Returning here skips the final log call, so msg is logged only for a skip,
                    // an abort or a YandexMetrica error; a Firebase error is logged inside its own
                    // catch.
                    return;
                }
                catch (Exception ex){
                    msg = "Error write user properties to Yandex: " + ex.getMessage();
                }
            }
            else
                msg = "Abort setting user properties - revenue tracking unavailable";
        }

        Log.d(TAG, msg);
    }

    public static void reportAttribution(final Context context, final InstallInfo inst){
        // The current version code as text, sent next to install_version so both the current and
        // the install-time version are reported.
        final String version = Long.valueOf(AttributionManager.getVersionCode(context)).toString();
        // addConversionParams receives a map already seeded through an anonymous HashMap
        // initializer, and its result replaces params; location and UTM parameters are merged the
        // same way below. smart_ver goes in as an Integer.
        HashMap<String, Object> params = inst.addConversionParams(new HashMap<String, Object>() {{
            put("install_date_LA", inst.installDateLa);
            put("install_time_UTC", inst.installTime);
            put("install_version", inst.appVersion);
            put("version", version);
            put("smart_ver", 33);
        }});

        params = inst.addLocationParams(params);

        params.put("ISP", inst.isp);

        params.put("landerId", inst.landerId);

        params.put("browser", inst.browser);
        params.put("browserVersion", inst.browserVersion);

        params.put("OS", inst.os);
        params.put("osVersion", inst.osVersion);

        params.put("language", inst.language);

        params.put("deviceType", inst.deviceType);
        params.put("deviceBrand", inst.deviceBrand);
        params.put("deviceModel", inst.deviceModel);

        params.put("screenResolution", inst.screenResolution);
        params.put("screenDiagonal", inst.screenDiagonal);

        params.put("param1", inst.customParam1);
        params.put("param2", inst.customParam2);

        params = inst.addUtmParams(params);

        // Keys put directly on params after a helper call replace any same-named key that helper
        // added.
        EventLogger.log(context, "Attribution", params);
    }


    public static void reportAdSettings(Context context, AdParams p){
        // Each unit list is joined with commas, so a change in any unit or in their order changes
        // the hash sent below.
        String intl = TextUtils.join(",", p.getInterstitialUnits(context));
        String rewa = TextUtils.join(",", p.getRewardedUnits(context));
        String bsma = TextUtils.join(",", p.getSmartBannerUnits(context));
        String bmed = TextUtils.join(",", p.getFixedBannerUnits(context));
        String nati = TextUtils.join(",", p.getNativeUnits(context));

        Log.d(TAG, "Parsed interstitials " + intl);
        Log.d(TAG, "Parsed rewardeds " + rewa);
        Log.d(TAG, "Parsed banners " + bsma);
        Log.d(TAG, "Parsed big banners " + bmed);
        Log.d(TAG, "Parsed native ads " + nati);

        // Only MD5 hashes of the joined lists go into the event; the lists themselves appear only
        // in the debug log above.
        final String INTR = (intl != null) ? md5Hash(intl) : "default";
        final String REWA = (rewa != null) ? md5Hash(rewa) : "default";
        final String BSMA = (bsma != null) ? md5Hash(bsma) : "default";
        final String BMED = (bmed != null) ? md5Hash(bmed) : "default";
        final String NATI = (nati != null) ? md5Hash(nati) : "default";

        EventLogger.log(context, "AdSettingsApplied", new HashMap<String, Object>() {{
            put("INTR", INTR);
            put("REWA", REWA);
            put("BSMA", BSMA);
            put("BMED", BMED);
            put("NATI", NATI);
        }});

        Log.d(TAG, "AdSettingsApplied intr=" + INTR + ", bsma=" + BSMA + ", bmed=" + BMED);
    }

}
