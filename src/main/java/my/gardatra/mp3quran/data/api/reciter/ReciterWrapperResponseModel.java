/*
 * Wraps the reciters array of a reciter response so Gson can parse it and Android can parcel it.
 * The list is written and rebuilt through ReciterResponseModel's own parcel format.
 */
package my.gardatra.mp3quran.data.api.reciter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReciterWrapperResponseModel implements Parcelable {
    /**
     * Stays null when the response has no reciters key, so callers need to check it before
     * iterating.
     */
    @SerializedName("reciters")
    private List<ReciterResponseModel> data;

    public ReciterWrapperResponseModel() {
    }

    protected ReciterWrapperResponseModel(Parcel in) {
        // Rebuilds the list with ReciterResponseModel.CREATOR, matching writeTypedList in
        // writeToParcel.
        this.data = in.createTypedArrayList(ReciterResponseModel.CREATOR);
    }

    public ReciterWrapperResponseModel(List<ReciterResponseModel> data) {
        this.data = data;
    }

    public List<ReciterResponseModel> getData() {
        return data;
    }

    public void setData(List<ReciterResponseModel> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker, and createTypedArrayList reads it back as null.
        dest.writeTypedList(this.data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ReciterWrapperResponseModel> CREATOR = new Parcelable.Creator<ReciterWrapperResponseModel>() {
        @Override
        public ReciterWrapperResponseModel createFromParcel(Parcel source) {
            return new ReciterWrapperResponseModel(source);
        }

        @Override
        public ReciterWrapperResponseModel[] newArray(int size) {
            return new ReciterWrapperResponseModel[size];
        }
    };
}
