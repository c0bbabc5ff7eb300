/*
 * Carries one playback item between components as a Parcelable Intent extra: its URL, display
 * title and subtitle, and its reciter, moshaf and sora ids. A Parcel is read by position, so
 * writeToParcel and the Parcel constructor must handle the six fields in the same order. CREATOR
 * is what Android uses to rebuild instances on the receiving side.
 */
package my.gardatra.mp3quran.ui.player.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioRequest implements Parcelable {

    private String url = null;
    private String title;
    private String subTitle;
    private int reciterId;
    private int moshafId;
    private int soraId;

    protected AudioRequest(Parcel in) {
        url = in.readString();
        title = in.readString();
        subTitle = in.readString();
        reciterId = in.readInt();
        moshafId = in.readInt();
        soraId = in.readInt();
    }

    public static final Creator<AudioRequest> CREATOR = new Creator<AudioRequest>() {
        @Override
        public AudioRequest createFromParcel(Parcel in) {
            return new AudioRequest(in);
        }

        @Override
        public AudioRequest[] newArray(int size) {
            return new AudioRequest[size];
        }
    };

    /**
     * MusicPlayerManager passes -1 for ids that do not apply: all three ids for a radio, and
     * reciter and moshaf for a tafsir.
     */
    public AudioRequest(String url, String title, String subTitle, int reciterId, int moshafId, int soraId) {
        this.url = url;
        this.title = title;
        this.subTitle = subTitle;
        this.reciterId = reciterId;
        this.moshafId = moshafId;
        this.soraId = soraId;

    }


    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getReciterId() {
        return reciterId;
    }

    public int getMoshafId() {
        return moshafId;
    }

    public int getSoraId() {
        return soraId;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeInt(reciterId);
        dest.writeInt(moshafId);
        dest.writeInt(soraId);


    }
}
