package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;

import org.fentavik.R;

/**
 * Small helper to build AdRequest consistently.
 * Registers the test device IDs from res/values/arrays.xml (admob_test_devices)
 * before building the request.
 */
public final class TestAdRequestFactory {

    /**
     * Test device IDs are applied through the global MobileAds configuration before the request is
     * built, so they affect every later ad request in the process.
     */
    public static AdRequest buildAdRequest(Context context) {
        Resources res = context.getResources();
        String[] devices = res.getStringArray(R.array.admob_test_devices);

        // setTestDeviceIds takes a List, so the resource array is copied into an ArrayList.
        RequestConfiguration config = new RequestConfiguration.Builder()
                .setTestDeviceIds(new ArrayList<>(Arrays.asList(devices)))
                .build();

        MobileAds.setRequestConfiguration(config);

        return new AdRequest.Builder().build();
    }
}
