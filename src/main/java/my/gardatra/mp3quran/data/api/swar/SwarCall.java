/*
 * Retrofit interface for the sura request: the path comes through @Url and the language as a query
 * parameter.
 */
package my.gardatra.mp3quran.data.api.swar;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SwarCall {

    @GET
    Call<SwarResponseModel> getSwar(@Url String url, @Query("language") String language);
}
