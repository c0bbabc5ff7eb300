/*
 * Maps a Moshaf record onto an ORMLite table and onto Gson JSON keys, with both driven by the same
 * column-name constants, and offers static helpers to store, load and query those records. Writes,
 * id lookups and the track-based existence check go through one lazily created Moshaf Dao. The
 * list queries are raw SQL run through Reciter's Dao. They inner-join MoshafTranslation to pick
 * the name for the current locale and rebuild each row by column name in a RawRowMapper. Instances
 * also cross Android component boundaries as Parcelables and carry the selection flag, type id and
 * reciter id that DownloadType asks for. Apart from getDao, the helpers catch database exceptions
 * and return null, false or nothing instead of throwing.
 */
package my.gardatra.mp3quran.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.DataBaseHelper;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DownloadType;

/**
 * TABLE_NAME is used here and is also spliced into every raw SQL string below, so renaming the
 * table means changing only this constant.
 */
@DatabaseTable(tableName = Moshaf.TABLE_NAME)
public class Moshaf implements Parcelable, DownloadType {
    private static final String TAG = Moshaf.class.getName();
    public static final String TABLE_NAME = "Moshaf";

    /**
     * Each of these constants is at once a Gson JSON key, an ORMLite column name, a piece of the
     * raw SQL and the key the row mappers pass to indexOf. Changing one value therefore changes
     * all four together.
     */
    public static final String MOSHAF_NAME = "moshafName";
    public static final String MOSHAF_TYPE = "moshafTypeId";
    public static final String RECITER_ID = "reciterId";
    public static final String MOSHAF_ID = "moshafId";
    public static final String MOSHAF_IS_FAV = "isFav";
    /**
     * Kept private yet used in the raw SELECT lists, so the default-name column is always read
     * from the Moshaf table and never from MoshafTranslation.
     */
    private static final String MOSHAF_DEAFULT_NAME = "moshafDefaultName";

    private static final String MOSHAF_TRACKS = "tracks";
    private static final String MOSHAF_BASE_URL = "moshafBaseUrl";
    boolean isSelected;

    /**
     * volatile so that a Dao published by one thread inside getDao's synchronized block is fully
     * visible to threads that read it outside the lock.
     */
    private static volatile Dao<Moshaf, Integer> sDao = null;

    /**
     * Primary key (id = true), so createOrUpdate, delete, queryForId and idExists all match rows
     * on this value alone.
     */
    @SerializedName(MOSHAF_ID)
    @DatabaseField(id = true, columnName = MOSHAF_ID)
    int moshafId;

    @SerializedName(MOSHAF_BASE_URL)
    @DatabaseField(columnName = MOSHAF_BASE_URL)
    String moshafBaseUrl;

    @SerializedName(MOSHAF_NAME)
    @DatabaseField(columnName = MOSHAF_NAME)
    String moshafName;

    @SerializedName(MOSHAF_DEAFULT_NAME)
    @DatabaseField(columnName = MOSHAF_DEAFULT_NAME)
    String moshafDefaultName;

    @SerializedName(RECITER_ID)
    @DatabaseField(columnName = RECITER_ID)
    int reciterId;

    @SerializedName(MOSHAF_TYPE)
    @DatabaseField(columnName = MOSHAF_TYPE)
    int moshafType;

    @SerializedName(MOSHAF_IS_FAV)
    @DatabaseField(columnName = MOSHAF_IS_FAV)
    boolean moshafIsFav;

    /**
     * Stored as one string holding a comma-separated list of integers, for example "1,2,114",
     * which the four-argument isExists splits and parses.
     */
    @SerializedName(MOSHAF_TRACKS)
    @DatabaseField(columnName = MOSHAF_TRACKS)
    String moshafTracks;

    public String getMoshafDefaultName() {
        return moshafDefaultName;
    }

    /**
     * ORMLite needs a no-argument constructor so it can create an instance before it fills the
     * fields from a row.
     */
    public Moshaf() {
    }

    /**
     * The parameter order (id, name, base URL, reciter, type, tracks, favourite, default name)
     * differs from the field order. Every row mapper below passes values in exactly this order, so
     * the parameter list and those calls must change together.
     */
    public Moshaf(int moshafId, String moshafName, String moshafBaseUrl, int reciterId, int moshafType, String moshafTracks, boolean moshafIsFav, String moshafDefaultName) {
        this.moshafId = moshafId;
        this.moshafBaseUrl = moshafBaseUrl;
        this.reciterId = reciterId;
        this.moshafType = moshafType;
        this.moshafTracks = moshafTracks;
        this.moshafName = moshafName;
        this.moshafDefaultName=moshafDefaultName;
        this.moshafIsFav = moshafIsFav;
    }

    public int getReciterId() {
        return reciterId;
    }

    public int getMoshafType() {
        return moshafType;
    }

    public void setMoshafIsFav(boolean moshafIsFav) {
        this.moshafIsFav = moshafIsFav;
    }

    public boolean isMoshafIsFav() {
        return moshafIsFav;
    }

    public int getMoshafId() {
        return moshafId;
    }

    public void setMoshafId(int moshafId) {
        this.moshafId = moshafId;
    }

    public String getMoshafBaseUrl() {
        return moshafBaseUrl;
    }

    public String getMoshafName() {
        // Falls back only when the name is null, not when it is empty. For example, a row with
        // moshafName null and moshafDefaultName "X" returns "X". A row from the raw queries always
        // carries MoshafTranslation's name here.
        return moshafName != null ? moshafName : moshafDefaultName;
    }

    public void setMoshafBaseUrl(String moshafBaseUrl) {
        this.moshafBaseUrl = moshafBaseUrl;
    }

    public String getMoshafTracks() {
        return moshafTracks;
    }

    public void setMoshafTracks(String moshafTracks) {
        this.moshafTracks = moshafTracks;
    }


    /**
     * Double-checked locking: the outer check skips the lock once the Dao exists, and the inner
     * check stops two threads that both saw null from each creating one. The context is used only
     * on the first successful call, and later calls ignore it. Unlike the other helpers, this one
     * lets its exception reach the caller.
     */
    public static Dao<Moshaf, Integer> getDao(Context context) throws Exception {
        if (sDao == null) {
            synchronized (Moshaf.class) {
                if (sDao == null) {
                    sDao = DataBaseHelper.getDefaultInstance(context).getDao(Moshaf.class);
                }
            }
        }
        return sDao;
    }

    /**
     * createOrUpdate inserts when no row has this moshafId and otherwise overwrites every
     * persisted column with this object's values. Errors are only logged, so the caller cannot
     * tell whether the write happened.
     */
    public static void update(Context context, Moshaf moshaf) {
        try {
            Dao<Moshaf, Integer> dao = getDao(context);
            dao.createOrUpdate(moshaf);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Runs the createOrUpdate calls inside callBatchTasks so ORMLite can group them instead of
     * handling each row on its own. The method returns false if any step throws and true
     * otherwise, including for an empty list, which writes nothing.
     */
    public static boolean update(Context context, final List<Moshaf> moshafList) {
        try {
            final Dao<Moshaf, Integer> dao = getDao(context);

            dao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (Moshaf moshaf : moshafList) {
                        dao.createOrUpdate(moshaf);
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * ORMLite deletes by the object's id field, so only moshafId has to be set on the argument.
     */
    public static void delete(Context context, Moshaf moshaf) {
        try {
            Dao<Moshaf, Integer> dao = getDao(context);

            dao.delete(moshaf);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Reads the Moshaf table directly, without the translation join, so the name fields hold
     * whatever the Moshaf row stores. Returns null both when no row has this id and when the query
     * fails, and neither case is logged.
     */
    public static Moshaf getOriginalMoshaf(Context context, final int moshafId) {
        try {
            Dao<Moshaf, Integer> dao = getDao(context);
            return dao.queryForId(moshafId);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Loads the stored row and copies only the favourite flag onto it, so other fields of the
     * argument cannot overwrite the stored values, such as a translated name from a raw query. An
     * id with no stored row does nothing. The argument must not be null, because it is
     * dereferenced in the first log call.
     */
    public static void updateFavorite(Context context, Moshaf bookmarkedMoshaf) {

        Log.d(TAG, "updateFavorite: CALLED FOR MOSHAF ID = " + bookmarkedMoshaf.getMoshafId() + ", isFavorite = " + bookmarkedMoshaf.isMoshafIsFav());

        Moshaf originalMoshaf = getOriginalMoshaf(context, bookmarkedMoshaf.getMoshafId());

        if (originalMoshaf != null) {
            Log.d(TAG, "updateFavorite: ORIGINAL QUERIED = " + originalMoshaf.getMoshafId() + ", isFavorite = " + originalMoshaf.isMoshafIsFav());
            originalMoshaf.setMoshafIsFav(bookmarkedMoshaf.isMoshafIsFav());

            Moshaf.update(context, originalMoshaf);
        }
    }

    /**
     * Same load-modify-save path as updateFavorite, but it always sets the flag to true. Clearing
     * a favourite goes through updateFavorite with a false flag.
     */
    public static void setFavorite(Context context, int moshafId) {

        Log.d(TAG, "updateFavorite: CALLED FOR MOSHAF ID = " + moshafId);

        Moshaf originalMoshaf = getOriginalMoshaf(context, moshafId);

        if (originalMoshaf != null) {

            Log.d(TAG, "updateFavorite: ORIGINAL QUERIED = " + originalMoshaf.getMoshafId() + ", isFavorite = " + originalMoshaf.isMoshafIsFav());
            originalMoshaf.setMoshafIsFav(true);

            Moshaf.update(context, originalMoshaf);
        }
    }

    /**
     * Reciter's Dao serves only to run queryRaw. The SQL names its tables explicitly and the
     * mapper builds Moshaf objects itself, so the Dao's entity class does not affect the result.
     * The inner join keeps a row only when MoshafTranslation has an entry with the current
     * locale's languageKey. A moshaf that exists but has no translation in that language therefore
     * yields null.
     */
    public static Moshaf getMoshaf(Context context, int moshafID) {
        try {
            // moshafID and the locale string are written straight into the SQL text rather than
            // bound as arguments, so each call builds a new query string.
            Dao<Reciter, Integer> dao = Reciter.getDao(context);

            String query = "SELECT DISTINCT " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_BASE_URL + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TRACKS + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_IS_FAV + " , " +
                    "MoshafTranslation.moshafName , " +
                    Moshaf.TABLE_NAME+"."+Moshaf.MOSHAF_DEAFULT_NAME+
                    " FROM " + Moshaf.TABLE_NAME + " INNER JOIN MoshafTranslation" +
                    " ON " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + "=" +
                    "MoshafTranslation.moshafId" +
                    " WHERE " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + "=" + moshafID +
                    " AND " +
                    "languageKey='" + Locale.getCurrent(context) + "' " +
                    "ORDER BY " +
                    Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID;

            // The mapper looks up every column by name through indexOf, so the order of the SELECT
            // list does not matter. It does depend on each result column's name being the bare
            // column name, such as moshafName, without the table prefix.
            GenericRawResults<Moshaf> genericRawResults = dao.queryRaw(query, new RawRowMapper<Moshaf>() {
                @Override
                public Moshaf mapRow(String[] columnName, String[] resultColumns) {
                    // The boolean column comes back as text. "1" becomes true and any other number
                    // becomes false, so "0" gives false. Text that is not a number makes
                    // Integer.valueOf throw, and the outer catch turns that into null.
                    boolean moshafIsFav = (Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_IS_FAV)]) == 1);

                    return new Moshaf(
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_ID)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_NAME)],
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_BASE_URL)],
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.RECITER_ID)]),
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TYPE)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TRACKS)],
                            moshafIsFav,
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_DEAFULT_NAME)]);

                }
            });

            // getFirstResult yields the first mapped row, or null when the join and filters match
            // nothing. Since moshafId is the key, at most one row is expected here anyway.
            return genericRawResults.getFirstResult();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }


    /**
     * Returns every Moshaf that has a translation in the current language, ordered by reciter id.
     * A failure returns null, while no matches give an empty list, so callers should check for
     * both.
     */
    public static List<Moshaf> getMoshafs(Context context) {
        try {

            Dao<Reciter, Integer> dao = Reciter.getDao(context);

            String query = "SELECT DISTINCT " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_BASE_URL + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TRACKS + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_IS_FAV + " , " +
                    "MoshafTranslation.moshafName , " +
                    Moshaf.TABLE_NAME+"."+Moshaf.MOSHAF_DEAFULT_NAME+
                    " FROM " + Moshaf.TABLE_NAME + " INNER JOIN MoshafTranslation" +
                    " ON " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + "=" +
                    "MoshafTranslation.moshafId" +
                    " WHERE " +
                    "languageKey='" + Locale.getCurrent(context) + "' " +
                    "ORDER BY " +
                    Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID;

            GenericRawResults<Moshaf> genericRawResults = dao.queryRaw(query, new RawRowMapper<Moshaf>() {
                @Override
                public Moshaf mapRow(String[] columnName, String[] resultColumns) {
                    boolean moshafIsFav = (Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_IS_FAV)]) == 1);

                    return new Moshaf(
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_ID)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_NAME)],
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_BASE_URL)],
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.RECITER_ID)]),
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TYPE)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TRACKS)],
                            moshafIsFav,
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_DEAFULT_NAME)]);

                }
            });

            return genericRawResults.getResults();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Same join as getMoshafs, limited to one reciter and ordered by moshafTypeId. An unknown
     * reciterId gives an empty list, not null.
     */
    public static List<Moshaf> getMoshafsWithReciterId(Context context, int reciterId) {
        try {

            Dao<Reciter, Integer> dao = Reciter.getDao(context);

            String query = "SELECT DISTINCT " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_BASE_URL + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TRACKS + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_IS_FAV + " , " +
                    "MoshafTranslation.moshafName , " +
                    Moshaf.TABLE_NAME+"."+Moshaf.MOSHAF_DEAFULT_NAME+
                    " FROM " + Moshaf.TABLE_NAME + " INNER JOIN MoshafTranslation" +
                    " ON " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + "=" +
                    "MoshafTranslation.moshafId" +
                    " WHERE " + Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + "=" + reciterId +
                    " AND " +
                    "languageKey='" + Locale.getCurrent(context) + "' " +
                    "ORDER BY " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE;

            GenericRawResults<Moshaf> genericRawResults = dao.queryRaw(query, new RawRowMapper<Moshaf>() {
                @Override
                public Moshaf mapRow(String[] columnName, String[] resultColumns) {
                    boolean moshafIsFav = (Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_IS_FAV)]) == 1);

                    return new Moshaf(
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_ID)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_NAME)],
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_BASE_URL)],
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.RECITER_ID)]),
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TYPE)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TRACKS)],
                            moshafIsFav,
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_DEAFULT_NAME)]);

                }
            });

            return genericRawResults.getResults();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }


    /**
     * The extra join on Track gives one row for each downloaded track (isDownloaded = 1), and
     * DISTINCT folds them back into one row per moshaf. For example, a moshaf with three
     * downloaded tracks yields three identical joined rows, which become one result. A moshaf with
     * no downloaded track is left out.
     */
    public static List<Moshaf> getMoshafsWithReciterIdWithDownloadedTracks(Context context, int reciterId) {
        try {

            Dao<Reciter, Integer> dao = Reciter.getDao(context);

            String query = "SELECT DISTINCT " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_BASE_URL + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TRACKS + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_IS_FAV + " , " +
                    "MoshafTranslation.moshafName , " +
                    Moshaf.TABLE_NAME+"."+Moshaf.MOSHAF_DEAFULT_NAME+
                    " FROM " + Moshaf.TABLE_NAME + " INNER JOIN MoshafTranslation" +
                    " ON " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + "=" +
                    "MoshafTranslation.moshafId" + " INNER JOIN "
                    + "Track" + " ON " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + "=" + "Track"
                    + "." + "moshafId" +
                    " WHERE " + "Track.isDownloaded" + "=1" +
                    " AND " + Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + "=" + reciterId +
                    " AND " +
                    "languageKey='" + Locale.getCurrent(context) + "' " +
                    "ORDER BY " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE;

            GenericRawResults<Moshaf> genericRawResults = dao.queryRaw(query, new RawRowMapper<Moshaf>() {
                @Override
                public Moshaf mapRow(String[] columnName, String[] resultColumns) {
                    boolean moshafIsFav = (Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_IS_FAV)]) == 1);

                    return new Moshaf(
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_ID)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_NAME)],
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_BASE_URL)],
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.RECITER_ID)]),
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TYPE)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TRACKS)],
                            moshafIsFav,
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_DEAFULT_NAME)]);

                }
            });

            return genericRawResults.getResults();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Same downloaded-track filter as the reciter-specific variant, but across all reciters,
     * ordered by moshafTypeId only. Rows of different reciters may therefore interleave within one
     * type.
     */
    public static List<Moshaf> getMoshafsHaveDownloadedTrack(Context context)
    {
        try {

            Dao<Reciter, Integer> dao = Reciter.getDao(context);

            String query = "SELECT DISTINCT " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_BASE_URL + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TRACKS + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_IS_FAV + " , " +
                    "MoshafTranslation.moshafName , " +
                    Moshaf.TABLE_NAME+"."+Moshaf.MOSHAF_DEAFULT_NAME+
                    " FROM " + Moshaf.TABLE_NAME + " INNER JOIN MoshafTranslation" +
                    " ON " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + "=" +
                    "MoshafTranslation.moshafId" + " INNER JOIN "
                    + "Track" + " ON " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + "=" + "Track"
                    + "." + "moshafId" +
                    " WHERE " + "Track.isDownloaded" + "=1" +
                    " AND " +
                    "languageKey='" + Locale.getCurrent(context) + "' " +
                    "ORDER BY " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE;

            GenericRawResults<Moshaf> genericRawResults = dao.queryRaw(query, new RawRowMapper<Moshaf>() {
                @Override
                public Moshaf mapRow(String[] columnName, String[] resultColumns) {
                    boolean moshafIsFav = (Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_IS_FAV)]) == 1);

                    return new Moshaf(
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_ID)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_NAME)],
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_BASE_URL)],
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.RECITER_ID)]),
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TYPE)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TRACKS)],
                            moshafIsFav,
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_DEAFULT_NAME)]);

                }
            });

            return genericRawResults.getResults();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;



    }

    /**
     * Filters on both reciter and type, and orders by moshafId, so the list is stable from call to
     * call.
     */
    public static List<Moshaf> getMoshafsWithReciterIdAndMoshafType(Context context, int reciterId, int moshafType) {

        try {

            Dao<Reciter, Integer> dao = Reciter.getDao(context);

            String query = "SELECT DISTINCT " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_BASE_URL + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TRACKS + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_IS_FAV + " , " +
                    "MoshafTranslation.moshafName , " +
                    Moshaf.TABLE_NAME+"."+Moshaf.MOSHAF_DEAFULT_NAME+
                    " FROM " + Moshaf.TABLE_NAME + " INNER JOIN MoshafTranslation" +
                    " ON " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + "=" +
                    "MoshafTranslation.moshafId" +
                    " WHERE " + Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + "=" + reciterId +
                    " AND " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE + "=" + moshafType +
                    " AND " +
                    "languageKey='" + Locale.getCurrent(context) + "' " +
                    "ORDER BY " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID;

            GenericRawResults<Moshaf> genericRawResults = dao.queryRaw(query, new RawRowMapper<Moshaf>() {
                @Override
                public Moshaf mapRow(String[] columnName, String[] resultColumns) {
                    boolean moshafIsFav = (Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_IS_FAV)]) == 1);

                    return new Moshaf(
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_ID)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_NAME)],
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_BASE_URL)],
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.RECITER_ID)]),
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TYPE)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TRACKS)],
                            moshafIsFav,
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_DEAFULT_NAME)]);

                }
            });

            return genericRawResults.getResults();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * isFav is compared with 1, which matches the way a stored true reads back in the mappers'
     * check. Only favourites of this reciter in the current language are returned, ordered by
     * type.
     */
    public static List<Moshaf> getFavMoshafsWithReciter(Context context, int reciterId) {
        try {
            Dao<Reciter, Integer> dao = Reciter.getDao(context);

            String query = "SELECT DISTINCT " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_BASE_URL + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TRACKS + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_IS_FAV + " , " +
                    "MoshafTranslation.moshafName , " +
                    Moshaf.TABLE_NAME+"."+Moshaf.MOSHAF_DEAFULT_NAME+
                    " FROM " + Moshaf.TABLE_NAME + " INNER JOIN MoshafTranslation" +
                    " ON " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + "=" +
                    "MoshafTranslation.moshafId" +
                    " WHERE " + Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + "=" + reciterId +
                    " AND " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_IS_FAV + "=" + 1 +
                    " AND " +
                    "languageKey='" + Locale.getCurrent(context) + "' " +
                    "ORDER BY " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE;

            GenericRawResults<Moshaf> genericRawResults = dao.queryRaw(query, new RawRowMapper<Moshaf>() {
                @Override
                public Moshaf mapRow(String[] columnName, String[] resultColumns) {
                    boolean moshafIsFav = (Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_IS_FAV)]) == 1);

                    return new Moshaf(
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_ID)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_NAME)],
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_BASE_URL)],
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.RECITER_ID)]),
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TYPE)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TRACKS)],
                            moshafIsFav,
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_DEAFULT_NAME)]);

                }
            });

            return genericRawResults.getResults();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Takes moshafType before reciterId, the reverse of getMoshafsWithReciterIdAndMoshafType, so
     * callers must watch the argument order. Ordering by MoshafTranslation.moshafId gives the same
     * order as Moshaf.moshafId, because the join condition makes the two equal.
     */
    public static List<Moshaf> getFavMoshafsWithMoshafTypeAndReciterId(Context context, int moshafType, int reciterId) {
        try {
            Dao<Reciter, Integer> dao = Reciter.getDao(context);

            String query = "SELECT DISTINCT " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_BASE_URL + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TRACKS + " , " +
                    Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_IS_FAV + " , " +
                    "MoshafTranslation.moshafName , " +
                    Moshaf.TABLE_NAME+"."+Moshaf.MOSHAF_DEAFULT_NAME+
                    " FROM " + Moshaf.TABLE_NAME + " INNER JOIN MoshafTranslation" +
                    " ON " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_ID + "=" +
                    "MoshafTranslation.moshafId" +
                    " WHERE " + Moshaf.TABLE_NAME + "." + Moshaf.RECITER_ID + "=" + reciterId +
                    " AND " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_TYPE + "=" + moshafType +
                    " AND " + Moshaf.TABLE_NAME + "." + Moshaf.MOSHAF_IS_FAV + "=" + 1 +
                    " AND " +
                    "languageKey='" + Locale.getCurrent(context) + "' " +
                    "ORDER BY " +
                    "MoshafTranslation." + Moshaf.MOSHAF_ID;

            GenericRawResults<Moshaf> genericRawResults = dao.queryRaw(query, new RawRowMapper<Moshaf>() {
                @Override
                public Moshaf mapRow(String[] columnName, String[] resultColumns) {
                    boolean moshafIsFav = (Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_IS_FAV)]) == 1);

                    return new Moshaf(
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_ID)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_NAME)],
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_BASE_URL)],
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.RECITER_ID)]),
                            Integer.valueOf(resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TYPE)]),
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_TRACKS)],
                            moshafIsFav,
                            resultColumns[Arrays.asList(columnName).indexOf(Moshaf.MOSHAF_DEAFULT_NAME)]);

                }
            });

            return genericRawResults.getResults();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Checks only whether the primary key is present, with no locale or translation filter. A
     * failed check is logged and reported as false.
     */
    public static boolean isExists(Context context, int moshafID) {
        try {
            Dao<Moshaf, Integer> dao = getDao(context);

            return dao.idExists(moshafID);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Loads every moshaf of this reciter and type through ORMLite, then scans each one's
     * comma-separated tracks for soraId. For example, tracks "1,2,114" with soraId 114 returns
     * true on the third entry. If the query fails, the list stays null and the result is false.
     */
    public static boolean isExists(Context context, int reciterId, int moshafType, int soraId) {
        List<Moshaf> moshafs = null;
        try {
            Dao<Moshaf, Integer> dao = getDao(context);

            QueryBuilder<Moshaf, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(Moshaf.RECITER_ID, reciterId).and().eq(Moshaf.MOSHAF_TYPE, moshafType);
            moshafs = queryBuilder.query();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        if (moshafs != null && moshafs.size() > 0) {
            for (Moshaf moshaf : moshafs) {
                // split(",") keeps surrounding spaces and turns an empty string into a single
                // empty entry. So " 3" and "" both fail Integer.parseInt and are skipped by the
                // catch below rather than matched.
                String[] temp = moshaf.getMoshafTracks().split(",");
                for (String aTemp : temp) {
                    try {
                        if (Integer.parseInt(aTemp) == soraId)
                            return true;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Zero means the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor must read back in exactly
     * the same order. The favourite flag goes out as a byte, 1 or 0. isSelected is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.moshafId);
        dest.writeString(this.moshafBaseUrl);
        dest.writeInt(this.reciterId);
        dest.writeInt(this.moshafType);
        dest.writeString(this.moshafTracks);
        dest.writeString(this.moshafName);
        dest.writeString(this.moshafDefaultName);
        dest.writeByte(this.moshafIsFav ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel field for field. Reordering either side without the other would shift
     * every later value, for example reading the tracks string into moshafName.
     */
    protected Moshaf(Parcel in) {
        this.moshafId = in.readInt();
        this.moshafBaseUrl = in.readString();
        this.reciterId = in.readInt();
        this.moshafType = in.readInt();
        this.moshafTracks = in.readString();
        this.moshafName = in.readString();
        this.moshafDefaultName = in.readString();
        // Any non-zero byte reads back as true, which matches the 1 or 0 written by writeToParcel.
        this.moshafIsFav = in.readByte() != 0;
    }

    /**
     * Android finds this public static CREATOR field to rebuild Moshaf objects, and arrays of
     * them, from a Parcel.
     */
    public static final Parcelable.Creator<Moshaf> CREATOR = new Parcelable.Creator<Moshaf>() {
        @Override
        public Moshaf createFromParcel(Parcel source) {
            return new Moshaf(source);
        }

        @Override
        public Moshaf[] newArray(int size) {
            return new Moshaf[size];
        }
    };



    /**
     * Returns the in-memory flag set through setIsSelected, which is false for any freshly loaded
     * or unparcelled instance.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
            this.isSelected=isSelected;
    }



    /**
     * Returns the same constant for every instance, whatever its fields hold.
     */
    @Override
    public int getType() {
        // download type id of a moshaf
        return 102;
    }

    /**
     * Returns the same reciterId as getReciterId, through the DownloadType contract.
     */
    @Override
    public int getReciterIdForDownloads() {
        return reciterId;
    }
}
