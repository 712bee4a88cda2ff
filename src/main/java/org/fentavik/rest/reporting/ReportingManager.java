/*
 * Sends a text report to the report server at most once for each distinct payload, keyed by a hash
 * kept in private shared preferences. sendReport hashes the payload with SHA-1 and loads the JSON
 * list of hashes already sent, returning early if the hash is in it. Otherwise it builds a
 * ReportPayload with the install tracking id, hash, API level and debug mode, and enqueues it
 * through a Retrofit client with a lenient Gson converter. The hash list is written back only when
 * the response parses to an ErrorInfo with code 0, so a failed or rejected send leaves the hash
 * unrecorded and the same payload can be sent again.
 */
package org.fentavik.rest.reporting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.fentavik.SmartManager;

import unnamed.ErrorInfo;
import unnamed.AttributionManager;
import unnamed.InstallInfo;
import unnamed.ReportPayload;
import unnamed.ReportApi;
import unnamed.AesCipher;

public class ReportingManager {

    /**
     * Hashes the UTF-8 bytes with SHA-1 and converts the digest with AesCipher.toHex; if the
     * algorithm or encoding is unavailable it prints the stack trace and returns null.
     */
    private static String sha1Hex(String payload) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
            byte[] result = mDigest.digest(payload.getBytes("UTF-8"));
            return AesCipher.toHex(result);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing key or any deserialization error yields an empty list, so a corrupt stored value
     * makes every payload look unsent.
     */
    private static ArrayList<String> loadSentHashes(SharedPreferences prefs) {
        String sentHashesSer = prefs.getString("sent_hashes", null);
        if (sentHashesSer == null)
            return new ArrayList<String>();
        ArrayList<String> sentHashes;
        try {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            sentHashes = new Gson().fromJson(sentHashesSer, listType);
        } catch (Exception e) {
            Log.d("Reporter", "Error during sent hashes deserialization: " + e.getMessage());
            sentHashes = new ArrayList<>();
        }
        return sentHashes;
    }

    public static void sendReport(final Context context, String payload, int debugMode) {

        final SharedPreferences prefs = context.getSharedPreferences("reporting", Context.MODE_PRIVATE);

        String hash = sha1Hex(payload);
        final ArrayList<String> sentHashes = loadSentHashes(prefs);
        if (sentHashes.contains(hash)) {
            Log.d("Reporter", "Report already sent, skipping");
            return;
        }
        // Added only to the in-memory list here; it reaches preferences only after a successful
        // response in onResponse.
        sentHashes.add(hash);

        ReportPayload payloadObject = new ReportPayload();
        InstallInfo installInfo = AttributionManager.getInstance(context, false).loadInstallInfo(false);
        // Without install info or a tracking id, the fixed id string is sent instead.
        payloadObject.userId = installInfo == null || !installInfo.hasTrackingId() ? "00000000-0000-0000-0000-000000000000" : installInfo.trackingId;
        payloadObject.payload = payload;
        payloadObject.dataHash = hash;
        payloadObject.os = "API level " + Build.VERSION.SDK_INT;
        payloadObject.payloadType = debugMode;

        // Lenient parsing lets the converter accept JSON that strict Gson would reject.
        final Gson gson = new GsonBuilder().setLenient().create();

        Retrofit.Builder retrofitBuilder;
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl(SmartManager.ReportServerUrl)
                .addConverterFactory(GsonConverterFactory.create(gson));

        Retrofit retrofit = retrofitBuilder.build();
        ReportApi client = retrofit.create(ReportApi.class);

        Call<ResponseBody> call = client.sendReport(payloadObject);
        // The request runs asynchronously: sendReport returns before any response, and the
        // callbacks run later on Retrofit's callback executor, which is the main thread on
        // Android.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String msg;
                String respStr = null;
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        // string() consumes the body, so respStr is read once and then reused both
                        // for parsing and for the log messages.
                        respStr = body.string();
                        ErrorInfo errorInfo = new Gson().fromJson(respStr, ErrorInfo.class);
                        if (errorInfo != null) {
                            Log.d("Reporter", "Report send error #" + errorInfo.code + ": " + errorInfo.message);
                            // A nonzero code leaves the hash unsaved, so the same payload is sent
                            // again on a later sendReport call.
                            if (errorInfo.code != 0) {
                                return;
                            }

                            SharedPreferences.Editor edit = prefs.edit();
                            // The whole list loaded before the call, plus this hash and any hash
                            // stored since by another report, replaces the stored value.
                            for (String stored : loadSentHashes(prefs)) {
                                if (!sentHashes.contains(stored)) sentHashes.add(stored);
                            }
                            edit.putString("sent_hashes", new Gson().toJson(sentHashes));
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background.
                            edit.apply();
                            return;
                        }
                        // Reached when Gson yields no ErrorInfo for the body; the hash stays
                        // unsaved.
                        Log.d("Reporter", "Report send invalid response: " + respStr);
                        return;
                    } catch (Exception e) {
                        // Any read or JSON error lands here and is logged with the raw response,
                        // or with <empty> if reading the body failed first.
                        msg = "Report send response processing error: " + e.getMessage() + ", reponse: " + (respStr == null ? "<empty>" : respStr);
                    }
                } else {
                    msg = "Report send error - no response";
                }
                Log.d("Reporter", msg);
            }

            // Transport failures also leave the hash unsaved, so the report can be sent again.
            public final void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Reporter", "Failed to send report: " + t.getMessage());
            }
        });
    }
}
