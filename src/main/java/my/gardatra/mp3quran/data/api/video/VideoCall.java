/*
 * Retrofit interface with two GET requests whose complete endpoint is supplied per call through
 * @Url.
 */
package my.gardatra.mp3quran.data.api.video;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface VideoCall {

    @GET
    Call<VideoResponseContainer> getFeaturedVideos(@Url String url);

    @GET
    Call<VideoTypeResponseContainer> getVideoTypes(@Url String url);

}
