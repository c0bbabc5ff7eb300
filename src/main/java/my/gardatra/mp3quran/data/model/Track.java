/*
 * Stores one sora recording of a moshaf by a reciter as a row of an ORMLite table, and carries it
 * between Android components as a Parcelable. Every static helper gets the DAO from getDao, which
 * keeps it in the shared sDao field, so the first call decides which database helper is used.
 * Write helpers run inside dao.callBatchTasks. Most of them look up existing rows through getTrack
 * or getListTrack by the reciterId, moshafId and soraId triple before they write. Errors are
 * logged rather than thrown, so callers see null, false or 0 instead. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package my.gardatra.mp3quran.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.DataBaseHelper;
import my.gardatra.mp3quran.data.persistor.MoshafPersistor;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.TafsirBookPersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DownloadType;

@DatabaseTable(tableName = Track.TABLE_NAME)
public class Track implements Parcelable, DownloadType {

    public static final String TABLE_NAME = "Track";
    private static final String TAG = Track.class.getName();

    public static final String RELATION_ID      = "relationId";
    private static final String SORA_ID         = "soraId";
    public static final String RECITER_ID       = "reciterId";
    public static final String MOSHAF_ID        = "moshafId";
    public static final String PLAY_DATE        = "playDate";
    public static final String IS_DOWNLOADED    = "isDownloaded";
    public static final String PROGRESS         = "progress";


    /**
     * Volatile so that the double-checked locking in getDao never hands a half-built DAO to
     * another thread.
     */
    private static volatile Dao<Track, Integer> sDao;



    /**
     * Generated primary key. It stays 0 on a Track built by a constructor until the row is
     * created. dao.update and dao.delete(Track) match rows by this value.
     */
    @DatabaseField(generatedId = true, columnName = RELATION_ID)
    int relationId;

    @SerializedName(SORA_ID)
    @DatabaseField(columnName = SORA_ID)
    Integer soraId;

    @SerializedName(RECITER_ID)
    @DatabaseField(columnName = RECITER_ID)
    Integer reciterId;

    @SerializedName(MOSHAF_ID)
    @DatabaseField(columnName = MOSHAF_ID)
    Integer moshafId;

    @SerializedName(PLAY_DATE)
    @DatabaseField(columnName = PLAY_DATE)
    long playDate;

    @SerializedName(IS_DOWNLOADED)
    @DatabaseField(columnName = IS_DOWNLOADED)
    boolean isDownloaded;

    /**
     * New instances start at -1. Parceling keeps the value, but the constructors used by
     * getTracksFromPlaylist leave it at -1.
     */
    @SerializedName(PROGRESS)
    @DatabaseField(columnName = PROGRESS)
    int progress = -1;

    /**
     * Not a database column and skipped by Jackson. It lives only in memory and in the parcel.
     */
    @JsonIgnore
    boolean isSelected;

    /**
     * Neither this nor audioProgressSec is stored in the database. Both travel only through
     * writeToParcel.
     */
    public float audioProgress;
    public int audioProgressSec;

    public Track() {
    }

    /**
     * Parameters run sora, moshaf, reciter, while getTrack, getListTrack and isExist take reciter,
     * moshaf, sora. Check the order when moving calls between them.
     */
    public Track(int soraId, int moshafId, int reciterId) {
        this.soraId = soraId;
        this.moshafId = moshafId;
        this.reciterId = reciterId;
    }

    /**
     * soraId and moshafId stay null, so by equals this object equals nothing but itself.
     */
    public Track(int reciterId) {
        this.reciterId = reciterId;
    }

    public void setPlayDate(long playDate) {
        this.playDate = playDate;
    }

    public Integer getMoshafId() {
        return moshafId;
    }

    public long getPlayDate() {
        return playDate;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public Integer getSoraId() {
        return soraId;
    }

    public void setSoraId(Integer soraId) {
        this.soraId = soraId;
    }

    public Integer getReciterId() {
        return reciterId;
    }

    public void setReciterId(Integer reciterId) {
        this.reciterId = reciterId;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public int getAudioProgressSec() {
        return audioProgressSec;
    }

    public void setAudioProgressSec(int audioProgressSec) {
        this.audioProgressSec = audioProgressSec;
    }

    public float getAudioProgress() {
        return audioProgress;
    }

    public void setAudioProgress(float audioProgress) {
        this.audioProgress = audioProgress;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof Track)) {
            return false;
        }
        Track other = (Track) obj;
        // A track with a null moshafId or soraId is equal only to itself. Only
        // moshafId and soraId are compared, so reciterId plays no part in equality.
        if (this.moshafId == null || this.soraId == null || other.moshafId == null || other.soraId == null) {
            return false;
        }
        return this.moshafId.equals(other.moshafId) && this.soraId.equals(other.soraId);
    }

    @Override
    public int hashCode() {
        int result = 17;
        // A null moshafId or soraId hashes as 0. The hash uses moshafId and soraId, as
        // equals does.
        result = 31 * result + (moshafId == null ? 0 : moshafId.hashCode());
        result = 31 * result + (soraId == null ? 0 : soraId.hashCode());
        return result;
    }



    /**
     * Creates the DAO once under the class lock. The second null check stops two threads that both
     * saw null from building it twice. Later calls ignore their context. An exception from
     * DataBaseHelper propagates to the callers, which catch and log it.
     */
    private static Dao<Track, Integer> getDao(final Context context) throws Exception {
        if (sDao == null) {
            synchronized (Track.class) {
                if (sDao == null) {
                    sDao = DataBaseHelper.getDefaultInstance(context).getDao(Track.class);
                }
            }
        }

        return sDao;
    }

    /**
     * Replaces every row sharing this track's reciter, moshaf and sora with the given track and
     * download flag. As a result, at most one row is left for that triple. Failures are only
     * logged, so the caller cannot tell whether the write happened.
     */
    public static void update(final Context context, final Track track, final boolean isDownloaded) {
        try {
            final Dao<Track, Integer> dao = getDao(context);

            // Running the delete and the write as one batch keeps other readers from seeing the
            // gap between them through this DAO.
            dao.callBatchTasks(new Callable<Boolean>() {

                @Override
                public Boolean call() throws Exception {
                    //handling delete tracks with same soraId, moshafId and reciterId
                    dao.delete(getListTrack(context, track.getReciterId(), track.getMoshafId(), track.getSoraId()));
                    track.setDownloaded(isDownloaded);
                    dao.createOrUpdate(track);
                    return true;
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Writes the track as it is, matched by relationId. Unlike the three-argument form, it neither
     * removes other rows with the same triple nor touches isDownloaded.
     */
    public static void update(final Context context, final Track track) {
        try {
            final Dao<Track, Integer> dao = getDao(context);

            dao.callBatchTasks(new Callable<Boolean>() {

                @Override
                public Boolean call() throws Exception {
                    dao.createOrUpdate(track);
                    return true;
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Inserts only tracks whose triple is not stored yet, so existing rows keep their download
     * flag and play date. For example, with stored (reciter 1, moshaf 2, sora 3) and a list
     * holding that triple plus (1, 2, 4), only the second is written. Returns false only when an
     * exception escapes the batch.
     */
    public static boolean update(final Context context, final List<Track> trackList) {
        try {
            final Dao<Track, Integer> dao = getDao(context);

            dao.callBatchTasks(new Callable<Boolean>() {

                @Override
                public Boolean call() throws Exception {
                    for (Track track : trackList) {
                        // isExist runs a separate query per track, so the cost grows with the list
                        // size.
                        if (!isExist(context, track.getReciterId(), track.getMoshafId(), track.getSoraId())) {
                            dao.createOrUpdate(track);
                        }
                    }
                    return true;
                }
            });

            return true;
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return false;
    }

    /**
     * Stamps the current time in milliseconds when the triple exists. dao.update matches by
     * relationId, so the new date reaches the stored row only when the passed track carries that
     * row's id. Returns true even when no row matched.
     */
    public static boolean updatePlayedDate(final Context context, final Track track) {
        try {
            final Dao<Track, Integer> dao = getDao(context);

            dao.callBatchTasks(new Callable<Boolean>() {

                @Override
                public Boolean call() throws Exception {
                    if (isExist(context, track.getReciterId(), track.getMoshafId(), track.getSoraId())) {
                        track.setPlayDate(new Date().getTime());
                        dao.update(track);
                    }
                    return true;
                }
            });

            return true;
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return false;
    }

    /**
     * Deletes by relationId only. Other rows with the same triple remain.
     */
    public static void delete(Context context, Track track) {
        try {
            final Dao<Track, Integer> dao = getDao(context);
            dao.delete(track);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Returns the number of rows removed for the reciter, or 0 when the delete fails.
     */
    public static int delete(Context context, int reciterId) {
        try {
            final Dao<Track, Integer> dao = getDao(context);
            DeleteBuilder<Track, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq(RECITER_ID, reciterId);
            return deleteBuilder.delete();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return 0;
    }

    /**
     * Returns the first row for the exact triple, or null when none exists or the query fails.
     * isExist relies on that null.
     */
    public static Track getTrack(Context context, int reciterId, int moshafId, int soraId) {
        try {
            final Dao<Track, Integer> dao = getDao(context);
            QueryBuilder<Track, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(RECITER_ID, reciterId).and().eq(MOSHAF_ID, moshafId).and().eq(SORA_ID, soraId);

            queryBuilder.orderBy(SORA_ID, true);

            return queryBuilder.queryForFirst();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Ignores the reciter, so any reciter's row for this moshaf and sora can be returned.
     */
    public static Track getTrack(Context context, int moshafId, int soraId) {
        try {
            final Dao<Track, Integer> dao = getDao(context);
            QueryBuilder<Track, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(MOSHAF_ID, moshafId).and().eq(SORA_ID, soraId);

            queryBuilder.orderBy(SORA_ID, true);

            return queryBuilder.queryForFirst();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public static List<Track> getAllTracks(Context context) {
        try {
            final Dao<Track, Integer> dao = getDao(context);
            QueryBuilder<Track, Integer> queryBuilder = dao.queryBuilder();

            return queryBuilder.query();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Returns all rows for the triple, possibly several. The three-argument update passes this
     * list to dao.delete to clear duplicates.
     */
    public static List<Track> getListTrack(Context context, int reciterId, int moshafId, int soraId) {
        try {
            final Dao<Track, Integer> dao = getDao(context);
            QueryBuilder<Track, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(RECITER_ID, reciterId).and().eq(MOSHAF_ID, moshafId).and().eq(SORA_ID, soraId);

            queryBuilder.orderBy(SORA_ID, true);

            return queryBuilder.query();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * All rows of one moshaf, in ascending sora order.
     */
    public static List<Track> getTracks(Context context, int moshafId) {
        try {
            final Dao<Track, Integer> dao = getDao(context);
            QueryBuilder<Track, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(MOSHAF_ID, moshafId);

            queryBuilder.orderBy(SORA_ID, true);

            return queryBuilder.query();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Joins the track table with TrackPlaylist and returns rows in playlist index order. The
     * playlist id is placed into the SQL text itself, whereas getPlaylistTracksSize binds it as an
     * argument.
     */
    public static List<Track> getTracksFromPlaylist(Context context, int playlistId) {
        try {
            String query = "SELECT * FROM " + Track.TABLE_NAME
                    + " INNER JOIN TrackPlaylist ON " + TABLE_NAME + "." + SORA_ID + "=TrackPlaylist.soraId " +
                    "And " + Track.TABLE_NAME + "." + MOSHAF_ID + "=TrackPlaylist.reciterId " +
                    "WHERE TrackPlaylist.playlistId = '" + playlistId + "' " +
                    "ORDER BY TrackPlaylist.trackPlaylistIndex";
            final Dao<Track, Integer> dao = getDao(context);

            // Each row is looked up by column name and rebuilt with only the three ids.
            // relationId, isDownloaded and playDate therefore stay at their defaults, and progress
            // stays -1. A non-numeric or missing value throws, and the catch below turns that into
            // a null result.
            GenericRawResults<Track> rawResults = dao.queryRaw(query, new RawRowMapper<Track>() {
                @Override
                public Track mapRow(String[] columnNames, String[] resultColumns) {
                    int trackId = Integer.valueOf(resultColumns[Arrays.asList(columnNames).indexOf(SORA_ID)]);
                    int moshafId = Integer.valueOf(resultColumns[Arrays.asList(columnNames).indexOf(MOSHAF_ID)]);
                    int reciterId = Integer.valueOf(resultColumns[Arrays.asList(columnNames).indexOf(RECITER_ID)]);
                    return new Track(trackId, moshafId, reciterId);
                }
            });

            return rawResults.getResults();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Counts the rows of the same join as getTracksFromPlaylist, binding playlistId as a string
     * argument. The count comes back as text in the first column of the first row, which is why it
     * is parsed with Long.parseLong. Returns 0 on any error.
     */
    public static Long getPlaylistTracksSize(Context context, int playlistId) {
        try {
            String query = "SELECT COUNT(*) FROM " + Track.TABLE_NAME
                    + " INNER JOIN TrackPlaylist ON " + TABLE_NAME + "." + SORA_ID + "=TrackPlaylist.soraId " +
                    "And " + Track.TABLE_NAME + "." + MOSHAF_ID + "=TrackPlaylist.reciterId " +
                    "WHERE TrackPlaylist.playlistId =? " +
                    "ORDER BY TrackPlaylist.trackPlaylistIndex";
            final Dao<Track, Integer> dao = getDao(context);
            List<String[]> result = dao.queryRaw(query, playlistId + "").getResults();
            return Long.parseLong(result.get(0)[0]);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return 0l;
    }

    /**
     * trackId is passed through as the sora id.
     */
    public static boolean isExist(Context context, int reciterId, int moshafId, int trackId) {
        return getTrack(context, reciterId, moshafId, trackId) != null;
    }

    /**
     * Sorted by reciter, then moshaf, then sora, so rows of one reciter and one moshaf come out
     * next to each other.
     */
    public static List<Track> getDownloadedTracks(Context context) {
        try {
            final Dao<Track, Integer> dao = getDao(context);
            QueryBuilder<Track, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(IS_DOWNLOADED, true);

            queryBuilder.orderBy(RECITER_ID, true);
            queryBuilder.orderBy(MOSHAF_ID, true);
            queryBuilder.orderBy(SORA_ID, true);

            return queryBuilder.query();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Downloaded rows of one moshaf, in ascending sora order.
     */
    public static List<Track> getDownloadedTracksForMoshaf(Context context, int moshafId) {
        try {
            final Dao<Track, Integer> dao = getDao(context);
            QueryBuilder<Track, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(IS_DOWNLOADED, true).and().eq(MOSHAF_ID, moshafId);

            queryBuilder.orderBy(SORA_ID, true);

            return queryBuilder.query();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * The default playDate is 0, so tracks never stamped by updatePlayedDate are left out.
     */
    public static List<Track> getPlayedTracks(Context context) {
        try {
            final Dao<Track, Integer> dao = getDao(context);
            QueryBuilder<Track, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().gt(PLAY_DATE, 0);

            //Play Date DESC
            queryBuilder.orderBy(PLAY_DATE, false);
            return queryBuilder.query();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Builds player metadata from the track argument, but the sora branch takes the media id and
     * the moshaf name from this instance's soraId and moshafId fields. Any exception during lookup
     * or building is logged and yields null. Duration is always put as 0.
     */
    public MediaMetadataCompat toMediaMetadata(Context context, Track track, int type) {
        MediaMetadataCompat metadataCompat = null;

        if (track == null) {
            Log.e(TAG, "toMediaMetadata: Track is NULL", new NullPointerException());
            return null;
        }

        // type 6 is a tafsir; every other type is treated as a sora track
        if (type == 6) {
            try {
                // When track is not a Tafsir, the cast throws, the catch logs it and the method
                // returns null.
                Tafsir currentTafsir = ((Tafsir) track);
                metadataCompat = new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(track.getSoraId()))
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, TrackPersistor.getTrackUrl(context, track))
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "" + track.getReciterId())
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, TafsirBookPersistor.getTafsirBookName(context, currentTafsir.getTafsirId()))
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentTafsir.getTafsirNameBasedOnLocale(context))
                        .build();
                metadataCompat.getDescription();
            } catch (Exception e) {
                Log.e(TAG, "toMediaMetadata: could not get trackURL -> ", e);
            }
        } else {
            try {
                metadataCompat = new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(soraId))
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, TrackPersistor.getTrackUrl(context, track))
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "" + track.getReciterId())
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, ReciterPersistor.getReciter(context, track.getReciterId()).getTranslation().reciterName + " - " + MoshafPersistor.getMoshaf(context, moshafId).getMoshafName())
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, SoraLanguage.getSoraLanguage(context, track.getSoraId(), Locale.getCurrent(context)).getSoraName())
                        .build();
                metadataCompat.getDescription();
            } catch (Exception e) {
                Log.e(TAG, "toMediaMetadata: could not get trackURL -> ", e);
            }
        }

        return metadataCompat;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int getType() {
        return 101;
    }

    /**
     * Unboxes reciterId, so a track with a null reciter id throws NullPointerException here.
     */
    @Override
    public int getReciterIdForDownloads() {
        return reciterId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor below, or fields are read into the wrong
     * slots. writeValue is used for the Integer ids so that null survives the round trip. Booleans
     * go as single bytes, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.relationId);
        dest.writeValue(this.soraId);
        dest.writeValue(this.reciterId);
        dest.writeValue(this.moshafId);
        dest.writeLong(this.playDate);
        dest.writeByte(this.isDownloaded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.progress);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.audioProgress);
        dest.writeInt(this.audioProgressSec);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. Integer.class's class loader is
     * enough because readValue only has to rebuild boxed integers or null.
     */
    protected Track(Parcel in) {
        this.relationId = in.readInt();
        this.soraId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.reciterId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.moshafId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.playDate = in.readLong();
        this.isDownloaded = in.readByte() != 0;
        this.progress = in.readInt();
        this.isSelected = in.readByte() != 0;
        this.audioProgress = in.readFloat();
        this.audioProgressSec = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild Track objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel source) {
            return new Track(source);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
