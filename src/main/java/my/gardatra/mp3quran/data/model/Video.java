/*
 * Keeps featured videos in an ORMLite table keyed by id; records come from Gson-parsed JSON and
 * travel as a Parcel. getDao caches one DAO in sDao, and the update methods write through
 * createOrUpdate. updatePlayedDate stamps playDate so that getPlayedVideo can list watched videos
 * newest first. getVideo looks a video up by URL, while writes match rows by id. Errors are
 * logged, and the methods return null, false or nothing instead of throwing.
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

import my.gardatra.mp3quran.data.DataBaseHelper;

public class Video implements Parcelable {

    private static final String TAG = Video.class.getName();
    public static final String TABLE_NAME = "FeaturedVideos";

    private static final String ID = "id";
    private static final String TYPE = "video_type";
    private static final String URL = "video_url";
    private static final String THUMB_URL = "video_thumb_url";
    public static final String PLAY_DATE = "playDate";

    private static Dao<Video, Integer> sDao;

    @SerializedName(ID)
    @DatabaseField(columnName = ID, id = true)
    int id;

    @SerializedName(TYPE)
    @DatabaseField(columnName = TYPE)
    int videoType;

    @SerializedName(URL)
    @DatabaseField(columnName = URL)
    String videoUrl;

    @SerializedName(THUMB_URL)
    @DatabaseField(columnName = THUMB_URL)
    String thumbUrl;

    /**
     * Time of the last play in epoch milliseconds, set by updatePlayedDate. The default 0 means
     * never played, and getPlayedVideo filters those rows out.
     */
    @DatabaseField(columnName = PLAY_DATE)
    long playDate;

    public void setPlayDate(long playDate) {
        this.playDate = playDate;
    }

    public Video() {
    }

    public Video(int id, int videoType, String videoUrl, String thumbUrl) {
        this.id = id;
        this.videoType = videoType;
        this.videoUrl = videoUrl;
        this.thumbUrl = thumbUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public long getPlayDate() {
        return playDate;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if ((object != null) && (object instanceof Video)) {
            Video s = (Video) object;
            // Two videos are equal only when both have a non-null URL and the same id; the URL
            // text is not compared. hashCode returns just the id, which keeps it consistent with
            // this.
            result = (videoUrl != null && s.videoUrl != null) && id == s.id;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // playDate is not written, so a Video rebuilt from a Parcel has playDate 0. The Parcel
        // constructor must read these four values in this same order.
        dest.writeInt(this.id);
        dest.writeInt(this.videoType);
        dest.writeString(this.videoUrl);
        dest.writeString(this.thumbUrl);
    }

    protected Video(Parcel in) {
        this.id = in.readInt();
        this.videoType = in.readInt();
        this.videoUrl = in.readString();
        this.thumbUrl = in.readString();
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    /**
     * Asks DataBaseHelper for the DAO on the first call and reuses sDao after that. It throws
     * rather than logs.
     */
    private static Dao<Video, Integer> getDao(Context context) throws Exception {

        // Local/in-memory object to access the Database
        // Perform this within a synchronization block to avoid concurrency issues
        // if multiple threads attempt to request the Dao instances at the same time

        synchronized (Video.class) {

            if (sDao == null) {
                sDao = DataBaseHelper.getDefaultInstance(context).getDao(Video.class);
            }
        }

        return sDao;
    }

    public static void update(Context context, Video video) {
        try {
            Dao<Video, Integer> dao = getDao(context);
            dao.createOrUpdate(video);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Writes all the videos inside one callBatchTasks call, inserting new ids and overwriting
     * existing ones. It returns false if the DAO or any write throws.
     */
    public static boolean update(Context context, final List<Video> videos) {
        try {
            final Dao<Video, Integer> dao = Video.getDao(context);
            dao.callBatchTasks(() -> {
                for (Video video : videos) {
                    dao.createOrUpdate(video);
                }
                return true;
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
    public static boolean updatePlayedDate(final Context context, final Video video) {
        try {
            // The caller's object gets the current time before the lookup, so it keeps the new
            // playDate even if the write then fails.
            video.setPlayDate(new Date().getTime());
            final Video videoFromDB = Video.getVideo(context, video.getVideoUrl());
            // When a row with this URL exists, update writes the object by its own id, so only a
            // row with that id changes. Otherwise createOrUpdate inserts the row or overwrites it
            // by id.
            if (videoFromDB != null) {
                Video.getDao(context).update(video);
            } else {
                Video.getDao(context).createOrUpdate(video);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Returns the first row whose video_url equals the argument, or null when none matches or the
     * query fails.
     */
    public static Video getVideo(Context context, String videoUrl) {
        try {
            Dao<Video, Integer> dao = Video.getDao(context);
            QueryBuilder<Video, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(Video.URL, videoUrl);
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns every stored video, or null only when the query fails.
     */
    public static List<Video> getVideos(Context context) {
        try {
            Dao<Video, Integer> dao = Video.getDao(context);
            QueryBuilder<Video, Integer> queryBuilder = dao.queryBuilder();
            return queryBuilder.query();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static List<Video> getPlayedVideo(Context context) {
        try {
            Dao<Video, Integer> dao = Video.getDao(context);
            QueryBuilder<Video, Integer> queryBuilder = dao.queryBuilder();
            // Sorting by descending playDate puts the most recently played video first. The filter
            // below drops rows that were never stamped.
            queryBuilder.orderBy(Video.PLAY_DATE, false);
            final Where<Video, Integer> where = queryBuilder.where();
            where.gt(Video.PLAY_DATE, 0);

            return queryBuilder.query();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }
}
