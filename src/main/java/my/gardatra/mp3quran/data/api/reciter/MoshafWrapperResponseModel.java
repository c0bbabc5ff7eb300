/*
 * Wraps the riwayat array of a moshaf type response so Gson can parse it and Android can parcel
 * it. Its list is written and rebuilt through MoshafTypeResponseModel's own parcel format.
 */
package my.gardatra.mp3quran.data.api.reciter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoshafWrapperResponseModel implements Parcelable {
    /**
     * Stays null when the response has no riwayat key; MoshafsTypeApi checks for that before
     * mapping.
     */
    @SerializedName("riwayat")
    private List<MoshafTypeResponseModel> data;

    public MoshafWrapperResponseModel() {
    }

    protected MoshafWrapperResponseModel(Parcel in) {
        // Rebuilds the list with MoshafTypeResponseModel.CREATOR, matching writeTypedList in
        // writeToParcel.
        this.data = in.createTypedArrayList(MoshafTypeResponseModel.CREATOR);
    }

    public MoshafWrapperResponseModel(List<MoshafTypeResponseModel> data) {
        this.data = data;
    }

    public List<MoshafTypeResponseModel> getData() {
        return data;
    }

    public void setData(List<MoshafTypeResponseModel> data) {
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

    public static final Parcelable.Creator<MoshafWrapperResponseModel> CREATOR = new Parcelable.Creator<MoshafWrapperResponseModel>() {
        @Override
        public MoshafWrapperResponseModel createFromParcel(Parcel source) {
            return new MoshafWrapperResponseModel(source);
        }

        @Override
        public MoshafWrapperResponseModel[] newArray(int size) {
            return new MoshafWrapperResponseModel[size];
        }
    };
}
