/*
 * Holds the JSON reply for the sura request, whose "suwar" array Gson maps onto data, and lets the
 * whole list travel in a Parcel.
 */
package my.gardatra.mp3quran.data.api.swar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import my.gardatra.mp3quran.data.model.SoraLanguage;

public class SwarResponseModel implements Parcelable {

    @SerializedName("suwar")
    private List<SoraLanguage> data;

    public SwarResponseModel() {
    }

    protected SwarResponseModel(Parcel in) {
        // Must read exactly what writeToParcel writes. A null list is written as a length of -1
        // and read back as null.
        data = in.createTypedArrayList(SoraLanguage.CREATOR);
    }

    public SwarResponseModel(List<SoraLanguage> data) {
        this.data = data;
    }

    public List<SoraLanguage> getData() {
        return data;
    }

    public void setData(List<SoraLanguage> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    @Override
    public int describeContents() {
        // Nothing here holds a file descriptor, so no content flags are set.
        return 0;
    }

    public static final Parcelable.Creator<SwarResponseModel> CREATOR = new Parcelable.Creator<SwarResponseModel>() {
        @Override
        public SwarResponseModel createFromParcel(Parcel source) {
            return new SwarResponseModel(source);
        }

        @Override
        public SwarResponseModel[] newArray(int size) {
            return new SwarResponseModel[size];
        }
    };
}
