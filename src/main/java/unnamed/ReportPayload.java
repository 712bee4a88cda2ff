/*
 * Report request body; being a HashedPayload, its JSON carries dataHash next to userID, os, type
 * and data.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class ReportPayload extends HashedPayload {
    @SerializedName("userID")
    public String userId;
    @SerializedName("os")
    public String os;
    @SerializedName("type")
    public int payloadType;
    @SerializedName("data")
    public String payload;
}
