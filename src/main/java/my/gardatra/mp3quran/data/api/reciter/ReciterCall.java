/*
 * Declares Retrofit GETs for reciters at caller-supplied addresses. One sends a last-updated date
 * and a locale as query parameters; the other sends the address alone.
 */
package my.gardatra.mp3quran.data.api.reciter;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ReciterCall {
    @GET
    Call<ReciterWrapperResponseModel> getReciters(@Url String url,
                                                  @Query("last_updated_date") String recentlyUpdatedDate,
                                                  @Query("language") String locale);
    /**
     * Sends only the given address, with no language or date query added.
     */
    @GET
    Call<ReciterWrapperResponseModel> getRecentAddedReciters(@Url String url);

}
