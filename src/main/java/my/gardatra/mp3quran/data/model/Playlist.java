package my.gardatra.mp3quran.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.data.DataBaseHelper;

@DatabaseTable(tableName = Playlist.TABLE_NAME)
public class Playlist implements Parcelable {
    public static final String TABLE_NAME = "Playlist";
    private static final String TAG = Playlist.class.getName();
    private static final String PLAYLIST_ID = "playlistId";
    private static final String PLAYLIST_NAME = "playlistName";

    private static volatile Dao<Playlist, Integer> sDao;

    /**
     * The database assigns this id on insert. A new Playlist with a null id is therefore created
     * by createOrUpdate rather than matched to an existing row.
     */
    @DatabaseField(generatedId = true, columnName = PLAYLIST_ID)
    @SerializedName("playlistId")
    Integer playlistId;
    @DatabaseField(columnName = PLAYLIST_NAME)
    @SerializedName("playlistName")
    String playlistName;

    public Playlist() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: the id as a value, then the
     * name. If one order changes without the other, the fields come back swapped or corrupted.
     */
    protected Playlist(Parcel in) {
        playlistId = (Integer) in.readValue(Integer.class.getClassLoader());
        playlistName = in.readString();
    }

    public Integer getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(Integer playlistId) {
        this.playlistId = playlistId;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. The id is written as a value, so null is kept.
        dest.writeValue(playlistId);
        dest.writeString(playlistName);
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    /**
     * returns the Singleton data base access object instance for the associated data model object
     *
     * @param context
     * @return Dao<Playlist, Integer>  dataBase object for the associated data model
     * @throws Exception
     */
    private static Dao<Playlist, Integer> getDao(Context context)
            throws Exception {
        // The field is checked once without the lock and again inside it. Only the first caller to
        // find it null creates the Dao, and later calls skip the lock entirely.
        if (sDao == null) {
            Class<Playlist> classZ = Playlist.class;
            synchronized (classZ) {
                if (sDao == null) {
                    sDao =
                            DataBaseHelper.getDefaultInstance(context).getDao(Playlist.class);
                }
            }
        }
        return sDao;
    }

    /**
     * create or update a single data model object
     *
     * @param context
     * @param playlist the data model object to be updated
     */
    public static void update(Context context, Playlist playlist) {
        // Failures are only logged, so the caller cannot tell whether the row was written.
        try {
            getDao(context).createOrUpdate(playlist);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * update a list of data model objects in a single batch call
     *
     * @param context
     * @param playlistList list of data model objects to be updated
     */
    public static boolean update(final Context context, final List<Playlist> playlistList) {
        try {
            final Dao dao = getDao(context);
            // All createOrUpdate calls run inside one batch call. If any of them throws, the
            // exception reaches the catch below and the method returns false. An empty list writes
            // nothing and returns true.
            dao.callBatchTasks(new Callable() {
                @Override
                public Boolean call() throws Exception {
                    for (Playlist playlist : playlistList) {
                        dao.createOrUpdate(playlist);
                    }
                    return true;
                }
            });
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Delete the data model object from the data base
     *
     * @param context
     * @param playlist the data model object to be deleted
     */
    public static void delete(Context context, Playlist playlist) {
        try {
            getDao(context).delete(playlist);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Query the data base for a particular data model object
     *
     * @param context
     * @param playlistId the data model object id to be queried
     * @return the data model object queried from the data base
     */
    public static Playlist getPlaylist(Context context, int playlistId) {
        // Returns null both when no row has this id and when the query fails.
        try {
            return getDao(context).queryForId(playlistId);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the rows in ascending id order. It returns an empty list when the table is empty and
     * null when the query fails.
     */
    public static List<Playlist> getPlaylists(Context context) {
        try {
            Dao<Playlist, Integer> dao = getDao(context);
            QueryBuilder<Playlist, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.orderBy(PLAYLIST_ID, true);
            return queryBuilder.query();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Also returns false when the query fails, not only when the id is absent.
     */
    public static boolean isExists(Context context, int id) {
        try {
            Dao<Playlist, Integer> dao = getDao(context);
            return dao.idExists(id);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }

}
