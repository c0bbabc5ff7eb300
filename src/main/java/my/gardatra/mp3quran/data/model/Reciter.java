/*
 * Maps each row of the Reciter table through ORMLite and carries the same three fields across
 * Android Parcels. All database access goes through one lazily created Dao, held in a static field
 * and shared by every static helper. Plain queries return Reciter rows. Several raw SQL queries
 * join the Moshaf or Track tables, rebuild Reciters from named result columns, and can then pair
 * each one with its ReciterTranslation for a language key, sorted by translated name. Failures are
 * logged and turned into null, false or 0 rather than thrown to callers.
 */
package my.gardatra.mp3quran.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.data.DataBaseHelper;

/**
 * The table and column names come from the constants below, so the raw SQL strings and the ORMLite
 * field mappings use the same identifiers.
 */
@DatabaseTable(tableName = Reciter.TABLE_NAME)
public class Reciter implements Parcelable {

    public static final String TABLE_NAME = "Reciter";
    private static final String TAG = Reciter.class.getName();
    private static final String RECITER_ID = "reciterId";
    /**
     * These names are public because the raw queries and their row mappers look up result columns
     * by them; renaming a column means changing only the constant.
     */
    public static final String RECITER_DEFAULT_NAME = "reciterDefaultName";
    public static final String RECITER_LAST_UPDATE = "lastUpdate";
    /**
     * It is volatile so the double-checked locking in getDao publishes a fully built Dao to other
     * threads.
     */
    private static volatile Dao<Reciter, Integer> sDao;

    /**
     * The id is not generated, so the caller's reciterId decides whether createOrUpdate inserts a
     * new row or updates an existing one.
     */
    @DatabaseField(id = true, columnName = RECITER_ID)
    @SerializedName("reciterId")
    int reciterId;
    /**
     * Milliseconds since the epoch in UTC when set by the string constructor; it stays 0 when no
     * timestamp is given or the text cannot be parsed.
     */
    @DatabaseField(columnName = RECITER_LAST_UPDATE)
    @SerializedName("lastUpdate")
    long lastUpdate;
    /**
     * It has no SerializedName, so Gson matches it by the field name itself.
     */
    @DatabaseField(columnName = RECITER_DEFAULT_NAME)
    String reciterDefaultName;

    public String getReciterDefaultName() {
        return reciterDefaultName;
    }

    public Reciter(){

    }

    /**
     * A null lastUpdate returns early and leaves the field at 0, so the name and id are still set.
     */
    public Reciter(int reciterId, String lastUpdate, String reciterDefaultName) {
        this.reciterId = reciterId;
        this.reciterDefaultName = reciterDefaultName;
        if (lastUpdate == null)
            return;

        // The pattern needs a literal T between date and time, fraction digits and a trailing
        // literal Z. The fraction is cut to milliseconds, and the quoted Z is matched as plain
        // text while the format itself reads the time as UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // The regex keeps only the first three fraction digits, so ".1234567" becomes ".123".
            // A fraction of three digits or fewer is left unchanged. A shorter one such as ".5" is
            // read by SSS as a millisecond count, 5.
            Date date = sdf.parse(lastUpdate.replaceFirst("(\\.\\d{3})\\d+", "$1"));
            this.lastUpdate = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the raw-query row mappers, which already hold the stored millisecond value.
     */
    public Reciter(int reciterId, long lastUpdate, String reciterDefaultName) {
        this.reciterId = reciterId;
        this.reciterDefaultName = reciterDefaultName;
        this.lastUpdate = lastUpdate;
    }

    public int getReciterId() {
        return reciterId;
    }

    public void setReciterId(int reciterId) {
        this.reciterId = reciterId;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }


    /**
     * Writes int, long, then string; the Parcel constructor must read them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reciterId);
        dest.writeLong(this.lastUpdate);
        dest.writeString(this.reciterDefaultName);
    }

    /**
     * Reads fields in the order writeToParcel writes them; if either side changes alone, the
     * values come back misaligned.
     */
    protected Reciter(Parcel in) {
        this.reciterId = in.readInt();
        this.lastUpdate = in.readLong();
        this.reciterDefaultName = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Reciter> CREATOR = new Parcelable.Creator<Reciter>() {
        @Override
        public Reciter createFromParcel(Parcel source) {
            return new Reciter(source);
        }

        @Override
        public Reciter[] newArray(int size) {
            return new Reciter[size];
        }
    };

    /**
     * returns the Singleton data base access object instance for the associated data model object
     *
     * @param context
     * @return Dao<Reciter, Integer>  dataBase object for the associated data model
     * @throws Exception
     */
    public static Dao<Reciter, Integer> getDao(Context context)
            throws Exception {
        // The first null check skips the lock once the Dao exists. The second check, inside the
        // lock, stops two threads that both saw null from creating the Dao twice.
        if (sDao == null) {
            Class<Reciter> classZ = Reciter.class;
            synchronized (classZ) {
                if (sDao == null) {
                    sDao =
                            DataBaseHelper.getDefaultInstance(context).getDao(Reciter.class);
                }
            }
        }
        return sDao;
    }

    /**
     * create or update a single data model object
     *
     * @param context
     * @param reciter the data model object to be updated
     */
    public static void update(Context context, Reciter reciter) {
        try {
            // ORMLite checks the row by reciterId: an existing id is updated, a new one is
            // inserted. Errors are only logged, so the caller cannot tell that the write failed.
            getDao(context).createOrUpdate(reciter);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * update a list of data model objects in a single batch call
     *
     * @param context
     * @param reciterList list of data model objects to be updated
     */
    public static boolean update(final Context context, final List<Reciter> reciterList) {
        try {
            final Dao dao = getDao(context);
            // Every createOrUpdate runs inside one callBatchTasks call. An exception from any
            // element leaves the loop and reaches the catch below.
            dao.callBatchTasks(new Callable() {
                @Override
                public Boolean call() throws Exception {
                    for (Reciter reciter : reciterList) {
                        dao.createOrUpdate(reciter);
                    }
                    return true;
                }
            });
            // True means the whole batch ran without throwing; an empty list also gives true.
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
     * @param reciter the data model object to be deleted
     */
    public static void delete(Context context, Reciter reciter) {
        try {
            // ORMLite deletes by the object's id, so only reciterId needs to be set on the
            // argument.
            getDao(context).delete(reciter);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Query the data base for a particular data model object
     *
     * @param context
     * @param reciterId the data model object id to be queried
     * @return the data model object queried from the data base
     */
    public static Reciter getReciter(Context context, int reciterId) {
        try {
            // Returns null both when no row has this id and when the query fails.
            return getDao(context).queryForId(reciterId);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }


    public static List<Reciter> getReciters(Context context) {
        try {
            Dao<Reciter, Integer> dao = getDao(context);
            QueryBuilder<Reciter, Integer> queryBuilder = dao.queryBuilder();
            // Sorted by the stored default name, not by any translated name.
            queryBuilder.orderBy(RECITER_DEFAULT_NAME, true);
            return queryBuilder.query();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }


    public static ReciterWithTranslation
    getReciterWithTranslation(Context context, int reciterId, String languageKey) {
        try {
            // A missing reciter falls through to the final return null, the same result as a
            // failure.
            Reciter reciter = getDao(context).queryForId(reciterId);
            if (reciter != null) {
                ReciterTranslation reciterTranslation = ReciterTranslation.getReciterTranslation(context, reciter.getReciterId(), languageKey);

                return new ReciterWithTranslation(reciter, reciterTranslation);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static List<ReciterWithTranslation>
    getRecitersWithTranslation(Context context, String languageKey) {
        try {

            // getReciters returns null on failure, and that case yields an empty list here rather
            // than null.
            List<Reciter> reciters = getReciters(context);
            List<ReciterWithTranslation> recitersWithTranslation = new ArrayList<>();
            if (reciters != null) {
                for (Reciter reciter : reciters) {
                    ReciterTranslation reciterTranslation = ReciterTranslation.getReciterTranslation(context, reciter.getReciterId(), languageKey);
                    recitersWithTranslation.add(new ReciterWithTranslation(reciter, reciterTranslation));
                }
                // Sorts by translated reciter name, ignoring case, so the order follows the
                // requested language, not the default name.
                Collections.sort(recitersWithTranslation,
                        (lhs, rhs) -> lhs.getTranslation().getReciterName().compareToIgnoreCase(rhs.getTranslation().getReciterName()));
            }
            return recitersWithTranslation;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Shared by the raw-query methods below: it pairs each reciter with its translation and sorts
     * the same way as the public overload.
     */
    private static List<ReciterWithTranslation>
    getRecitersWithTranslation(Context context, List<Reciter> reciters, String languageKey) {
        Log.d(TAG, "getRecitersWithTranslation: reciters size = " + reciters.size());
        try {

            List<ReciterWithTranslation> recitersWithTranslation = new ArrayList<>();
            if (reciters != null) {
                for (Reciter reciter : reciters) {
                    ReciterTranslation reciterTranslation = ReciterTranslation.getReciterTranslation(context, reciter.getReciterId(), languageKey);
                    recitersWithTranslation.add(new ReciterWithTranslation(reciter, reciterTranslation));
                }
                Collections.sort(recitersWithTranslation,
                        (lhs, rhs) -> lhs.getTranslation().getReciterName().compareToIgnoreCase(rhs.getTranslation().getReciterName()));
            }
            return recitersWithTranslation;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static List<ReciterWithTranslation>
    getRecitersWithMoshafTypeAndTranslation(Context context, int moshafTypeId, String languageKey) {
        Log.d(TAG, "getRecitersWithMoshafTypeAndTranslation: moshafId = "
                + moshafTypeId + ", langKey = " + languageKey);
        try {
            // DISTINCT gives one row per reciter even when several Moshaf rows match. moshafTypeId
            // is an int, so concatenating it adds only digits to the SQL.
            GenericRawResults<Reciter> recitersRaw = getDao(context).queryRaw("SELECT DISTINCT "
                            + Reciter.TABLE_NAME + "." + Reciter.RECITER_ID
                            + " , " + Reciter.TABLE_NAME + "." + Reciter.RECITER_LAST_UPDATE
                            + " , " + Reciter.TABLE_NAME + "." + Reciter.RECITER_DEFAULT_NAME
                            + " FROM " + Reciter.TABLE_NAME
                            + " INNER JOIN Moshaf"
                            + " ON " + Reciter.TABLE_NAME + "." + Reciter.RECITER_ID + "="
                            + "Moshaf.reciterId"
                            + " WHERE Moshaf.moshafTypeId=" + moshafTypeId

                    , (columnNames, resultValues) -> {

                        // Each value is found by searching columnNames for the constant's name, so
                        // the mapping does not depend on the column order in the SELECT.
                        // lastUpdate comes back as text and is parsed as a long.
                        Reciter reciter = new Reciter(
                                Integer.valueOf(resultValues[Arrays.asList(columnNames).indexOf(RECITER_ID)]),
                                Long.parseLong(resultValues[Arrays.asList(columnNames).indexOf(RECITER_LAST_UPDATE)]),
                                (resultValues[Arrays.asList(columnNames).indexOf(RECITER_DEFAULT_NAME)]));
                        return reciter;
                    }
            );
            // getResults runs the mapper over every row; the list is then translated and sorted by
            // the private helper.
            return getRecitersWithTranslation(context, recitersRaw.getResults(), languageKey);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static List<ReciterWithTranslation>
    getRecitersWithFavAndMoshafType(Context context, int moshafTypeId, String languageKey) {
        Log.d(TAG, "getRecitersWithFavAndMoshafType: moshafId = "
                + moshafTypeId + ", langKey = " + languageKey);
        try {
            // Same join as the method above, with the extra condition that the Moshaf row is a
            // favourite.
            GenericRawResults<Reciter> recitersRaw = getDao(context).queryRaw("SELECT DISTINCT "
                            + Reciter.TABLE_NAME + "." + Reciter.RECITER_ID
                            + " , " + Reciter.TABLE_NAME + "." + Reciter.RECITER_LAST_UPDATE
                            + " , " + Reciter.TABLE_NAME + "." + Reciter.RECITER_DEFAULT_NAME
                            + " FROM " + Reciter.TABLE_NAME
                            + " INNER JOIN Moshaf"
                            + " ON " + Reciter.TABLE_NAME + "." + Reciter.RECITER_ID + "="
                            + "Moshaf.reciterId"
                            + " WHERE Moshaf.isFav=1"
                            + " AND Moshaf.moshafTypeId=" + moshafTypeId

                    , (columnNames, resultValues) -> {

                        Reciter reciter = new Reciter(
                                Integer.valueOf(resultValues[Arrays.asList(columnNames).indexOf(RECITER_ID)]),
                                Long.parseLong(resultValues[Arrays.asList(columnNames).indexOf(RECITER_LAST_UPDATE)]),
                                (resultValues[Arrays.asList(columnNames).indexOf(RECITER_DEFAULT_NAME)]));
                        return reciter;
                    }
            );
            return getRecitersWithTranslation(context, recitersRaw.getResults(), languageKey);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static List<ReciterWithTranslation>
    getRecitersWithFavMoshaf(Context context, String languageKey) {
        try {
            // Favourite Moshaf rows of any type count, so a reciter appears once if at least one
            // of their Moshaf rows is a favourite.
            GenericRawResults<Reciter> recitersRaw = getDao(context).queryRaw("SELECT DISTINCT "
                            + Reciter.TABLE_NAME + "." + Reciter.RECITER_ID
                            + " , " + Reciter.TABLE_NAME + "." + Reciter.RECITER_LAST_UPDATE
                            + " , " + Reciter.TABLE_NAME + "." + Reciter.RECITER_DEFAULT_NAME
                            + " FROM " + Reciter.TABLE_NAME
                            + " INNER JOIN Moshaf"
                            + " ON " + Reciter.TABLE_NAME + "." + Reciter.RECITER_ID + "="
                            + "Moshaf.reciterId"
                            + " WHERE Moshaf.isFav=1"

                    , (columnNames, resultValues) -> {

                        Reciter reciter = new Reciter(
                                Integer.valueOf(resultValues[Arrays.asList(columnNames).indexOf(RECITER_ID)]),
                                Long.parseLong(resultValues[Arrays.asList(columnNames).indexOf(RECITER_LAST_UPDATE)]),
                                (resultValues[Arrays.asList(columnNames).indexOf(RECITER_DEFAULT_NAME)]));
                        return reciter;
                    }
            );
            return getRecitersWithTranslation(context, recitersRaw.getResults(), languageKey);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static List<Reciter>
    getRecitersWithDownloadedTracks(Context context) {
        try {
            // Joins Track instead of Moshaf and returns plain Reciters with no translation or
            // sorting; the order is whatever the database returns, because there is no ORDER BY.
            GenericRawResults<Reciter> recitersRaw = getDao(context).queryRaw("SELECT DISTINCT "
                            + Reciter.TABLE_NAME + "." + Reciter.RECITER_ID
                            + " , " + Reciter.TABLE_NAME + "." + Reciter.RECITER_LAST_UPDATE
                            + " , " + Reciter.TABLE_NAME + "." + Reciter.RECITER_DEFAULT_NAME
                            + " FROM " + Reciter.TABLE_NAME
                            + " INNER JOIN Track"
                            + " ON " + Reciter.TABLE_NAME + "." + Reciter.RECITER_ID + "="
                            + "Track.reciterId"
                            + " WHERE Track.isDownloaded=1"

                    , (columnNames, resultValues) -> {

                        Reciter reciter = new Reciter(
                                Integer.valueOf(resultValues[Arrays.asList(columnNames).indexOf(RECITER_ID)]),
                                Long.parseLong(resultValues[Arrays.asList(columnNames).indexOf(RECITER_LAST_UPDATE)]),
                                (resultValues[Arrays.asList(columnNames).indexOf(RECITER_DEFAULT_NAME)]));
                        return reciter;
                    }
            );
            return recitersRaw.getResults();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static List<Reciter>
    getRecitersWithPlayedTracks(Context context) {
        try {
            // A playDate above 0 marks a track that has been played, so reciters with only
            // unplayed tracks are left out.
            GenericRawResults<Reciter> recitersRaw = getDao(context).queryRaw("SELECT DISTINCT "
                            + Reciter.TABLE_NAME + "." + Reciter.RECITER_ID
                            + " , " + Reciter.TABLE_NAME + "." + Reciter.RECITER_LAST_UPDATE
                            + " , " + Reciter.TABLE_NAME + "." + Reciter.RECITER_DEFAULT_NAME
                            + " FROM " + Reciter.TABLE_NAME
                            + " INNER JOIN Track"
                            + " ON " + Reciter.TABLE_NAME + "." + Reciter.RECITER_ID + "="
                            + "Track.reciterId"
                            + " WHERE Track.playDate>0"

                    , (columnNames, resultValues) -> {

                        Reciter reciter = new Reciter(
                                Integer.valueOf(resultValues[Arrays.asList(columnNames).indexOf(RECITER_ID)]),
                                Long.parseLong(resultValues[Arrays.asList(columnNames).indexOf(RECITER_LAST_UPDATE)]),
                                (resultValues[Arrays.asList(columnNames).indexOf(RECITER_DEFAULT_NAME)]));
                        return reciter;
                    }
            );
            return recitersRaw.getResults();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }


    public static long getRecitersCount(Context context) {
        try {
            // On failure this returns 0, which callers cannot tell apart from an empty table.
            return getDao(context).countOf();
        } catch (Exception e) {
            Log.e(TAG, "Reciter getCount query failed: ", e);
        }
        return 0;
    }

    public static boolean isExists(Context context, int id) {
        try {
            Dao<Reciter, Integer> dao = getDao(context);
            // Returns false both when the id is absent and when the Dao or query fails.
            return dao.idExists(id);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }
}
