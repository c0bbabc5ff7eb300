/*
 * Holds the title and the moshaf and surah ids from a received push message. They live in one
 * lazily created shared instance, so the messaging service can fill it and other code can read it
 * later. setNotification copies the notification body as the title and, when the message carries
 * data, the two id values from its data map. The object is also Parcelable, writing and reading
 * the three strings in the same order. clear resets only the two ids to empty strings and leaves
 * the title.
 */
package my.gardatra.mp3quran.business.fcm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Class used to handle the notification data
 */
public class FCMNotificationHandler implements Parcelable {

    private static FCMNotificationHandler instance;
    private String title;
    private String moshafId;
    private String surahId;

    public static FCMNotificationHandler getInstance() {
        if (instance == null) {
            instance = new FCMNotificationHandler();
        }
        return instance;
    }

    public void setNotification(RemoteMessage remoteMessage) {
        // Set Notification title
        setTitle(remoteMessage.getNotification().getBody());

        // Set data
        if (remoteMessage.getData().size() > 0) {
            // A missing key leaves the id null, which isSurahIdEmpty treats the same as an empty
            // string.
            setMoshafId(remoteMessage.getData().get("moshafId"));
            setSurahId(remoteMessage.getData().get("surahId"));
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoshafId() {
        return moshafId;
    }

    public void setMoshafId(String moshafId) {
        this.moshafId = moshafId;
    }

    public String getSurahId() {
        return surahId;
    }

    public void setSurahId(String surahId) {
        this.surahId = surahId;
    }

    public boolean isSurahIdEmpty() {
        return surahId == null || surahId.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(moshafId);
        dest.writeString(surahId);
    }

    public FCMNotificationHandler() {
    }

    /**
     * Fields must be read in the order writeToParcel wrote them: title, moshafId, surahId.
     */
    protected FCMNotificationHandler(Parcel in) {
        title = in.readString();
        moshafId = in.readString();
        surahId = in.readString();
    }

    public static final Parcelable.Creator<FCMNotificationHandler> CREATOR = new Parcelable.Creator<FCMNotificationHandler>() {
        @Override
        public FCMNotificationHandler createFromParcel(Parcel source) {
            return new FCMNotificationHandler(source);
        }

        @Override
        public FCMNotificationHandler[] newArray(int size) {
            return new FCMNotificationHandler[size];
        }
    };

    public void clear() {
        moshafId = "";
        surahId = "";
    }
}
