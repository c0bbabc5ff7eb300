/*
 * Requests the list of suras for a language with Retrofit, stamps each entry with the caller's
 * languageKey, saves the list through SoraLanguagePersistor and passes it to SwarCallback. The
 * public getSwar wraps the private one, which only builds the client and enqueues the request.
 */
package my.gardatra.mp3quran.data.api.swar;

import android.content.Context;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SwarApi {

    public static void getSwar(
            final Context context,
            String url,
            final String apiLocale,
            final String languageKey,
            final SwarCallback swarCallback) {
        getSwar(context, url, apiLocale, new retrofit2.Callback<SwarResponseModel>() {
            @Override
            public void onResponse(retrofit2.Call<SwarResponseModel> call, Response<SwarResponseModel> response) {
                // Only the body is checked. A non-2xx reply leaves body() null in Retrofit, so it
                // also ends in onFailure, without a status code.
                if ((response.body() == null || response.body().getData() == null)) {
                    swarCallback.onFailure();
                } else {
                    List<SoraLanguage> sorasLanguages = response.body().getData();
                    for (SoraLanguage soraLanguage : sorasLanguages) {
                        // apiLocale is what goes out as the language query, while languageKey is
                        // the key stored with each row, so it is set on every entry before saving.
                        soraLanguage.setLanguageKey(languageKey);
                    }
                    // save to db
                    SoraLanguagePersistor.update(context, sorasLanguages);
                    swarCallback.onSuccess(sorasLanguages);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SwarResponseModel> call, Throwable t) {
                swarCallback.onFailure();
            }
        });

    }


    /**
     * Builds a new client on each call with the same base URL resource as the reciter API; locale
     * becomes the language query parameter.
     */
    private static void getSwar(Context context, String url, String locale, retrofit2.Callback<SwarResponseModel> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_v3_base))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        SwarCall service = retrofit.create(SwarCall.class);
        Call<SwarResponseModel> response = service.getSwar(url, locale);
        response.enqueue(callback);
    }

    public static String getURL(Context context){
        return context.getString(R.string.url_swar);

    }

}
