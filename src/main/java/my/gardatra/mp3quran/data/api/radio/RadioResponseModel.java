/*
 * Wraps the radios array of a radio response; getRadios returns null when that key is absent.
 */
package my.gardatra.mp3quran.data.api.radio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import my.gardatra.mp3quran.data.model.Radio;

public class RadioResponseModel {
    @SerializedName("radios")
    List<Radio> radios;

    public List<Radio> getRadios() {
        return radios;
    }
}
