/*
 * Retrofit endpoints for install and action registration; AttributionManager builds them with its
 * Gson converter and parses each raw response body as ErrorInfo, treating code 0 as success.
 */
package unnamed;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface TrackerApi {
    @POST("Install.php")
    Call<ResponseBody> registerInstall(@Body InstallInfo info);

    @POST("RegisterActions.php")
    Call<ResponseBody> registerActions(@Body AttributionSnapshot snapshot);
}
