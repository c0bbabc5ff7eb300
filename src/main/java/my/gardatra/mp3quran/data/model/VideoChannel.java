/*
 * Keeps video channels, each an id, a name and a link, in an ORMLite table; the same fields come
 * from Gson-parsed JSON and travel as a Parcel. Every database method goes through getDao, which
 * caches one DAO in sDao. Writes use createOrUpdate, singly or in one batch, and updatePlayedDate
 * stamps playDate so that getPlayedVideo can list played channels newest first. The table key is
 * channelId, but getVideo, equals and hashCode identify a channel by its URL. Errors are logged
 * and turned into null or false.
 */
package my.gardatra.mp3quran.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.data.DataBaseHelper;

public class VideoChannel implements Parcelable {

    private static final String TAG = VideoChannel.class.getName();
    public static final String TABLE_NAME = "Video";

    /**
     * The columns use these radio_ names while the JSON keys below are id, name and url, so each
     * field has different keys in the table and in Gson.
     */
    private static final String ID = "radio_id";
    private static final String NAME = "radio_name";
    private static final String URL = "radio_link";
    public static final String PLAY_DATE = "playDate";

    private static final String JSON_ID = "id";
    private static final String JSON_NAME = "name";
    private static final String JSON_URL = "url";

    private static Dao<VideoChannel, Integer> sDao;

    /**
     * channelId is the primary key, so createOrUpdate and update match rows by it.
     */
    @SerializedName(JSON_ID)
    @DatabaseField(columnName = ID, id = true)
    int channelId;

    @SerializedName(JSON_NAME)
    @DatabaseField(columnName = NAME)
    String cannelName;

    @SerializedName(JSON_URL)
    @DatabaseField(columnName = URL)
    String channelUrl;

    /**
     * Last play time in epoch milliseconds, where 0 means never played. It is not written to or
     * read from the Parcel.
     */
    @DatabaseField(columnName = PLAY_DATE)
    long playDate;

    public void setPlayDate(long playDate) {
        this.playDate = playDate;
    }

    public VideoChannel() {
    }

    /**
     * Reads the three values in the order writeToParcel writes them. playDate stays 0.
     */
    protected VideoChannel(Parcel in) {
        this.channelId = in.readInt();
        this.cannelName = in.readString();
        this.channelUrl = in.readString();
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getCannelName() {
        return cannelName;
    }

    public long getPlayDate() {
        return playDate;
    }

    public void setCannelName(String cannelName) {
        this.cannelName = cannelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channelId);
        dest.writeString(this.cannelName);
        dest.writeString(this.channelUrl);
    }

    public static final Parcelable.Creator<VideoChannel> CREATOR = new Parcelable.Creator<VideoChannel>() {
        public VideoChannel createFromParcel(Parcel source) {
            return new VideoChannel(source);
        }

        public VideoChannel[] newArray(int size) {
            return new VideoChannel[size];
        }
    };

    /**
     * Fetches the DAO from DataBaseHelper on the first call and returns the cached sDao after
     * that. It throws instead of logging.
     */
    private static Dao<VideoChannel, Integer> getDao(Context context) throws Exception {

        // Local/in-memory object to access the Database
        // Perform this within a synchronization block to avoid concurrency issues
        // if multiple threads attempt to request the Dao instances at the same time

        synchronized (VideoChannel.class) {

            if (sDao == null) {
                sDao = DataBaseHelper.getDefaultInstance(context).getDao(VideoChannel.class);
            }
        }

        return sDao;
    }

    public static void update(Context context, VideoChannel videoChannel) {
        try {
            Dao<VideoChannel, Integer> dao = getDao(context);
            dao.createOrUpdate(videoChannel);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Writes every channel inside one callBatchTasks call, inserting or overwriting by channelId.
     * It returns false if the DAO or any write throws.
     */
    public static boolean update(Context context, final List<VideoChannel> videoChannels) {
        try {
            final Dao<VideoChannel, Integer> dao = VideoChannel.getDao(context);
            dao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (VideoChannel videoChannel : videoChannels) {
                        dao.createOrUpdate(videoChannel);
                    }
                    return true;
                }
            });

            return true;

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Update the DB to indicate that current video is played.
     */
    public static boolean updatePlayedDate(final Context context, final VideoChannel videoChannel) {
        try {
            // The passed object is stamped before the lookup, so it keeps the new time even if the
            // write fails.
            videoChannel.setPlayDate(new Date().getTime());
            final VideoChannel videoFromDB = VideoChannel.getVideo(context, videoChannel.getChannelUrl());
            // A channel found by URL is updated through the caller's channelId. Without a match,
            // createOrUpdate inserts the channel or overwrites it by id.
            if (videoFromDB != null) {
                VideoChannel.getDao(context).update(videoChannel);
            } else {
                VideoChannel.getDao(context).createOrUpdate(videoChannel);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Returns the first row whose radio_link equals the given URL, or null when none matches or
     * the query fails.
     */
    public static VideoChannel getVideo(Context context, String videoUrl) {
        try {
            Dao<VideoChannel, Integer> dao = VideoChannel.getDao(context);
            QueryBuilder<VideoChannel, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(VideoChannel.URL, videoUrl);
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns every stored channel, or null only on failure.
     */
    public static List<VideoChannel> getVideos(Context context) {
        try {
            Dao<VideoChannel, Integer> dao = VideoChannel.getDao(context);
            QueryBuilder<VideoChannel, Integer> queryBuilder = dao.queryBuilder();
            return queryBuilder.query();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static List<VideoChannel> getPlayedVideo(Context context) {
        try {
            Dao<VideoChannel, Integer> dao = VideoChannel.getDao(context);
            QueryBuilder<VideoChannel, Integer> queryBuilder = dao.queryBuilder();
            // Sorting by descending playDate lists the latest played channel first. The filter
            // that follows drops channels never stamped.
            queryBuilder.orderBy(VideoChannel.PLAY_DATE, false);
            final Where<VideoChannel, Integer> where = queryBuilder.where();
            where.gt(VideoChannel.PLAY_DATE, 0);

            return queryBuilder.query();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if ((object != null) && (object instanceof VideoChannel)) {
            VideoChannel s = (VideoChannel) object;
            // Equal only when both URLs are non-null and have the same text. channelId and the
            // name play no part, so two channels with different ids but one URL are equal.
            result = (channelUrl != null && s.channelUrl != null) && channelUrl.equals(s.channelUrl);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses only the URL, matching equals. A null URL gives 0.
        return channelUrl != null ? channelUrl.hashCode() : 0;
    }
}
