/*
 * Stores a reciter's name and index letter for one language as an ORMLite row, and gathers the
 * static queries that read and write those rows. Every query method goes through one lazily
 * created, shared DAO, catches any exception, logs its message, and then returns null, false or 0
 * instead of throwing. The raw SQL lookups join this table to the Moshaf or Track table by
 * reciterId and map each result row back through the four-argument constructor. Instances also
 * travel between Android components as Parcelables.
 */
package my.gardatra.mp3quran.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.data.DataBaseHelper;

@DatabaseTable(tableName = ReciterTranslation.TABLE_NAME)
public class ReciterTranslation implements Parcelable
{
    private static final String TAG = ReciterTranslation.class.getName();

    public static final String TABLE_NAME = "ReciterTranslation";

    private static final String ID = "id";

    /**
     * Primary key, built by the four-argument constructor from reciterId and languageKey joined by
     * a colon. Because of this key, saving the same reciter and language again through
     * createOrUpdate replaces the row instead of adding a second one.
     */
    @DatabaseField(id = true)
    String id;

    /**
     * The column name constants are shared by the annotations, the query builders and the raw SQL,
     * so renaming one changes the schema and every query together.
     */
    public static final String RECITER_ID = "reciterId";
    @DatabaseField(columnName = RECITER_ID)
    int reciterId;
    public static final String LANGUAGE_KEY = "languageKey";
    @DatabaseField(columnName = LANGUAGE_KEY)
    String languageKey;
    public static final String RECITER_NAME = "reciterName";
    @DatabaseField(columnName = RECITER_NAME)
    String reciterName;
    public static final String LETTER = "letter";
    @DatabaseField(columnName = LETTER)
    String letter;

    /**
     * Derives the key from the other fields: reciterId 12 with languageKey "en" gives id "12:en".
     * Changing reciterId later through setReciterId does not rebuild id.
     */
    public ReciterTranslation(int reciterId, String languageKey, String reciterName, String letter)
    {
        this.id = reciterId + ":" + languageKey;
        this.reciterId = reciterId;
        this.languageKey = languageKey;
        this.reciterName = reciterName;
        this.letter = letter;
    }

    /**
     * No-argument constructor that ORMLite needs to build the rows it reads; it then fills the
     * fields from the columns.
     */
    public ReciterTranslation() {
    }

    public int getReciterId() {
        return reciterId;
    }

    public void setReciterId(int reciterId) {
        this.reciterId = reciterId;
    }

    public String getReciterName() {
        return reciterName;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Cached DAO shared by all static methods. It is volatile so that the double-checked lock in
     * getDao publishes a fully built instance to other threads.
     */
    private static volatile Dao<ReciterTranslation, Integer> sDao;
    /**
     * Creates the DAO once under the class lock. The second null check stops two threads that both
     * saw null from each asking the helper for a DAO.
     */
    public static Dao<ReciterTranslation, Integer> getDao(Context context) throws Exception {
        if (sDao == null) {
            synchronized (ReciterTranslation.class) {
                if (sDao == null) {
                    sDao = DataBaseHelper.getDefaultInstance(context).getDao(ReciterTranslation.class);
                }
            }
        }
        return sDao;
    }

    /**
     * Inserts the row when its id is new and otherwise overwrites it. Failures are only logged.
     */
    public static void update(Context context, ReciterTranslation reciter) {
        try {
            getDao(context).createOrUpdate(reciter);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Saves every translation inside one callBatchTasks call, so ORMLite runs the writes as a
     * single batch. Returns true once the batch finishes, and false if getting the DAO or any
     * write throws. An empty list still returns true.
     */
    public static boolean update(final Context context, final List<ReciterTranslation> reciters) {
        try {
            final Dao<ReciterTranslation, Integer> dao = getDao(context);
            dao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (ReciterTranslation recitersTranslation : reciters)
                       dao.createOrUpdate(recitersTranslation);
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
     * Deletes by the object's id field. Failures are only logged.
     */
    public static void delete(Context context, ReciterTranslation reciter) {
        try {
            getDao(context).delete(reciter);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Finds the row for one reciter in one language by matching both columns. Returns null when
     * nothing matches or when the query fails.
     */
    public static ReciterTranslation getReciterTranslation(Context context, int reciterId, String languageKey) {
        try {
            Dao<ReciterTranslation, Integer> dao = getDao(context);
            QueryBuilder<ReciterTranslation, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(RECITER_ID, reciterId).and().eq(LANGUAGE_KEY, languageKey);
            return dao.queryForFirst(queryBuilder.prepare());
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }


    /**
     * Counts the rows for one language. setCountOf(true) turns the prepared query into a count
     * query, which countOf(PreparedQuery) requires. A failure also yields 0, so callers cannot
     * tell it apart from a language with no rows.
     */
    public static long getReciterTranslationCount(Context context, String languageKey) {
        try {
            Dao<ReciterTranslation, Integer> dao = getDao(context);
            QueryBuilder<ReciterTranslation, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(LANGUAGE_KEY, languageKey);
            queryBuilder.setCountOf(true);
            return dao.countOf(queryBuilder.prepare());
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return 0;
    }

    /**
     * Same lookup as getReciterTranslation, but returns only the name. The name is read straight
     * off the first match, so a missing row is handled only by the catch block.
     */
    public static String getReciterTranslationName(Context context, int reciterId, String languageKey) {
        try {
            Dao<ReciterTranslation, Integer> dao = getDao(context);
            QueryBuilder<ReciterTranslation, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(RECITER_ID, reciterId).and().eq(LANGUAGE_KEY, languageKey);
            return dao.queryForFirst(queryBuilder.prepare()).getReciterName();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }


    /**
     * Returns every row in every language, sorted by name ascending, with no language filter.
     * Returns null on failure.
     */
    public static List<ReciterTranslation> getReciters(Context context)
    {
        try {
            Dao<ReciterTranslation, Integer> dao = getDao(context);
            QueryBuilder<ReciterTranslation, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.orderBy(RECITER_NAME, true);
            return queryBuilder.query();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }


    /**
     * Lists translations of reciters who have at least one Moshaf row of the given type, sorted by
     * name. The inner join yields one row per matching Moshaf. DISTINCT over the four selected
     * columns folds a reciter with several such Moshaf rows back to one row per language.
     */
    public static List<ReciterTranslation> getRecitersWithMoshafType(Context context, int moshafTypeId)
    {
        try {
            Dao<ReciterTranslation, Integer> dao = getDao(context);
            String select = "SELECT DISTINCT " +
                    TABLE_NAME + "." + RECITER_ID + " , " +
                    TABLE_NAME + "." + LANGUAGE_KEY + " , " +
                    TABLE_NAME + "." + RECITER_NAME + " , " +
                    TABLE_NAME + "." + LETTER + " ";
            String from = "FROM " + TABLE_NAME + " INNER JOIN Moshaf" +
                    " ON " +  TABLE_NAME + "." + RECITER_ID + "=Moshaf.reciterId ";

            String where = "WHERE Moshaf.moshafTypeId" +
                    "=" + moshafTypeId + " " + "ORDER BY " + TABLE_NAME + "." + RECITER_NAME;

            // The mapper finds each value by column name rather than by position, so it depends on
            // the result column names equalling the constants. Because id is not selected, it
            // rebuilds id through the four-argument constructor.
            GenericRawResults<ReciterTranslation> results = dao.queryRaw(select + from + where, new RawRowMapper<ReciterTranslation>() {
                public ReciterTranslation mapRow(String[] columnNames, String[] resultColumns) {
                    return new ReciterTranslation(Integer.valueOf(resultColumns[Arrays.asList(columnNames).indexOf(RECITER_ID)]),
                            resultColumns[Arrays.asList(columnNames).indexOf(LANGUAGE_KEY)],
                            resultColumns[Arrays.asList(columnNames).indexOf(RECITER_NAME)],
                            resultColumns[Arrays.asList(columnNames).indexOf(LETTER)]);
                }
            });
            // getResults reads every row into a list. No language filter is applied, so a reciter
            // appears once per stored language.
            return results.getResults();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Same join and mapping as getRecitersWithMoshafType, narrowed to Moshaf rows that are both
     * marked isFav=1 and of the given type.
     */
    public static List<ReciterTranslation> getRecitersWithFavAndMoshafType(Context context, int moshafTypeId)
    {
        try {
            Dao<ReciterTranslation, Integer> dao = getDao(context);
            String select = "SELECT DISTINCT " +
                    TABLE_NAME + "." + RECITER_ID + " , " +
                    TABLE_NAME + "." + LANGUAGE_KEY + " , " +
                    TABLE_NAME + "." + RECITER_NAME + " , " +
                    TABLE_NAME + "." + LETTER + " ";
            String from = "FROM " + TABLE_NAME + " INNER JOIN Moshaf" +
                    " ON " +  TABLE_NAME + "." + RECITER_ID + "=Moshaf.reciterId ";
            String where = "WHERE Moshaf.isFav=1 and " +
                    "Moshaf.moshafTypeId=" + moshafTypeId + " " +
                    "ORDER BY " + TABLE_NAME + "." + RECITER_NAME;

            GenericRawResults<ReciterTranslation> results = dao.queryRaw(select + from + where, new RawRowMapper<ReciterTranslation>() {
                public ReciterTranslation mapRow(String[] columnNames, String[] resultColumns) {
                    return new ReciterTranslation(Integer.valueOf(resultColumns[Arrays.asList(columnNames).indexOf(RECITER_ID)]),
                            resultColumns[Arrays.asList(columnNames).indexOf(LANGUAGE_KEY)],
                            resultColumns[Arrays.asList(columnNames).indexOf(RECITER_NAME)],
                            resultColumns[Arrays.asList(columnNames).indexOf(LETTER)]);
                }
            });
            return results.getResults();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Reciters with any Moshaf marked isFav=1, whatever its type. DISTINCT again collapses
     * reciters that have several favourite Moshaf rows.
     */
    public static List<ReciterTranslation> getRecitersWithFavMoshaf(Context context)
    {
        try {
            Dao<ReciterTranslation, Integer> dao = getDao(context);
            String select = "SELECT DISTINCT " +
                    TABLE_NAME + "." + RECITER_ID + " , " +
                    TABLE_NAME + "." + LANGUAGE_KEY + " , " +
                    TABLE_NAME + "." + RECITER_NAME + " , " +
                    TABLE_NAME + "." + LETTER + " ";
            String from = "FROM " + TABLE_NAME + " INNER JOIN Moshaf" +
                    " ON " +  TABLE_NAME + "." + RECITER_ID + "=Moshaf.reciterId ";
            String where = "WHERE Moshaf.isFav=1 " +
                    "ORDER BY " + TABLE_NAME + "." + RECITER_NAME;

            GenericRawResults<ReciterTranslation> results = dao.queryRaw(select + from + where, new RawRowMapper<ReciterTranslation>() {
                public ReciterTranslation mapRow(String[] columnNames, String[] resultColumns) {
                    return new ReciterTranslation(Integer.valueOf(resultColumns[Arrays.asList(columnNames).indexOf(RECITER_ID)]),
                            resultColumns[Arrays.asList(columnNames).indexOf(LANGUAGE_KEY)],
                            resultColumns[Arrays.asList(columnNames).indexOf(RECITER_NAME)],
                            resultColumns[Arrays.asList(columnNames).indexOf(LETTER)]);
                }
            });
            return results.getResults();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return null;
    }


    /**
     * Joins Track instead of Moshaf and keeps reciters with at least one track whose isDownloaded
     * is 1.
     */
    public static List<ReciterTranslation> getRecitersWithDownloadedTracks(Context context)
    {
        try {
            Dao<ReciterTranslation, Integer> dao = getDao(context);
            String select = "SELECT DISTINCT " +
                TABLE_NAME + "." + RECITER_ID + " , " +
                TABLE_NAME + "." + LANGUAGE_KEY + " , " +
                TABLE_NAME + "." + RECITER_NAME + " , " +
                TABLE_NAME + "." + LETTER + " ";
            String from = "FROM " + TABLE_NAME + " INNER JOIN Track" +
                    " ON " +  TABLE_NAME + "." + RECITER_ID + "=Track.reciterId ";
            String where = "WHERE Track.isDownloaded=1 " +
                    "ORDER BY " + TABLE_NAME + "." + RECITER_NAME;

            GenericRawResults<ReciterTranslation> results = dao.queryRaw(select + from + where, new RawRowMapper<ReciterTranslation>() {
                public ReciterTranslation mapRow(String[] columnNames, String[] resultColumns) {
                    return new ReciterTranslation(Integer.valueOf(resultColumns[Arrays.asList(columnNames).indexOf(RECITER_ID)]),
                            resultColumns[Arrays.asList(columnNames).indexOf(LANGUAGE_KEY)],
                            resultColumns[Arrays.asList(columnNames).indexOf(RECITER_NAME)],
                            resultColumns[Arrays.asList(columnNames).indexOf(LETTER)]);
                }
            });
            return results.getResults();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Keeps reciters that have at least one Track with playDate above 0. Tracks whose playDate is
     * 0 or below are left out.
     */
    public static List<ReciterTranslation> getRecitersWithPlayedTracks(Context context)
    {
        try {
            Dao<ReciterTranslation, Integer> dao = getDao(context);
            String select = "SELECT DISTINCT " +
                    TABLE_NAME + "." + RECITER_ID + " , " +
                    TABLE_NAME + "." + LANGUAGE_KEY + " , " +
                    TABLE_NAME + "." + RECITER_NAME + " , " +
                    TABLE_NAME + "." + LETTER + " ";
            String from = "FROM " + TABLE_NAME + " INNER JOIN Track" +
                    " ON " +  TABLE_NAME + "." + RECITER_ID + "=Track.reciterId ";
            String where = "WHERE Track.playDate>0 " +
                    "ORDER BY " + TABLE_NAME + "." + RECITER_NAME;

            GenericRawResults<ReciterTranslation> results = dao.queryRaw(select + from + where, new RawRowMapper<ReciterTranslation>() {
                public ReciterTranslation mapRow(String[] columnNames, String[] resultColumns) {
                    return new ReciterTranslation(Integer.valueOf(resultColumns[Arrays.asList(columnNames).indexOf(RECITER_ID)]),
                            resultColumns[Arrays.asList(columnNames).indexOf(LANGUAGE_KEY)],
                            resultColumns[Arrays.asList(columnNames).indexOf(RECITER_NAME)],
                            resultColumns[Arrays.asList(columnNames).indexOf(LETTER)]);
                }
            });
            return results.getResults();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }


    /**
     * True when any translation row exists for the reciter, in any language. A query failure
     * returns false, the same as when no row exists.
     */
    public static boolean isExists(Context context, int reciterID) {
        try {
            return getDao(context).queryBuilder().where().eq(RECITER_ID, reciterID).queryForFirst() != null;
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return false;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Writes the fields in a fixed order, and the Parcel constructor reads them back in exactly
     * that order, so adding a field means changing both together. id is written as stored, not
     * rebuilt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reciterId);
        dest.writeString(this.languageKey);
        dest.writeString(this.reciterName);
        dest.writeString(this.letter);
        dest.writeString(this.id);
    }

    protected ReciterTranslation(Parcel in) {
        this.reciterId = in.readInt();
        this.languageKey = in.readString();
        this.reciterName = in.readString();
        this.letter = in.readString();
        this.id = in.readString();
    }

    /**
     * Required by the Parcelable contract so Android can rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<ReciterTranslation> CREATOR = new Creator<ReciterTranslation>() {
        @Override
        public ReciterTranslation createFromParcel(Parcel source) {
            return new ReciterTranslation(source);
        }

        @Override
        public ReciterTranslation[] newArray(int size) {
            return new ReciterTranslation[size];
        }
    };
}
