/*
 * Holds install attribution data parsed from the referrer, with Gson names that form the JSON body
 * posted to Install.php and stored in preferences. The add methods fill a caller's map for
 * reporting, applying defaults for missing currency, country, network and source and URL-decoding
 * free-text fields on the way out; hasTrackingId decides whether the install and its actions are
 * tracked at all.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class InstallInfo {

    @SerializedName("installTime")
    public String installTime;
    @SerializedName("installDateLA")
    public String installDateLa;
    @SerializedName("clickID")
    public String clickId;
    @SerializedName("tid")
    public String trackingId;
    @SerializedName("payout")
    public String payout;
    @SerializedName("currency")
    public String currency;
    @SerializedName("country")
    public String country;
    @SerializedName("city")
    public String city;
    @SerializedName("isp")
    public String isp;
    @SerializedName("network")
    public String network;
    @SerializedName("source")
    public String source;
    @SerializedName("sub")
    public String subId;
    @SerializedName("landerID")
    public String landerId;
    @SerializedName("browser")
    public String browser;
    @SerializedName("browserVersion")
    public String browserVersion;
    @SerializedName("os")
    public String os;
    @SerializedName("osVersion")
    public String osVersion;
    @SerializedName("language")
    public String language;
    @SerializedName("deviceType")
    public String deviceType;
    @SerializedName("deviceBrand")
    public String deviceBrand;
    @SerializedName("deviceModel")
    public String deviceModel;
    @SerializedName("screenResolution")
    public String screenResolution;
    @SerializedName("screenDiagonal")
    public String screenDiagonal;
    @SerializedName("utm_source")
    public String utmSource;
    @SerializedName("utm_medium")
    public String utmMedium;
    @SerializedName("utm_campaign")
    public String utmCampaign;
    @SerializedName("utm_term")
    public String utmTerm;
    @SerializedName("utm_content")
    public String utmContent;
    @SerializedName("param1")
    public String customParam1;
    @SerializedName("param2")
    public String customParam2;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("appVersion")
    public String appVersion;

    /**
     * Decodes with UTF-8 form rules, so "+" becomes a space and "%20" a space; null and empty
     * values come back unchanged.
     */
    static String decodeParam(String value) {
        if (value == null || value.length() == 0)
            return value;
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A literal '%' not followed by two hex digits keeps the value as it came.
            return value;
        }
    }

    /**
     * Empty and null ids both count as absent.
     */
    public final boolean hasTrackingId() {
        return trackingId != null && !trackingId.isEmpty();
    }

    /**
     * Writes into and returns the caller's map, so calls can be chained; currency falls back to
     * "USD", while clickId and payout go in as they are, including null.
     */
    public final HashMap<String, Object> addConversionParams(HashMap<String, Object> params) {
        params.put("clickId", clickId);
        params.put("currency", getCurrency());
        params.put("payout", payout);
        return params;
    }

    public final String getCurrency() {
        if (currency == null || currency.length() == 0)
            return "USD";
        return currency;
    }

    /**
     * The country falls back to "YY", network and source to "Default"; city and sub are decoded
     * and may be null.
     */
    public final HashMap<String, Object> addLocationParams(HashMap<String, Object> params) {
        params.put("country", getCountry());
        params.put("city", decodeParam(city));
        params.put("network", decodeParam(getNetwork()));
        params.put("source", decodeParam(getSource()));
        params.put("sub", decodeParam(subId));
        return params;
    }

    public final String getCountry() {
        if (country == null || country.length() == 0)
            return "YY";
        return country;
    }

    /**
     * Every UTM value is URL-decoded, and null values are put as null.
     */
    public final HashMap<String, Object> addUtmParams(HashMap<String, Object> params) {
        params.put("utm_source", decodeParam(utmSource));
        params.put("utm_medium", decodeParam(utmMedium));
        params.put("utm_campaign", decodeParam(utmCampaign));
        params.put("utm_term", decodeParam(utmTerm));
        params.put("utm_content", decodeParam(utmContent));
        return params;
    }

    public final String getNetwork() {
        if (network == null || network.length() == 0)
            return "Default";
        return network;
    }

    public final String getSource() {
        if (source == null || source.length() == 0)
            return "Default";
        return source;
    }
}
