/*
 * Fetches featured videos and video types over HTTP asynchronously. Each call builds a new
 * Retrofit client: its base URL comes from a string resource and its Gson converter turns the JSON
 * body into a response container. It then asks the VideoCall proxy for a request whose full
 * endpoint is a second string resource, and enqueues it, so the caller's Callback receives either
 * the parsed container or the failure.
 */
package my.gardatra.mp3quran.data.api.video;

import android.content.Context;

import my.gardatra.mp3quran.R;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoApi {

    public static void getFeatredVideos(Context context, Callback<VideoResponseContainer> callback) {
        new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_v3_base))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(VideoCall.class)
                .getFeaturedVideos(getFeaturedVideosURL(context))
                .enqueue(callback);
    }

    public static void getVideoTypes(Context context, Callback<VideoTypeResponseContainer> callback) {
        new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_v3_base))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(VideoCall.class)
                .getVideoTypes(getVideoTypesURL(context))
                .enqueue(callback);

    }


    public static String getFeaturedVideosURL(Context context){
        return context.getString(R.string.url_featured_video_list);
    }

    public static String getVideoTypesURL(Context context) {
        return context.getString(R.string.url_featured_video_type);
    }
}
