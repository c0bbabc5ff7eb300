/*
 * Sends tadabor requests with Retrofit, either for all entries or for one sura. The raw
 * TadaborResponseContainer goes straight to the caller's Callback, with no parsing or saving here.
 */
package my.gardatra.mp3quran.data.api.tadabor;

import android.content.Context;

import java.util.Locale;

import my.gardatra.mp3quran.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TadaborApi {

    public static void getTadabors(Context context, String url, Callback<TadaborResponseContainer> callback){

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_v3_base))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        TadaborCall service = retrofit.create(TadaborCall.class);
        // The language query is the device's default locale language, for example "en" for an
        // English locale, rather than a value passed in.
        Call<TadaborResponseContainer> response = service.getTadabors(url, Locale.getDefault().getLanguage());
        response.enqueue(callback);
    }
    public static void getTadaborsBySoraId(Context context, String url,int soraId, Callback<TadaborResponseContainer> callback){

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_v3_base))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        TadaborCall service = retrofit.create(TadaborCall.class);
        // soraId is sent as the sura query, so with soraId 2 and an English locale the request
        // ends in ?language=en&sura=2.
        Call<TadaborResponseContainer> response = service.getTadaborsBySoraId(url, Locale.getDefault().getLanguage(),soraId);
        response.enqueue(callback);
    }

    /**
     * Returns the path resource that callers can pass as url to both methods.
     */
    public static String getTadaborUrl(Context context) {
        return context.getString(R.string.url_tadabor_base_extention);
    }
}
