/*
 * Base type giving a JSON payload a "dataHash" string field.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class HashedPayload {
    @SerializedName("dataHash")
    public String dataHash;
}
