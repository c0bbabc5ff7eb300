/*
 * Retrofit interface for tadabor requests. Both methods take the path through @Url and a language
 * query, and the second also adds a sura number.
 */
package my.gardatra.mp3quran.data.api.tadabor;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TadaborCall {

    @GET
    Call<TadaborResponseContainer> getTadabors(@Url String url, @Query("language") String language);

    @GET
    Call<TadaborResponseContainer> getTadaborsBySoraId(@Url String url, @Query("language") String language,@Query("sura") int sura);
}
