/*
 * Declares a Retrofit GET whose full address comes from the caller and whose locale is sent as the
 * language query parameter.
 */
package my.gardatra.mp3quran.data.api.VideoChannel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface VideoChannelCall {
    @GET
    Call<VideoChannelResposeConatiner> getVideoLiveStreams(@Url String url, @Query("language") String locale);
}
