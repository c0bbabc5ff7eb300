/*
 * Declares a Retrofit GET for moshaf types at a caller-supplied address, with the locale as the
 * language query parameter.
 */
package my.gardatra.mp3quran.data.api.reciter;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MoshafTypesCall {
    @GET
    Call<MoshafWrapperResponseModel> getMoshafsTypes(@Url String url, @Query("language") String locale);
}
