/*
 * Holds one reciter as Gson parses it from the JSON keys id, name, date, letter and moshaf,
 * including that reciter's moshaf list. It can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * id, name, date, letter, then the moshaf list. Parcel reads values back by position, not by name.
 */
package my.gardatra.mp3quran.data.api.reciter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReciterResponseModel implements Parcelable {
    @SerializedName("id")
    private int reciterId;
    @SerializedName("name")
    private String reciterName;
    @SerializedName("date")
    private String date;
    @SerializedName("letter")
    private String letter;

    @SerializedName("moshaf")
    private List<MoshafResponseModel> moshafs;

    /**
     * Needed by Gson, which creates the object and then fills the annotated fields.
     */
    public ReciterResponseModel() {
    }

    public int getReciterId() {
        return reciterId;
    }
    private static final String JSON_ID = "id";

    public void setReciterId(int reciterId) {
        this.reciterId = reciterId;
    }
    private static final String JSON_NAME = "name";

    public String getReciterName() {
        return reciterName;
    }

    public void setReciterName(String reciterName) {
        this.reciterName = reciterName;
    }
    private static final String JSON_DATE = "date";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
    private static final String JSON_LETTER = "letter";
    private static final String JSON_MOSHAFS = "moshaf";

    public List<MoshafResponseModel> getMoshafs() {
        return moshafs;
    }


    /**
     * Android uses this to rebuild instances from a Parcel; it only delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ReciterResponseModel> CREATOR = new Parcelable.Creator<ReciterResponseModel>() {
        @Override
        public ReciterResponseModel createFromParcel(Parcel source) {
            return new ReciterResponseModel(source);
        }

        @Override
        public ReciterResponseModel[] newArray(int size) {
            return new ReciterResponseModel[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reciterId);
        dest.writeString(this.reciterName);
        dest.writeString(this.date);
        dest.writeString(this.letter);
        // Each moshaf is written with its own writeToParcel; a null list is written as a marker
        // that createTypedArrayList turns back into null.
        dest.writeTypedList(this.moshafs);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; changing one side without the
     * other shifts every later value.
     */
    protected ReciterResponseModel(Parcel in) {
        this.reciterId = in.readInt();
        this.reciterName = in.readString();
        this.date = in.readString();
        this.letter = in.readString();
        // Uses MoshafResponseModel.CREATOR to rebuild each element of the nested list.
        this.moshafs = in.createTypedArrayList(MoshafResponseModel.CREATOR);
    }

}
