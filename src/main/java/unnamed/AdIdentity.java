package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The advertising id, fetched once off the main thread (the client blocks). Once it is known, the
 * analytics user properties that wait for it are set.
 */
public final class AdIdentity {
    public static volatile boolean loaded = false;
    public static volatile String adId = null;

    private AdIdentity() {
    }

    public static void init(final Application app) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(app);
                    adId = info.getId();
                    loaded = true;
                    Log.d("TR@CK_AdId", "Ad ID loaded " + adId);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            AnalyticsTracker.setUserProperties(app);
                        }
                    });
                } catch (Exception e) {
                    Log.d("TR@CK_AdId", "Ad ID unavailable: " + e.getMessage());
                }
            }
        }, "AdIdentity").start();
    }
}
