/*
 * Carries one moshaf type entry parsed by Gson: an id, the moshaf_type value as rewayaId, and a
 * name. It is Parcelable so it can be handed between Android components. Setters let callers fill
 * or change entries outside parsing.
 */
package my.gardatra.mp3quran.data.api.reciter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MoshafTypeResponseModel implements Parcelable {
    private final static String JSON_ID = "id",
            JSON_REWAYA = "moshaf_type",
            JSON_NAME = "name";

    @SerializedName(JSON_ID)
    private int moshafId;

    /**
     * Filled from the JSON key moshaf_type.
     */
    @SerializedName(JSON_REWAYA)
    private int rewayaId;

    @SerializedName(JSON_NAME)
    private String moshafName;

    /**
     * Used by Gson or by callers that then fill fields through the setters.
     */
    public MoshafTypeResponseModel() {
    }

    public int getMoshafId() {
        return moshafId;
    }

    public String getMoshafName() {
        return moshafName;
    }

    public void setMoshafId(int moshafId) {
        this.moshafId = moshafId;
    }

    public int getRewayaId() {
        return rewayaId;
    }

    public void setRewayaId(int rewayaId) {
        this.rewayaId = rewayaId;
    }

    public void setMoshafName(String moshafName) {
        this.moshafName = moshafName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is id, rewayaId, name; the Parcel constructor below reads the same
        // order, so both must change together.
        dest.writeInt(this.moshafId);
        dest.writeInt(this.rewayaId);
        dest.writeString(this.moshafName);
    }

    /**
     * The read order must mirror writeToParcel exactly; for example, swapping the two ints would
     * put the rewaya value into moshafId.
     */
    protected MoshafTypeResponseModel(Parcel in) {
        this.moshafId = in.readInt();
        this.rewayaId = in.readInt();
        this.moshafName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MoshafTypeResponseModel> CREATOR = new Parcelable.Creator<MoshafTypeResponseModel>() {
        @Override
        public MoshafTypeResponseModel createFromParcel(Parcel source) {
            return new MoshafTypeResponseModel(source);
        }

        @Override
        public MoshafTypeResponseModel[] newArray(int size) {
            return new MoshafTypeResponseModel[size];
        }
    };
}
