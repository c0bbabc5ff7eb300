/*
 * Fetches video live-stream channels asynchronously. The locale of a stored language is looked up
 * first, then a Retrofit client sends the request and hands the parsed container or the failure to
 * the caller's callback.
 */
package my.gardatra.mp3quran.data.api.VideoChannel;

import android.content.Context;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.persistor.LanguagePersistor;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoChannelsApi {


    /**
     * Get video live streams in the locale of the language stored under the given key
     */
    public static void getVideoLiveStreams(Context context, String url, String key, Callback<VideoChannelResposeConatiner> callback) {
        // The key selects which saved language supplies the locale sent as the language query
        // parameter.
        String locale = LanguagePersistor.getLanguage(context, key).getLocale();
        // A fresh Retrofit client is built on every call; because url goes through @Url, an
        // absolute address replaces the base URL while a relative one is resolved against it.
        new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_v3_base))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(VideoChannelCall.class)
                .getVideoLiveStreams(url, locale)
                .enqueue(callback);
    }

    /**
     * Reads the live-stream endpoint from string resources.
     */
    public static String getURL(Context context) {
        return context.getString(R.string.url_video_live_stream);
    }
}
