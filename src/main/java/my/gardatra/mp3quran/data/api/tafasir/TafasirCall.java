/*
 * Retrofit interface for the audio tafasir request: the path comes through @Url and the language
 * as a query parameter.
 */
package my.gardatra.mp3quran.data.api.tafasir;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TafasirCall {

    @GET
    Call<TafsirResponseContainer> getAudioTafasir(@Url String url, @Query("language") String language);
}
