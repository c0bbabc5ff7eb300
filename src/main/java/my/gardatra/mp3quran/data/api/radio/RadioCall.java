/*
 * Declares Retrofit GETs for radio channels at a caller-supplied address, with the locale sent as
 * the language query parameter.
 */
package my.gardatra.mp3quran.data.api.radio;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RadioCall {
    @GET
    Call<RadioResponseModel> getRadioChannels(@Url String url, @Query("language") String locale);
    /**
     * Same request as above, plus the stored date sent as the last_updated_date query value.
     */
    @GET
    Call<RadioResponseModel> getRecentRadioChannels(@Url String url, @Query("language") String locale, @Query("last_updated_date") String recentlyUpdatedDateRadio);

}
