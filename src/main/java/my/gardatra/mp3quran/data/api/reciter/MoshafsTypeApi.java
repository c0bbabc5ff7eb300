/*
 * Fetches moshaf types for a locale and stores them. The request runs asynchronously through a
 * Retrofit client. Each returned entry becomes a MoshafType tagged with
 * Locale.getCurrent(context), and the batch goes to MoshafTypePersistor. Nothing is reported back
 * to the caller in any case.
 */
package my.gardatra.mp3quran.data.api.reciter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.MoshafType;
import my.gardatra.mp3quran.data.persistor.MoshafTypePersistor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MoshafsTypeApi {
    public static void getMoshafsTypes(final Context context, String url, String apiLocale) {
        getMoshafTypes(context, url, apiLocale, new Callback<MoshafWrapperResponseModel>() {
            @Override
            public void onResponse(Call<MoshafWrapperResponseModel> call, Response<MoshafWrapperResponseModel> response) {
                // An unsuccessful HTTP code, an empty body or a missing riwayat list are all
                // ignored, and nothing is persisted.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    List<MoshafType> mappedMoshafTypes = new ArrayList<>();
                    for(MoshafTypeResponseModel model : response.body().getData()) {
                        // The locale tag comes from Locale.getCurrent when the response arrives,
                        // not from apiLocale, so the two can differ if the current locale changed
                        // in between.
                        mappedMoshafTypes.add(new MoshafType(model.getMoshafId(), model.getRewayaId(), model.getMoshafName(), Locale.getCurrent(context)));
                    }
                    // An empty list is not passed to the persistor.
                    if(mappedMoshafTypes.size() > 0)
                        MoshafTypePersistor.update(context, mappedMoshafTypes);
                }
            }

            // Network failures are dropped without any signal to the caller.
            @Override
            public void onFailure(Call<MoshafWrapperResponseModel> call, Throwable t) {
            }
        });
    }

    private static void getMoshafTypes(Context context, String url, String apiLocale, Callback<MoshafWrapperResponseModel> callback) {
        new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_v3_base))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MoshafTypesCall.class)
                .getMoshafsTypes(url,apiLocale)
                .enqueue(callback);
    }

    /**
     * Reads the moshaf type endpoint from string resources.
     */
    public static String getMoshafURL(Context context) {
        return context.getString(R.string.url_moshaf_type);
    }
}
