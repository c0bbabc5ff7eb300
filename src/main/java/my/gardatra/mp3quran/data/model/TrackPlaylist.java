/*
 * Stores which sora of which moshaf belongs to which playlist, and at what position, as rows of an
 * ORMLite table. The same fields are also read from JSON through Gson and passed between Android
 * components as a Parcel. The database methods reach the table through getDao, which keeps one DAO
 * in sDao for the class. Queries, deletes and equality identify a row by its playlistId, moshafId
 * and soraId rather than by the generated relationId, so delete and isExist first look the stored
 * row up by those three ids. The public database methods log errors and return null, false or 0,
 * or do nothing, instead of throwing.
 */
package my.gardatra.mp3quran.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.data.DataBaseHelper;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;

@DatabaseTable(tableName = TrackPlaylist.TABLE_NAME)
public class TrackPlaylist implements Parcelable {

    private final static String TAG = TrackPlaylist.class.getName();

    public static final String TABLE_NAME = "TrackPlaylist";
    public static final String RELATION_ID = "relationId";
    public static final String MOSHAF_ID = "reciterId";
    protected static final String SORA_ID = "soraId";
    protected static final String PLAYLIST_ID = "playlistId";
    public static final String TRACK_PLAYLIST_INDEX = "trackPlaylistIndex";
    /**
     * One DAO shared by all static methods. getDao fills it on first use and keeps it afterwards.
     */
    private static Dao<TrackPlaylist, Integer> sDao = null;

    /**
     * The database assigns this when a row is created. It plays no part in equals or hashCode.
     */
    @DatabaseField(columnName = RELATION_ID, generatedId = true)
    int relationId;

    @SerializedName("soraId")
    @DatabaseField(columnName = SORA_ID)
    int soraId;

    /**
     * The moshaf id is stored under the column and JSON key "reciterId", so queries must use
     * MOSHAF_ID rather than the field name.
     */
    @SerializedName("reciterId")
    @DatabaseField(columnName = MOSHAF_ID)
    int moshafId;

    @SerializedName("playlistId")
    @DatabaseField(columnName = PLAYLIST_ID)
    int playlistId;

    /**
     * Position of the track within its playlist. addTrackToPlaylist sets it from the playlist's
     * current track count, and updateIndex rewrites it.
     */
    @SerializedName("trackPlaylistIndex")
    @DatabaseField(columnName = TRACK_PLAYLIST_INDEX)
    int trackPlaylistIndex;

    public void setMoshafId(int moshafId) {
        this.moshafId = moshafId;
    }

    public int getMoshafId() {
        return moshafId;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public TrackPlaylist() {

    }

    public TrackPlaylist(int soraId, int moshafId, int playlistId) {
        this.soraId = soraId;
        this.moshafId = moshafId;
        this.playlistId = playlistId;
    }

    public int getSoraId() {
        return soraId;
    }

    public void setSoraId(int soraId) {
        this.soraId = soraId;
    }

    public int getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public void setTrackPlaylistIndex(int trackPlaylistIndex) {
        this.trackPlaylistIndex = trackPlaylistIndex;
    }

    /**
     * Fetches the DAO from DataBaseHelper on the first call and returns the cached sDao after
     * that. Unlike the public methods, it throws instead of logging.
     */
    protected static Dao<TrackPlaylist, Integer> getDao(Context context) throws Exception {

        // Local/in-memory object to access the Database
        // Perform this within a synchronization block to avoid concurrency issues
        // if multiple threads attempt to request the Dao instances at the same time

        synchronized (TrackPlaylist.class) {

            if (sDao == null) {
                sDao = DataBaseHelper.getDefaultInstance(context).getDao(TrackPlaylist.class);
            }
        }

        return sDao;
    }

    /**
     * Inserts the record when its relationId is not in the table, otherwise overwrites that row. A
     * failure is only logged.
     */
    public static void update(Context context, TrackPlaylist TrackRecord) {
        try {
            Dao<TrackPlaylist, Integer> dao = TrackPlaylist.getDao(context);
            dao.createOrUpdate(TrackRecord);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Sets only the index column, on every row matching the record's playlist, moshaf and sora, so
     * the caller's relationId does not matter. For example, a record for playlist 4, moshaf 2 and
     * sora 3 with index 5 gives index 5 to every such row.
     */
    public static void updateIndex(Context context, TrackPlaylist trackPlaylist) {
        try {
            Dao<TrackPlaylist, Integer> dao = TrackPlaylist.getDao(context);
            UpdateBuilder<TrackPlaylist, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.where().eq(PLAYLIST_ID, trackPlaylist.getPlaylistId())
                    .and().eq(MOSHAF_ID, trackPlaylist.getMoshafId())
                    .and().eq(SORA_ID, trackPlaylist.soraId);
            updateBuilder.updateColumnValue(TRACK_PLAYLIST_INDEX, trackPlaylist.trackPlaylistIndex);
            updateBuilder.update();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Builds a new row for the track and places it after the tracks the persistor already counts
     * for the playlist. Unlike the list form of update, no existence check is made here.
     */
    public static void addTrackToPlaylist(Context context, Track track, Playlist playlist) {
        TrackPlaylist trackPlaylist = new TrackPlaylist();
        // The count is read before the insert, so the new index equals the old size. For example,
        // if 3 tracks are reported, the new row gets index 3. The cast narrows the persistor's
        // value to int.
        int index = (int) TrackPersistor.getPlaylistTracksSize(context, playlist.getPlaylistId());
        trackPlaylist.setTrackPlaylistIndex(index);
        trackPlaylist.setPlaylistId(playlist.getPlaylistId());
        trackPlaylist.setMoshafId(track.getMoshafId());
        trackPlaylist.setSoraId(track.getSoraId());
        try {
            Dao<TrackPlaylist, Integer> dao = TrackPlaylist.getDao(context);
            dao.createOrUpdate(trackPlaylist);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Inserts only the records whose playlist, moshaf and sora are not yet stored, all inside one
     * callBatchTasks call. It returns true once the batch finishes, even if every record was
     * skipped, and false when getDao or the batch throws.
     */
    public static boolean update(final Context context, final List<TrackPlaylist> trackPlaylistList) {
        try {
            final Dao<TrackPlaylist, Integer> dao = TrackPlaylist.getDao(context);

            dao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // Each item costs one lookup query through isExist and getTrackPlaylist, which
                    // share the same cached DAO.
                    for (TrackPlaylist trackPlaylist : trackPlaylistList) {
                        // check if track playlist item is exist in DB to prevent add repeated records
                        if (!isExist(context, trackPlaylist.getMoshafId(), trackPlaylist.getSoraId(), trackPlaylist.getPlaylistId())) {
                            dao.createOrUpdate(trackPlaylist);
                        }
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
     * The given object may not carry the stored relationId. The row is therefore fetched by its
     * three ids first and then deleted using the id that fetched row holds.
     */
    public static void delete(Context context, TrackPlaylist trackPlaylist) {
        try {
            TrackPlaylist trackPlaylistFromDB = TrackPlaylist.getTrackPlaylist(context, trackPlaylist.getMoshafId(), trackPlaylist.getSoraId(), trackPlaylist.getPlaylistId());
            Dao<TrackPlaylist, Integer> dao = TrackPlaylist.getDao(context);
            dao.delete(trackPlaylistFromDB);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Deletes item by item. An exception stops the loop, and the earlier deletions stay in place.
     */
    public static void delete(Context context, List<TrackPlaylist> trackPlaylists) {
        try {
            for (TrackPlaylist trackPlaylist : trackPlaylists) {
                TrackPlaylist trackPlaylistFromDB = TrackPlaylist.getTrackPlaylist(context, trackPlaylist.getMoshafId(), trackPlaylist.getSoraId(), trackPlaylist.getPlaylistId());
                Dao<TrackPlaylist, Integer> dao = TrackPlaylist.getDao(context);
                dao.delete(trackPlaylistFromDB);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Removes every track row of the playlist and returns how many were deleted. A result of 0
     * means either that no rows matched or that an error was logged.
     */
    public static int delete(Context context, int playlistId) {
        try {
            Dao<TrackPlaylist, Integer> dao = TrackPlaylist.getDao(context);
            DeleteBuilder<TrackPlaylist, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq(PLAYLIST_ID, playlistId);
            return deleteBuilder.delete();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0;
    }


    /**
     * Returns the first row matching all three ids, or null when none matches or the query fails.
     * isExist relies on that null.
     */
    public static TrackPlaylist getTrackPlaylist(Context context, int moshafId, int soraId, int playListId) {
        try {
            Dao<TrackPlaylist, Integer> dao = TrackPlaylist.getDao(context);
            QueryBuilder<TrackPlaylist, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(PLAYLIST_ID, playListId).and().eq(MOSHAF_ID, moshafId).and().eq(SORA_ID, soraId);
            queryBuilder.orderBy(PLAYLIST_ID, true);
            queryBuilder.orderBy(MOSHAF_ID, true);
            queryBuilder.orderBy(SORA_ID, true);
            return queryBuilder.queryForFirst();
        } catch (final Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Rows come back ordered by moshafId and then soraId, not by trackPlaylistIndex. A failed
     * query returns null, while a playlist with no rows gives an empty list.
     */
    public static List<TrackPlaylist> getTrackPlaylists(Context context, int playListId) {
        try {
            Dao<TrackPlaylist, Integer> dao = TrackPlaylist.getDao(context);
            QueryBuilder<TrackPlaylist, Integer> queryBuilder = dao.queryBuilder();
            Where<TrackPlaylist, Integer> where = queryBuilder.where();
            where.eq(PLAYLIST_ID, playListId);
            queryBuilder.orderBy(PLAYLIST_ID, true);
            queryBuilder.orderBy(MOSHAF_ID, true);
            queryBuilder.orderBy(SORA_ID, true);
            return queryBuilder.query();
        } catch (final Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }


    /**
     * True only when getTrackPlaylist found a row, so a failed query also reads as false.
     */
    public static boolean isExist(Context context, int moshafId, int soraId, int playListId) {
        TrackPlaylist trackPlaylist = getTrackPlaylist(context, moshafId, soraId, playListId);
        return trackPlaylist != null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these five ints in this same order, so the two must change
        // together.
        dest.writeInt(this.relationId);
        dest.writeInt(this.soraId);
        dest.writeInt(this.moshafId);
        dest.writeInt(this.playlistId);
        dest.writeInt(this.trackPlaylistIndex);
    }


    protected TrackPlaylist(Parcel in) {
        this.relationId = in.readInt();
        this.soraId = in.readInt();
        this.moshafId = in.readInt();
        this.playlistId = in.readInt();
        this.trackPlaylistIndex = in.readInt();
    }


    public static final Parcelable.Creator<TrackPlaylist> CREATOR = new Parcelable.Creator<TrackPlaylist>() {
        public TrackPlaylist createFromParcel(Parcel source) {
            return new TrackPlaylist(source);
        }

        public TrackPlaylist[]  newArray(int size) {
            return new TrackPlaylist[size];
        }
    };

    /**
     * Equality uses only moshafId, soraId and playlistId, matching how rows are looked up.
     * relationId and trackPlaylistIndex are ignored.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if ((object != null) && (object instanceof TrackPlaylist)) {
            TrackPlaylist s = (TrackPlaylist)object;
            result = moshafId == s.moshafId && soraId == s.soraId && playlistId == s.playlistId;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares. For example, moshafId 2, soraId 3 and
        // playlistId 4 give (2*31+3)*31+4 = 65*31+4 = 2019.
        int result = moshafId;
        result = 31 * result + soraId;
        result = 31 * result + playlistId;
        return result;
    }
}
