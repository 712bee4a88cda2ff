/*
 * Retrofit interface that posts a ReportPayload as JSON to send_report.php relative to the
 * client's base URL.
 */
package unnamed;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportApi {
    @POST("send_report.php")
    Call<ResponseBody> sendReport(@Body ReportPayload report);
}
