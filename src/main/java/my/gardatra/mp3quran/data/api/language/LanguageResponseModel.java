/*
 * Gson model that maps a response's "language" JSON array into the data list; the no-argument
 * constructor lets Gson build it before filling the field.
 */
package my.gardatra.mp3quran.data.api.language;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageResponseModel {

    @SerializedName("language")
    private List<LanguageNetworkResponse> data;

    public LanguageResponseModel() {
    }

    public LanguageResponseModel(List<LanguageNetworkResponse> data) {
        this.data = data;
    }

    public List<LanguageNetworkResponse> getData() {
        return data;
    }

    public void setData(List<LanguageNetworkResponse> data) {
        this.data = data;
    }
}
