package unnamed;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import org.fentavik.R;

/**
 * Ad-unit configuration, read with Gson from the referrer's ad_params. Each list holds entries
 * "ca-app-pub-<digits>/<digits>[|<rpm>]"; a list that did not arrive comes from the org.fentavik
 * resources. The tracking flag gates the opened and revenue events, not whether ads show.
 */
public class AdParams {
    @SerializedName("INTR")
    String[] interstitial;
    @SerializedName("REWA")
    String[] rewarded;
    @SerializedName("BSMA")
    String[] smartBanner;
    @SerializedName("BMED")
    String[] fixedBanner;
    @SerializedName("NATI")
    String[] nativeAds;
    @SerializedName("tracking")
    boolean tracking = true;

    public AdParams() {
    }

    private static String[] orDefault(Context context, String[] units, int defaults) {
        return units != null ? units : context.getResources().getStringArray(defaults);
    }

    public String[] getInterstitialUnits(Context context) {
        return orDefault(context, interstitial, R.array.fentavik_default_interstitial_units);
    }

    public String[] getRewardedUnits(Context context) {
        return orDefault(context, rewarded, R.array.fentavik_default_rewarded_units);
    }

    public String[] getSmartBannerUnits(Context context) {
        return orDefault(context, smartBanner, R.array.fentavik_default_smart_banner_units);
    }

    public String[] getFixedBannerUnits(Context context) {
        return orDefault(context, fixedBanner, R.array.fentavik_default_fixed_banner_units);
    }

    public String[] getNativeUnits(Context context) {
        return orDefault(context, nativeAds, R.array.fentavik_default_native_units);
    }

    public boolean isTrackingEnabled(Context context) {
        return tracking;
    }
}
