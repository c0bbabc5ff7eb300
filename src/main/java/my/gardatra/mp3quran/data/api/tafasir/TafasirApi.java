/*
 * Requests the audio tafasir list with Retrofit and passes the raw TafsirResponseContainer
 * straight to the caller's Callback.
 */
package my.gardatra.mp3quran.data.api.tafasir;

import android.content.Context;

import java.util.Locale;

import my.gardatra.mp3quran.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TafasirApi {

    public static void getTafasir(Context context, String url, Callback<TafsirResponseContainer> callback) {

        // This client uses its own base URL resource, unlike the other APIs here; the language
        // query again comes from the default locale.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_base_audio_tafasir))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        TafasirCall service = retrofit.create(TafasirCall.class);
        Call<TafsirResponseContainer> response = service.getAudioTafasir(url, Locale.getDefault().getLanguage());
        response.enqueue(callback);
    }

    public static String getTafsirURL(Context context){
        return context.getString(R.string.url_audio_tafasir);

    }
}
