/*
 * Tracks app installs and in-app actions for attribution, keeping its state in the "attribution"
 * SharedPreferences. startInstallCheck either reuses stored install data or asks the Play install
 * referrer service for the referrer string; handleReferrer parses that string into an InstallInfo,
 * persists it and calls startInstallCheck again, which posts the install to the tracker server and
 * informs SmartManager's static listener. Recorded actions are appended to a stored snapshot and
 * posted with sendAppActions; each confirmed batch is removed from storage and any leftovers are
 * sent again. Loads, saves and action sends synchronize on the single instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.fentavik.SmartManager;
import org.fentavik.tracking.EventLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AttributionManager {

    /**
     * Holds keys InstallRegistered, InstallInfo, AppActions, AdParams, referrer and ParsedParams;
     * every stored object is Gson JSON.
     */
    SharedPreferences prefs;
    /**
     * Created on the first getInstance call and never replaced.
     */
    private static AttributionManager instance;
    private TrackerApi api;
    /**
     * Built lazily in startInstallCheck and reused for reconnects.
     */
    InstallReferrerClient referrerClient;
    /**
     * Cache filled by handleReferrer or loadAdParams; once set, loadAdParams no longer reads
     * preferences.
     */
    private AdParams adParams = null;
    /**
     * Cache of the parsed install data; null means nothing has been stored or loaded yet, and
     * loaders treat a non-null value as final.
     */
    InstallInfo installInfo = null;
    /**
     * True while one action batch request is in flight, so concurrent sendAppActions calls return
     * without sending; the unsent actions stay stored.
     */
    boolean actionsPending = false;
    boolean debugEnabled = false;

    /**
     * The debug flag only takes effect on the call that creates the instance; later calls get the
     * existing object whatever flag they pass.
     */
    public static AttributionManager getInstance(Context context, boolean debugEnabled) {
        if(instance == null)
            instance = new AttributionManager(context, debugEnabled);
        return instance;
    }

    /**
     * Uses the lenient Gson converter with SmartManager.TrackerServerUrl as the base, so
     * TrackerApi paths are resolved against that URL.
     */
    private AttributionManager(Context context, boolean debug) {
        debugEnabled = debug;
        prefs = context.getSharedPreferences("attribution", Context.MODE_PRIVATE);

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SmartManager.TrackerServerUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        api = retrofit.create(TrackerApi.class);
    }

    /**
     * Renders the instant in UTC as "yyyy-MM-dd HH:mm:ss", the format used for install and action
     * timestamps.
     */
    private static String formatUtc(DateTime dt) {
        return dt.withZone(DateTimeZone.UTC).toString("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Passes false for debug, which only matters if no instance exists yet.
     */
    public static void trackAppAction(Context context, String eventType, double rpm, double cost, String publisherId, long unitNumber) {
        AttributionManager mgr = AttributionManager.getInstance(context, false);
        mgr.recordAppAction(eventType, rpm, cost, publisherId, unitNumber);
    }

    private void recordAppAction(String eventType, double rpm, double cost, String publisherId, long unitNumber) {
        loadInstallInfo(false);
        AttributionSnapshot appActions = loadAppActions();
        // An action is recorded unless the install data is loaded, has no tracking id and the
        // stored snapshot has none either; with no install data yet, actions are stored so they
        // can be sent once it arrives.
        if (appActions.hasTrackingId() || (installInfo == null || installInfo.hasTrackingId())) {
            ActionRecord ar = new ActionRecord(formatUtc(DateTime.now()), eventType, rpm, cost, publisherId, unitNumber);
            appActions.actions.add(ar);
            // Saved before sending, so the action survives a failed or skipped request and is
            // removed only after the server confirms it.
            saveAppActions(appActions);

            if (installInfo != null) {
                appActions.copyFrom(installInfo);
                Log.d("TR@CK_Attribution", "Trying to send app actions");
                sendAppActions(appActions);
            } else {
                Log.d("TR@CK_Attribution", "Install info is not loaded yet - skip app action send");
            }
        } else {
            Log.d("TR@CK_Attribution", "Install info is non-tracking - skip app action registration");
        }
    }

    /**
     * Returns 0 if the package lookup fails; on API 28 and later the full long version code is
     * used, otherwise the int versionCode.
     */
    public static long getVersionCode(Context context) {
        long result = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                result = pInfo.getLongVersionCode();
            else
                result = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    /**
     * Only a JSON body whose code is 0 sets InstallRegistered; error codes, unreadable bodies and
     * network failures leave it unset, so the next startInstallCheck posts the install again.
     */
    private void registerInstall() {
        api.registerInstall(installInfo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody rb = response.body();
                String body = null;
                if (rb != null) {
                    try {
                        body = rb.string();
                        ErrorInfo ei = new Gson().fromJson(body, ErrorInfo.class);
                        if (ei != null) {
                            if (ei.code == 0) {
                                Log.d("TR@CK_Attribution", "Install registration done " + body);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("InstallRegistered", true);
                                editor.apply();
                            } else {
                                Log.d("TR@CK_Attribution", "Install registration error #" + ei.code + ": " + ei.message);
                            }
                        } else {
                            Log.d("TR@CK_Attribution", "Install registration invalid response: " + body);
                        }
                    } catch (Exception e) {
                        Log.d("TR@CK_Attribution", "Error during install registration response processing: " + e.getMessage() + ", reponse: " + (body == null ? "<empty>" : body));
                    }
                } else {
                    Log.d("TR@CK_Attribution", "Install registration error - no response");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TR@CK_Attribution", "Install registration failed: " + t.getMessage());
            }
        });
    }

    /**
     * Returns the stored snapshot, or a new one seeded from the install data with an empty action
     * list when nothing is stored or the JSON fails to parse.
     */
    AttributionSnapshot loadAppActions() {
        synchronized (this) {
            String data = prefs.getString("AppActions", null);
            if (data != null && !data.isEmpty()) {
                try {
                    return new Gson().fromJson(data, AttributionSnapshot.class);
                } catch (Exception e) {
                    if (debugEnabled)
                        Log.d("TR@CK_Attribution", "Error during app actions load: " + e.getMessage());
                }
            }
            if (debugEnabled)
                Log.d("TR@CK_Attribution", "Filling default app actions structure");

            // With createIfEmpty true this never returns null, but when nothing is stored the
            // fresh InstallInfo it returns is not cached in installInfo.
            InstallInfo info = loadInstallInfo(true);
            if (!info.hasTrackingId() && debugEnabled)
                Log.d("TR@CK_Attribution", "Install info is empty or invalid - using default app actions");

            AttributionSnapshot result = new AttributionSnapshot();
            result.copyFrom(info);
            result.actions = new ArrayList<ActionRecord>();
            return result;
        }
    }

    /**
     * Returns the cached object first; a successful parse is cached, while the empty-or-failed
     * fallback object is not, so later calls read preferences again.
     */
    public InstallInfo loadInstallInfo(boolean createIfEmpty) {
        synchronized (this) {
            if (installInfo != null) {
                return installInfo;
            }
            String value = prefs.getString("InstallInfo", null);
            if (value == null || value.isEmpty()) {
                Log.d("TR@CK_Attribution", "loadInstallInfo(): install info is empty");
                return createIfEmpty ? new InstallInfo() : null;
            }
            try {
                Gson gson = new Gson();
                installInfo = gson.fromJson(value, InstallInfo.class);
                // Gson yields null for a stored "null" literal; the fallback applies only when a
                // non-null result was requested.
                if (installInfo == null && createIfEmpty)
                    return new InstallInfo();
                return installInfo;
            } catch (Exception e) {
                Log.d("TR@CK_Attribution", "Error during install info load: " + e.getMessage());
                return createIfEmpty ? new InstallInfo() : null;
            }
        }
    }

    /**
     * Three paths: an already registered install only reports success; stored install data reports
     * success and is either posted or, with no tracking id, marked registered so it is never
     * posted; with no data, the referrer service is queried and its callback eventually calls
     * handleReferrer, which calls back here.
     */
    public void startInstallCheck(final Context context) {
        if (prefs.getBoolean("InstallRegistered", false)) {
            Log.d("TR@CK_Attribution", "Install is already registered or permanent skip enabled");
            // Success is reported on every call, so the listener hears from each app start and not
            // only the first.
            notifyReferrerListener(context, true, 0);
        } else {
            installInfo = loadInstallInfo(false);
            if (installInfo != null) {
                notifyReferrerListener(context, true, 0);
                if (installInfo.hasTrackingId()) {
                    registerInstall();
                } else {
                    // Install data without a tracking id is marked as registered, so later checks
                    // take the first branch and never contact the server for it.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("InstallRegistered", true);
                    editor.apply();
                }
            } else {
                Log.d("TR@CK_Attribution", "Empty install info, connecting to GP...");
                if (referrerClient == null)
                    referrerClient = InstallReferrerClient.newBuilder(context).build();
                // A new listener is created for each connection attempt, each holding the given
                // context.
                referrerClient.startConnection(createReferrerListener(context));
            }
        }
    }

    /**
     * Parses the "&"-separated key=value referrer into a fresh InstallInfo, stores it together
     * with the raw referrer and a map of the parsed pairs, then calls startInstallCheck, which now
     * finds installInfo set and posts it.
     */
    public void handleReferrer(Context context, String referrer, DateTime installTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referrer", referrer);
        String[] fields = referrer.split("&");
        installInfo = new InstallInfo();
        installInfo.installTime = formatUtc(installTime);
        // The install date is also kept as a calendar date in the America/Los_Angeles zone, so it
        // can differ from the UTC date in installTime.
        installInfo.installDateLa = installTime.withZone(DateTimeZone.forID("America/Los_Angeles")).toString("yyyy-MM-dd");
        if (debugEnabled)
            Log.d("TR@CK_Attribution", "Set install time " + installInfo.installTime);
        installInfo.packageName = context.getPackageName();
        installInfo.appVersion = Long.toString(getVersionCode(context));
        Hashtable<String,String> tableParams = new Hashtable<String, String>();
        for (String field: fields) {
            // Fields without '=' are skipped; split with limit 2 keeps later '=' in the value, so
            // "sub=a=b" gives name "sub" and value "a=b".
            if (!field.isEmpty() && field.contains("=")) {
                String[] data = field.split("=", 2);
                String name = data[0];
                String value = data[1];
                switch (name) {
                    case "clickid": installInfo.clickId = value; break;
                    case "tid": installInfo.trackingId = value; break;
                    case "payout": installInfo.payout = value; break;
                    case "currency": installInfo.currency = value; break;
                    case "country": installInfo.country = value; break;
                    case "city": installInfo.city = decodeParam(value); break;
                    case "isp": installInfo.isp = decodeParam(value); break;
                    case "network": installInfo.network = decodeParam(value); break;
                    case "source": installInfo.source = decodeParam(value); break;
                    case "sub": installInfo.subId = decodeParam(value); break;
                    case "landerid": installInfo.landerId = value; break;
                    case "browser": installInfo.browser = decodeParam(value); break;
                    case "browserversion": installInfo.browserVersion = decodeParam(value); break;
                    case "os": installInfo.os = decodeParam(value); break;
                    case "osversion": installInfo.osVersion = decodeParam(value); break;
                    case "language": installInfo.language = decodeParam(value); break;
                    case "device": installInfo.deviceType = decodeParam(value); break;
                    case "brand": installInfo.deviceBrand = decodeParam(value); break;
                    case "model": installInfo.deviceModel = decodeParam(value); break;
                    case "size": installInfo.screenResolution = value; break;
                    case "diagonal": installInfo.screenDiagonal = value; break;
                    case "utm_source": installInfo.utmSource = decodeParam(value); break;
                    case "utm_medium": installInfo.utmMedium = decodeParam(value); break;
                    case "utm_campaign": installInfo.utmCampaign = decodeParam(value); break;
                    case "utm_term": installInfo.utmTerm = decodeParam(value); break;
                    case "utm_content": installInfo.utmContent = decodeParam(value); break;
                    case "token11": installInfo.customParam1 = decodeParam(value); break;
                    case "token12": installInfo.customParam2 = decodeParam(value); break;
                    case "ad_params":
                        Log.d("TR@CK_Attribution", "Raw ad params " + value);
                        // Converts URL-safe Base64 back to the standard alphabet before decoding.
                        value = value.replace('-', '+').replace('_', '/');

                        // restore the base64 padding stripped from the URL-safe form
                        int len = value.length() + 3;
                        // For a 22-character value, len = 25, 25 % 4 = 1 and rem = 2, so "%02d"
                        // formats "00" and two '=' are appended to reach 24 characters; a length
                        // already divisible by 4 gives rem = 0.
                        int rem = 3 - (len % 4);
                        if (rem > 0)
                            value += String.format("%0" + rem + "d", 0).replace("0", "=");
                        Log.d("TR@CK_Attribution", "Urldecoded ad params " + value);

                        String decrypted = new AesCipher("AD_PARAMS_KEY_PLACEHOLDER").decrypt(value);
                        Log.d("TR@CK_Attribution", "Read ad params " + decrypted);
                        Gson gson = new Gson();
                        try {
                            // If decrypt returns null, Gson returns null too, leaving adParams
                            // null.
                            adParams = gson.fromJson(decrypted, AdParams.class);
                        } catch (JsonSyntaxException e) {
                            Log.d("TR@CK_Attribution", "Ad params parse exception: " + e.getMessage());
                        }
                        // Only a successfully parsed result is persisted under AdParams.
                        if (adParams != null)
                            editor.putString("AdParams", decrypted);
                        break;
                }
                // Unknown keys are kept as well; the map gets the raw value before URL decoding,
                // and a repeated key keeps its last value.
                if (!name.equals("ad_params")) {
                    Log.d("TR@CK_Attribution", "Parsed  " + name + " = " + value);
                    tableParams.put(name, value);
                }
            }
        }
        Gson gson = new Gson();
        editor.putString("InstallInfo", gson.toJson(installInfo));
        editor.putString("ParsedParams", gson.toJson(tableParams));
        // commit writes synchronously, so the InstallInfo and ParsedParams entries exist before
        // startInstallCheck and the listener read them.
        editor.commit();

        startInstallCheck(context);

        AnalyticsTracker.setUserProperties(context);
        AnalyticsTracker.reportAttribution(context, installInfo);
        // Without ad params in this referrer, the stored or default ones from loadAdParams are
        // reported.
        AnalyticsTracker.reportAdSettings(context, adParams != null ? adParams : loadAdParams());
    }

    private static String decodeParam(String value) {
        return InstallInfo.decodeParam(value);
    }

    /**
     * Does nothing but log when SmartManager.InstallReferrerListener is null; on success it passes
     * the stored referrer and the parsed-pairs map, which is empty if ParsedParams was never
     * saved.
     */
    void notifyReferrerListener(Context context, boolean success, int errorCode) {
        if (SmartManager.InstallReferrerListener != null) {
            if (success) {
                Hashtable<String, String> tableParams = new Hashtable<String, String>();
                String value = prefs.getString("ParsedParams", null);
                if (value != null) {
                    Type type = new TypeToken<Hashtable<String, String>>() {}.getType();
                    tableParams = new Gson().fromJson(value, type);
                }
                SmartManager.InstallReferrerListener.onReferrerReady(prefs.getString("referrer", null), tableParams);
            } else {
                // On failure an InstallRefFailed event with the error code is logged and flushed
                // before the listener is told.
                EventLogger.log(context, "InstallRefFailed",  "error", errorCode);
                EventLogger.flush();
                SmartManager.InstallReferrerListener.onReferrerFailed(errorCode);
            }
        } else {
            Log.d("TR@CK_Attribution", "InstallReferrerListener is empty during notification call");
        }
    }

    /**
     * Sends at most one batch at a time; on a code-0 response the confirmed actions are removed
     * from the stored snapshot and any that remain, such as ones recorded meanwhile, are sent in a
     * follow-up request.
     */
    void sendAppActions(final AttributionSnapshot data) {
        synchronized (this) {
            if (actionsPending)
                return;
            actionsPending = true;

            Log.d("TR@CK_Attribution", "Send pending app actions #1 " + data.actions.size());
            api.registerActions(data).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    AttributionSnapshot aso = null;
                    synchronized (AttributionManager.this) {
                        ResponseBody rb = response.body();
                        String body = null;
                        if (rb != null) {
                            try {
                                body = rb.string();
                                ErrorInfo ei = new Gson().fromJson(body, ErrorInfo.class);
                                if (ei != null) {
                                    if (ei.code == 0) {
                                        Log.d("TR@CK_Attribution", "Ad views registration done");
                                        aso = loadAppActions();
                                        // Walks backwards so removing an element does not shift
                                        // the indices still to be visited; matching relies on
                                        // ActionRecord equality.
                                        for (int i = aso.actions.size() - 1; i >= 0; i--) {
                                            if (data.actions.contains(aso.actions.get(i)))
                                                aso.actions.remove(i);
                                        }
                                        saveAppActions(aso);
                                    } else {
                                        Log.d("TR@CK_Attribution", "Ad views registration error #" + ei.code + ": " + ei.message);
                                    }
                                } else {
                                    Log.d("TR@CK_Attribution", "Ad views registration invalid response: " + body);
                                }
                            } catch (Exception e) {
                                Log.d("TR@CK_Attribution", "Error during ad views response processing: " + e.getMessage() + ", reponse: " + (body == null ? "<empty>" : body));
                            }
                        } else {
                            Log.d("TR@CK_Attribution", "Ad views registration error - no response");
                        }
                        // Cleared on every response outcome, so an error reply does not block
                        // later sends.
                        actionsPending = false;
                    }
                    // The follow-up send happens after leaving the synchronized block and is made
                    // only after a successful response.
                    if (aso != null && aso.actions.size() > 0) {
                        aso.copyFrom(installInfo);
                        Log.d("TR@CK_Attribution", "Send pending ad views #2 " + aso.actions.size());
                        sendAppActions(aso);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("TR@CK_Attribution", "Ad views registration failed: " + t.getMessage());
                    // A network failure clears the flag without retrying; the stored actions go
                    // out with the next recorded action.
                    actionsPending = false;
                }
            });
        }
    }

    /**
     * Each setup result either reads the referrer and hands it to handleReferrer or reports
     * failure with the response code; a disconnect reconnects with a new listener.
     */
    InstallReferrerStateListener createReferrerListener(final Context context) {
        return new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            // Returning here still runs the finally block, so the connection is
                            // closed.
                            if (installInfo != null) {
                                if (debugEnabled)
                                    Log.d("TR@CK_Attribution", "Connected to GP, but install info is not empty - skip install ref API");
                                return;
                            }
                            if (debugEnabled)
                                Log.d("TR@CK_Attribution", "Connected to GP");
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrer = response.getInstallReferrer();
                            long itime = response.getInstallBeginTimestampSeconds();
                            // The install-begin time is in seconds and is scaled to milliseconds,
                            // so 5 becomes 5000 ms; 0 or less falls back to the current time.
                            DateTime installTime = itime > 0 ? new DateTime(itime * 1000) : DateTime.now();
                            Log.d("TR@CK_Attribution", "Install time " + installTime.toString() + " its " + itime);
                            Log.d("TR@CK_Attribution", "Install referrer " + referrer);
                            handleReferrer(context, referrer, installTime);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            notifyReferrerListener(context, false, InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED);
                        } finally {
                            // Closes the connection on every OK path, including the early return
                            // and a RemoteException.
                            referrerClient.endConnection();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        if (debugEnabled)
                            Log.d("TR@CK_Attribution", "GP connection is not supported");
                        notifyReferrerListener(context, false, responseCode);
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        if (debugEnabled)
                            Log.d("TR@CK_Attribution", "GP connection SERVICE_UNAVAILABLE");
                        notifyReferrerListener(context, false, responseCode);
                        break;
                    default:
                        if (debugEnabled)
                            Log.d("TR@CK_Attribution", "GP connection unknown error");
                        notifyReferrerListener(context, false, responseCode);
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                if (debugEnabled)
                    Log.d("TR@CK_Attribution", "Trying to reconnect to GP...");
                referrerClient.startConnection(createReferrerListener(context));
                // A failure with code -1 is reported even though a reconnect has just been
                // started.
                notifyReferrerListener(context, false, -1);
            }
        };
    }

    /**
     * Never returns null: a missing, empty or unparsable entry yields a new default AdParams,
     * which is cached like a parsed one.
     */
    public AdParams loadAdParams() {
        synchronized (this) {
            if (adParams != null)
                return adParams;
            String value = prefs.getString("AdParams", null);
            if (value != null && !value.isEmpty()) {
                try {
                    adParams = new Gson().fromJson(value, AdParams.class);
                } catch (JsonSyntaxException e) {
                    adParams = new AdParams();
                    Log.d("TR@CK_Attribution", "Ad params parse exception: " + e.getMessage());
                }
            } else
                adParams = new AdParams();
            return adParams;
        }
    }

    void saveAppActions(AttributionSnapshot actions) {
        synchronized (this) {
            Gson gson = new Gson();
            String data = gson.toJson(actions);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("AppActions", data);
            // commit is synchronous so the written snapshot is in place before the lock is
            // released.
            editor.commit();
        }
    }
}
