/*
 * Turns interstitial ad revenue into analytics events. logPaidEvent handles a paid-impression
 * callback and logAdOpened handles a show, and both build the same parameter map through
 * buildEventParams. SmartManager.AdPaidEnabled decides which of the two also records PaidAction,
 * calls AttributionManager.trackAppAction and reports revenue to Yandex Metrica, so for either
 * flag value only one path does so. durationGroup turns the signed wait time measured before a
 * show attempt into a label. Each public path ends with EventLogger.flush.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;

import java.util.Currency;
import java.util.HashMap;

import org.json.JSONObject;
import org.fentavik.SmartManager;
import org.fentavik.tracking.EventLogger;

/**
 * All ad-event tracking/reporting logic.
 * Contains the logic for AdPaid, AdOpened, Yandex reporting, and duration grouping.
 */
public final class AdEventTracker extends EventLogger {

    /**
     * Negative values mean the ad finished loading that many ms before the show attempt ("adv"),
     * and positive ones mean the caller waited ("wait"). The checks run from lowest to highest
     * with a strict <, so a value equal to a bound falls into the next bucket up: -2500 gives "adv
     * 2-3s", -5000 gives "adv 3-5s", 0 gives "-100 - 100ms" and 5000 gives "wait >5s".
     */
    static String durationGroup(long duration) {
        if (duration < -5000) {
            return "adv >5s";

        } else if (duration < -3000) {
            return "adv 3-5s";

        } else if (duration < -2000) {
            return "adv 2-3s";

        } else if (duration < -1000) {
            return "adv 1-2s";

        } else if (duration < -600) {
            return "adv 0.6-1s";

        } else if (duration < -300) {
            return "adv 300-600ms";

        } else if (duration < -100) {
            return "adv 100-300ms";

        } else if (duration < 100) {
            return "-100 - 100ms";

        } else if (duration < 300) {
            return "wait <300ms";

        } else if (duration < 600) {
            return "wait 300-600ms";

        } else if (duration < 1000) {
            return "wait 0.6-1s";

        } else if (duration < 2000) {
            return "wait 1-2s";

        } else if (duration < 3000) {
            return "wait 2-3s";

        } else if (duration < 5000) {
            return "wait 3-5s";

        } else {
            return "wait >5s";
        }
    }

    private static HashMap<String, Object> buildEventParams(Context context, final InstallInfo installInfo, String adType, String adUnitId, String feature, String featureSource, String placement, double cost) {
        final String version_code = Long.valueOf(AttributionManager.getVersionCode(context)).toString();

        // The double-brace initializer is an anonymous HashMap subclass that captures installInfo
        // and the arguments, which Java requires to be effectively final. smart_ver is a fixed 33
        // on every event.
        HashMap<String, Object> eventParams = new HashMap<String, Object>() {{
            put("install_date_LA", installInfo.installDateLa);
            put("install_time_UTC", installInfo.installTime);
            put("install_version", installInfo.appVersion);
            put("version", version_code);
            put("smart_ver", 33);
            put("ad_type", adType);
            put("ad_unit", adUnitId);
            put("feature", feature);
            put("feature_source", featureSource);
            put("placement", placement);
            put("cost", cost);
        }};

        // The InstallInfo helpers add their conversion, location and UTM keys to the same map
        // after the fixed keys.
        installInfo.addConversionParams(eventParams);
        installInfo.addLocationParams(eventParams);
        installInfo.addUtmParams(eventParams);

        return eventParams;
    }

    public static void logPaidEvent(Context context, String adUnitId, AdValue adValue, String adType, String feature, String featureSource, String placement) {
        AttributionManager attributionManager = AttributionManager.getInstance(context, false);
        InstallInfo installInfo = attributionManager.loadInstallInfo(true);
        // AdValue reports micros, so 2500 micros gives a cost of 0.0025 and an RPM (per thousand)
        // of 2.5.
        double cost = adValue.getValueMicros() / 1000000d;
        double RPM = cost * 1000;
        HashMap<String, Object> eventParams = buildEventParams(context, installInfo, adType, adUnitId, feature, featureSource, placement, cost);

        // adUnitId has the form "publisher/unit". The second segment must parse as a long, or this
        // throws.
        if (SmartManager.AdPaidEnabled) {
            String[] slotSplit = adUnitId.split("/");
            String publisherId = slotSplit[0];
            long unitNumber = Long.parseLong(slotSplit[1]);

            logPaidAction(context, eventParams, adType, publisherId, unitNumber, RPM, cost);
        }

        // Currency and precision are put into the map only after it has been handed to
        // logPaidAction, and before the AdPaid event.
        eventParams.put("currency", adValue.getCurrencyCode());
        eventParams.put("precisionType", adValue.getPrecisionType());

        EventLogger.log(context, "AdPaid", eventParams, cost);

        if (SmartManager.AdPaidEnabled) {
            // Yandex gets the currency code reported by the ad SDK here, whereas logAdOpened uses
            // the install's stored currency.
            reportRevenueYandex(adUnitId, RPM, cost, adValue.getCurrencyCode(), installInfo.getCountry(), installInfo.getNetwork(), installInfo.getSource(), installInfo.subId);
        }

        EventLogger.flush();
    }

    public static void logAdOpened(Context context, String adUnit, String publisherId, long unitNumber, double RPM, String adType, String feature, String featureSource, String placement, InstallInfo installInfo) {
        // RPM is the slot's price floor passed in by InterstitialManager, so a floor of 2.5
        // becomes a cost of 0.0025 for each opened ad.
        double cost = RPM / 1000;
        HashMap<String, Object> eventParams = buildEventParams(context, installInfo, adType, adUnit, feature, featureSource, placement, cost);

        // When paid callbacks are off, this floor-based cost is what PaidAction, trackAppAction
        // and Yandex receive.
        if (!SmartManager.AdPaidEnabled) {
            logPaidAction(context, eventParams, adType, publisherId, unitNumber, RPM, cost);
        }

        eventParams.put("RPM", RPM);
        // The event name carries the install's currency, so with EUR it is AdOpened_EUR.
        EventLogger.log(context, "AdOpened_" + installInfo.getCurrency(), eventParams, cost);

        if (!SmartManager.AdPaidEnabled) {
            reportRevenueYandex(adUnit, RPM, cost, installInfo.getCurrency(), installInfo.getCountry(), installInfo.getNetwork(), installInfo.getSource(), installInfo.subId);
        }

        EventLogger.flush();
    }

    private static void logPaidAction(Context context, HashMap<String, Object> eventParams, String adType, String publisherId, long unitNumber, double RPM, double cost) {
        // AttributionManager needs the unit id already split into publisher and unit number.
        EventLogger.log(context, "PaidAction", eventParams, cost);
        AttributionManager.trackAppAction(context, adType, RPM, cost, publisherId, unitNumber);
    }

    private static void reportRevenueYandex(String adUnit, double RPM, double cost, String currencyCode, String country, String network, String source, String subId) {
        sendYandexPurchase(adUnit, RPM, cost, currencyCode, country, network, source, subId);
    }

    private static void sendYandexPurchase(String adUnit, double RPM, double cost, String currencyCode, String country, String network, String source, String subId) {
        try {
            JSONObject eventValue = new JSONObject();
            eventValue.put("adUnit", adUnit);
            eventValue.put("RPM", RPM);
            eventValue.put("cost", cost);
            eventValue.put("currency", currencyCode);
            eventValue.put("country", country);
            eventValue.put("network", network);
            eventValue.put("source", source);
            eventValue.put("sub", subId);

            // Currency.getInstance throws for a null or unknown ISO 4217 code. That error, and any
            // JSON or reporting error, is caught below and only logged, so it does not reach the
            // caller.
            Currency currency = Currency.getInstance(currencyCode);
            // Cost is turned back into micros with rounding, so 0.0025 becomes 2500. The JSON copy
            // of every field goes along as the payload, and the ad unit is used as the product ID.
            Revenue revenue = Revenue.newBuilderWithMicros(Math.round(cost * 1000000), currency)
                    .withQuantity(1)
                    .withProductID(adUnit)
                    .withPayload(eventValue.toString())
                    .build();

            YandexMetrica.reportRevenue(revenue);
        } catch (Exception e) {
            Log.d("TR@CK_Events", "logYandexPurchase error: " + e.getMessage());
        }
    }
}
