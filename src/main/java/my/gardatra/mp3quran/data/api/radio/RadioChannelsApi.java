/*
 * Sends radio channel requests asynchronously through a Retrofit client built on each call. The
 * parsed RadioResponseModel or the failure goes to the caller's callback. The recent variant also
 * reads a stored last-updated date from ApiPreferences and sends it along.
 */
package my.gardatra.mp3quran.data.api.radio;

import android.content.Context;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RadioChannelsApi {

    /**
     * apiKey is forwarded as the language query parameter, so it carries a locale string here.
     */
    public static void getRadioChannels(Context context, String url, String apiKey, Callback<RadioResponseModel> callback) {
        new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_v3_base))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RadioCall.class)
                .getRadioChannels(url, apiKey)
                .enqueue(callback);
    }


    /**
     * The date is read from ApiPreferences under the settings_recently_updated_date_radio key;
     * when nothing is stored, "0" is sent instead.
     */
    public static void getRecentRadioChannels(Context context, String url, String apiKey, Callback<RadioResponseModel> callback) {
        new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_v3_base))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RadioCall.class)
                .getRecentRadioChannels(url, apiKey,
                        ApiPreferences.getInstance(context).getString(context.getString(R.string.settings_recently_updated_date_radio), "0"))
                .enqueue(callback);
    }


    /**
     * Reads the recently added radio endpoint from string resources.
     */
    public static String getRadioURL(Context context) {
        return context.getString(R.string.url_recently_added_radio);
    }

}
