/*
 * Fetches reciter lists from a remote JSON endpoint with Retrofit and turns them into app models.
 * The public getReciters passes a Retrofit callback to its private twin, which builds the client
 * and enqueues the request. On a usable body it converts each reciter and its moshafs into
 * Reciter, ReciterTranslation, Moshaf and MoshafTranslation objects, keeping the favourite flag
 * and default name of moshafs already stored. It then writes them through the persistors and hands
 * the reciters to the caller. getRecentAddedReciters only marks favourites on the raw response
 * models and returns them without saving anything.
 */
package my.gardatra.mp3quran.data.api.reciter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.MoshafTranslation;
import my.gardatra.mp3quran.data.model.Reciter;
import my.gardatra.mp3quran.data.model.ReciterTranslation;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentAddedReciters.RecentAddedReciterCallback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecitersApi {

    /**
     * Results arrive asynchronously. onSuccess gets the reciters in response order. onFailure(int)
     * gets the HTTP status for a non-2xx reply. The no-argument onFailure covers a missing body or
     * data list, and network or parsing errors.
     */
    public static void getReciters(
            final Context context, String url,
            String lastUpdatedDate, final String languageKey, final String locale,
            final ReciterCallback callback) {

        getReciters(context, url, lastUpdatedDate, locale, new retrofit2.Callback<ReciterWrapperResponseModel>() {
            @Override
            public void onResponse(retrofit2.Call<ReciterWrapperResponseModel> call, Response<ReciterWrapperResponseModel> response) {

                // A 2xx reply whose JSON lacks the data field still yields a null getData(), so
                // both body and data are checked before the loop.
                if (response.isSuccessful()) {
                    if ((response.body() == null || response.body().getData() == null)) {
                        callback.onFailure();
                    } else {
                        List<ReciterTranslation> reciterTranslations = new ArrayList<>();
                        List<Reciter> reciters = new ArrayList<>();

                        for (ReciterResponseModel responseReciter : response.body().getData()) {
                            // The reciter and its translation carry the same name, and the
                            // translation is tagged with languageKey so the stored name can be
                            // looked up per language.
                            Reciter reciter = new Reciter(responseReciter.getReciterId(), responseReciter.getDate(), responseReciter.getReciterName());
                            ReciterTranslation translation = new ReciterTranslation(responseReciter.getReciterId(), languageKey, responseReciter.getReciterName(), responseReciter.getLetter());
                            reciters.add(reciter);
                            reciterTranslations.add(translation);

                            // A reciter with a null or empty moshaf list is still saved; only the
                            // moshaf writes are skipped.
                            if (responseReciter.getMoshafs() != null && responseReciter.getMoshafs().size() > 0) {
                                List<Moshaf> moshafs = new ArrayList<>();
                                List<MoshafTranslation> moshafTranslations = new ArrayList<>();
                                for (MoshafResponseModel responseMoshaf : responseReciter.getMoshafs()) {
                                    // Stored state wins over the server for two fields. Say moshaf
                                    // 7 is stored with fav true and default name A, and the
                                    // response names it B: the new Moshaf gets name B, default
                                    // name A and fav true. An unseen moshaf 8 named C gets default
                                    // name C and fav false.
                                    Moshaf originalMoshaf = MoshafPersistor.getOriginalMoshaf(context, responseMoshaf.getMoshafId());
                                    String moshafDefaultName;
                                    boolean isFav = false;
                                    if (originalMoshaf != null) {
                                        isFav = originalMoshaf.isMoshafIsFav();
                                        moshafDefaultName = originalMoshaf.getMoshafDefaultName();
                                    } else {
                                        moshafDefaultName = responseMoshaf.getMoshafName();
                                    }

                                    Moshaf moshaf = new Moshaf(responseMoshaf.getMoshafId(), responseMoshaf.getMoshafName(), responseMoshaf.getMoshafBaseUrl(), reciter.getReciterId(), responseMoshaf.getMoshafType(), responseMoshaf.getSwar(), isFav, moshafDefaultName);

                                    if (isFav) {
                                        Log.d("RecitersApi", "MOSHAF WITH FAV. Id = " + responseMoshaf.getMoshafId() + ", Created Mushaf isfav-> " + moshaf.isMoshafIsFav());
                                    }
                                    MoshafTranslation moshafTranslation = new MoshafTranslation(responseMoshaf.getMoshafId(), languageKey, responseMoshaf.getMoshafName());
                                    moshafs.add(moshaf);
                                    moshafTranslations.add(moshafTranslation);
                                }

                                //save Moshafs to DB
                                MoshafPersistor.update(context, moshafs);
                                //save Moshaf translations to DB
                                MoshafTranslation.update(context, moshafTranslations);
                            }
                        }
                        //save reciters to DB
                        ReciterPersistor.update(context, reciters);
                        //save reciter translations to DB
                        boolean isSaved = ReciterPersistor.updateReciterTranslations(context, reciterTranslations);
                        // The save result only feeds this log line; the callback below is called
                        // either way.
                        Log.d("RecitersApi", "onResponse: translations size = " + reciterTranslations.size() + ", isSaved = " + isSaved);


                        // Moshafs are saved per reciter inside the loop, and reciters and their
                        // translations after it, so all writes for this response have been issued
                        // before onSuccess runs.
                        callback.onSuccess(reciters);
                    }
                } else {
                    callback.onFailure(response.code());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ReciterWrapperResponseModel> call, Throwable t) {
                Log.e("RecitersApi", "onFailure: ", t);
                callback.onFailure();
            }
        });
    }

    /**
     * Unlike getReciters, nothing is written to the database here. The raw ReciterResponseModel
     * list is returned with each moshaf's favourite flag taken from its stored copy.
     */
    public static void getRecentAddedReciters(
            final Context context, String url, final String languageKey,
            final RecentAddedReciterCallback callback) {
        getRecentAddedReciters(context, url, new retrofit2.Callback<ReciterWrapperResponseModel>() {
            @Override
            public void onResponse(retrofit2.Call<ReciterWrapperResponseModel> call, Response<ReciterWrapperResponseModel> response) {

                if(response.isSuccessful()){
                    if ((response.body() == null || response.body().getData() == null)) {
                        callback.onFailure();
                    }else{
                        // This is the same list object that getData() returns, so the index-based
                        // update in the loop changes what onSuccess receives.
                        List<ReciterResponseModel> reciterResponseModels = response.body().getData();

                        for(int r=0;r<response.body().getData().size();r++){
                            ReciterResponseModel reciter = response.body().getData().get(r);

                            if(reciter.getMoshafs()!=null && reciter.getMoshafs().size()>0){


                                    for(int m=0;m<reciter.getMoshafs().size();m++) {
                                        MoshafResponseModel responseMoshaf = reciter.getMoshafs().get(m);
                                        // A moshaf with no stored row is set to not favourite,
                                        // overriding whatever value the JSON held.
                                        Moshaf storedMoshaf = MoshafPersistor.getMoshaf(context, responseMoshaf.getMoshafId());
                                        boolean isFav = false;
                                        if(storedMoshaf!=null)
                                            isFav = storedMoshaf.isMoshafIsFav();
                                        reciterResponseModels.get(r).getMoshafs().get(m).setMoshafIsFav(isFav);
                                }
                            }


                        }

                        callback.onSuccess(reciterResponseModels);
                    }
                }else{
                    callback.onFailure(response.code());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ReciterWrapperResponseModel> call, Throwable t) {
                callback.onFailure();
            }
        });
    }


    private static void getReciters(
            Context context,
            String url,
            String lastUpdatedDate,
            String locale,
            retrofit2.Callback<ReciterWrapperResponseModel> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_v3_base))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ReciterCall service = retrofit.create(ReciterCall.class);
        Call<ReciterWrapperResponseModel> response = service.getReciters(url, lastUpdatedDate, locale);
        response.enqueue(callback);
    }

    /**
     * Same setup as the private getReciters, but the request carries only the url, with no date or
     * locale.
     */
    private static void getRecentAddedReciters(
            Context context,
            String url,
            retrofit2.Callback<ReciterWrapperResponseModel> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.url_v3_base))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ReciterCall service = retrofit.create(ReciterCall.class);
        Call<ReciterWrapperResponseModel> response = service.getRecentAddedReciters(url);
        response.enqueue(callback);
    }

    /**
     * Returns the reciters path stored as a string resource, which callers can pass as the url
     * argument of getReciters.
     */
    public static String getRecitersURL(Context context){
        return context.getString(R.string.url_reciters);
    }

    /**
     * Same for the recently added list.
     */
    public static String getRecentlyAddedRecitersURL(Context context){
        return context.getString(R.string.url_recently_added_reciters);

    }

}
