/*
 * Gson-mapped error with its message under "em" and an integer code under "ec".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ErrorInfo {
    @SerializedName("em")
    public String message;

    @SerializedName("ec")
    public int code;
}
