/*
 * Callback for install referrer data with its details, or a failure code.
 */
package org.fentavik.tracking;

import java.util.Hashtable;

public interface InstallReferrerListener {
    void onReferrerReady(String data, Hashtable<String, String> details);

    void onReferrerFailed(int responseCode);
}
