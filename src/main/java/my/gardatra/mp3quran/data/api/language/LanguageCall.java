/*
 * Declares a Retrofit GET that fetches the language list from a caller-supplied address.
 */
package my.gardatra.mp3quran.data.api.language;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LanguageCall {
    @GET
    Call<LanguageResponseModel> getLanguages(@Url String url);
}
