package my.gardatra.mp3quran.data.api.language;

import android.content.Context;

import my.gardatra.mp3quran.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This Class Represents the languages Api
 */
public class LanguagesApi {

    /**
     * Gets list of Application Languages from the given url
     * <p>
     * the call is asynchronous; the result is mapped to Language objects
     */
    public static void getLanguages(Context context, String key, LanguageCallback callback) {
        // Wraps the raw Retrofit callback so callers see only mapped languages or a failure.
        getLanguages(context, key, new Callback<LanguageResponseModel>() {
            @Override
            public void onResponse(Call<LanguageResponseModel> call, Response<LanguageResponseModel> response) {
                // An error HTTP status also arrives in onResponse with a null body, so it is
                // reported as a failure too.
                if (response.body() != null && response.body().getData() != null) {
                    callback.onSuccess(LanguageNetworkToDatabaseMapper.mapNetworkListToDB(response.body().getData()));
                } else {
                    callback.onFailure(); //error
                }
            }

            @Override
            public void onFailure(Call<LanguageResponseModel> call, Throwable t) {
                // Network and parsing errors land here, and the cause is dropped.
                callback.onFailure();
            }
        });
    }

    /**
     * Gets list of Application Languages from the given url
     * <p>
     * the call is asynchronous
     */
    private static void getLanguages(Context context, String key, Callback<LanguageResponseModel> callback) {
        // The key argument is the request URL, resolved against the v3 base.
        new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_v3_base))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LanguageCall.class)
                .getLanguages(key)
                .enqueue(callback);
    }

    /**
     * URL meant to be passed as the key argument above.
     */
    public static String getURL(Context context) {
        return context.getString(R.string.url_languages);
    }
}
