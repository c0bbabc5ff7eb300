/*
 * Carries one moshaf of a reciter as Gson parses it from JSON, and lets it pass between Android
 * components as a Parcelable. The favourite flag has no SerializedName, yet it travels in the
 * parcel along with the parsed fields. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, or every later value shifts.
 */
package my.gardatra.mp3quran.data.api.reciter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MoshafResponseModel implements Parcelable {

    private final static String JSON_ID = "id",
            JSON_NAME = "name",
            JSON_SERVER = "server",
            JSON_COUNT = "surah_total",
            JSON_TYPE = "moshaf_type",
            JSON_SURAS = "surah_list";

    @SerializedName(JSON_ID)
    private int moshafId;

    @SerializedName(JSON_NAME)
    private String moshafName;

    @SerializedName(JSON_SERVER)
    private String moshafBaseUrl;

    @SerializedName(JSON_COUNT)
    private int moshafCountSwar;

    @SerializedName(JSON_TYPE)
    private int moshafType;

    /**
     * Without a SerializedName, Gson matches this only by its field name; otherwise it stays false
     * until setMoshafIsFav is called.
     */
    private boolean isMoshafFav;

    public void setMoshafIsFav(boolean moshafIsFav) {
        isMoshafFav = moshafIsFav;
    }

    public boolean isMoshafIsFav() {
        return isMoshafFav;
    }

    /**
     * The surah_list value is kept as one raw string, not split into items.
     */
    @SerializedName(JSON_SURAS)
    private String swar;

    /**
     * Used by Gson; fields keep Java defaults until parsing fills them.
     */
    public MoshafResponseModel() {
    }


    public int getMoshafType() {
        return moshafType;
    }

    public int getMoshafId() {
        return moshafId;
    }

    public String getMoshafName() {
        return moshafName;
    }

    public String getMoshafBaseUrl() {
        return moshafBaseUrl;
    }

    public int getMoshafCountSwar() {
        return moshafCountSwar;
    }

    public String getSwar() {
        return swar;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is id, name, server, count, surah list, type, then the favourite flag.
        // The Parcel constructor reads in exactly this order, so both must change together.
        dest.writeInt(this.moshafId);
        dest.writeString(this.moshafName);
        dest.writeString(this.moshafBaseUrl);
        dest.writeInt(this.moshafCountSwar);
        dest.writeString(this.swar);
        dest.writeInt(this.moshafType);
        // The boolean is stored as a byte: 1 for true, 0 for false.
        dest.writeByte(this.isMoshafFav ? (byte) 1 : (byte) 0);
    }

    protected MoshafResponseModel(Parcel in) {
        this.moshafId = in.readInt();
        this.moshafName = in.readString();
        this.moshafBaseUrl = in.readString();
        this.moshafCountSwar = in.readInt();
        this.swar = in.readString();
        this.moshafType = in.readInt();
        // Any non-zero byte reads back as true.
        this.isMoshafFav = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<MoshafResponseModel> CREATOR = new Creator<MoshafResponseModel>() {
        @Override
        public MoshafResponseModel createFromParcel(Parcel source) {
            return new MoshafResponseModel(source);
        }

        @Override
        public MoshafResponseModel[] newArray(int size) {
            return new MoshafResponseModel[size];
        }
    };
}
