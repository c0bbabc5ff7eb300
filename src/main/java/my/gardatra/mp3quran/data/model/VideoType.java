/*
 * Stores the video types, each an id with a type name, in an ORMLite table; they are read from
 * JSON through Gson and passed between components as a Parcel. Writes go through createOrUpdate
 * keyed by id, singly or as one batch. getVideoTypes reads the types back sorted by id. All three
 * use the DAO that getDao caches in sDao, and failures are logged under the class's simple name.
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

import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.data.DataBaseHelper;

public class VideoType implements Parcelable {

    public static final String TABLE_NAME = "VideoType";
    private static final String ID = "id";
    private static final String VIDEO_TYPE = "video_type";
    private static Dao<VideoType, Integer> sDao;

    /**
     * The same key serves as the JSON name and the primary key, so writing a type with an existing
     * id overwrites that row.
     */
    @SerializedName(ID)
    @DatabaseField(columnName = ID, id = true)
    int id;

    @SerializedName(VIDEO_TYPE)
    @DatabaseField(columnName = VIDEO_TYPE)
    String videoType;

    public VideoType() {
    }

    public VideoType(int id, String videoType) {
        this.id = id;
        this.videoType = videoType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read the id and then the name, in this order.
        dest.writeInt(this.id);
        dest.writeString(this.videoType);
    }

    protected VideoType(Parcel in) {
        this.id = in.readInt();
        this.videoType = in.readString();
    }

    public static final Creator<VideoType> CREATOR = new Creator<VideoType>() {
        public VideoType createFromParcel(Parcel source) {
            return new VideoType(source);
        }

        public VideoType[] newArray(int size) {
            return new VideoType[size];
        }
    };

    /**
     * Fetches the DAO from DataBaseHelper on the first call and reuses sDao after that. It throws
     * rather than logs.
     */
    private static Dao<VideoType, Integer> getDao(Context context) throws Exception {

        // Local/in-memory object to access the Database
        // Perform this within a synchronization block to avoid concurrency issues
        // if multiple threads attempt to request the Dao instances at the same time

        synchronized (VideoType.class) {

            if (sDao == null) {
                sDao = DataBaseHelper.getDefaultInstance(context).getDao(VideoType.class);
            }
        }

        return sDao;
    }

    public static void update(Context context, VideoType videoType) {
        try {
            Dao<VideoType, Integer> dao = getDao(context);
            dao.createOrUpdate(videoType);
        } catch (Exception e) {
            Log.e(VideoType.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * Writes all the types in one callBatchTasks call. It returns true once the batch completes
     * and false if the DAO or any write throws.
     */
    public static boolean update(Context context, final List<VideoType> videoTypes) {
        try {
            final Dao<VideoType, Integer> dao = getDao(context);
            dao.callBatchTasks(() -> {
                for (VideoType videoType : videoTypes) {
                    dao.createOrUpdate(videoType);
                }
                return true;
            });

            return true;

        } catch (Exception e) {
            Log.e(VideoType.class.getSimpleName(), e.getMessage());
        }
        return false;
    }

    /**
     * Copies the query result into a new ArrayList ordered by ascending id. An empty table gives
     * an empty list, and a failure gives null.
     */
    public static ArrayList<VideoType> getVideoTypes(Context context) {
        try {
            Dao<VideoType, Integer> dao = getDao(context);
            QueryBuilder<VideoType, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.orderBy(ID, true);
            List<VideoType> videoTypes = queryBuilder.query();
            return new ArrayList<>(videoTypes);
        } catch (Exception e) {
            Log.e(VideoType.class.getSimpleName(), e.getMessage());
        }
        return null;
    }

}
