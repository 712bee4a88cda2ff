package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.joda.time.DateTime;

/**
 * Receives the legacy install-referrer broadcast (AppMetrica hands it on) and passes its
 * "referrer" extra to the attribution manager, with now as the install time.
 */
public class ReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) {
            return;
        }
        AttributionManager.getInstance(context, false).handleReferrer(context, referrer, DateTime.now());
    }
}
