/*
 * Persists moshaf types per language in an OrmLite table whose string id joins the type id and the
 * language key, with upsert, delete and lookup helpers. The two list queries run raw SQL that
 * inner-joins this table with the Moshaf table on moshafTypeId and keeps only rows for the
 * language from Locale.getCurrent. Each raw row is then mapped back to a MoshafType by column
 * name. Lookups by type id alone ignore the language. Failures are logged and turned into null or
 * false.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.DataBaseHelper;

@DatabaseTable(tableName = MoshafType.TABLE_NAME)
public class MoshafType implements Parcelable {

    public static final String TABLE_NAME = "Moshaf_type";

    private static final String ID = "id";
    private static final String MOSHAF_TYPE_ID = "moshafTypeId";
    public static final String REWAYA_ID = "rewayaId";
    public static final String LANGUAGE_KEY = "languageKey";
    private static final String MOSHAF_NAME = "name";

    @DatabaseField(columnName = ID, id = true)
    String id;

    /**
     * Indexed, and unique in combination with languageKey, so a table built from these annotations
     * holds at most one row per type and language.
     */
    @DatabaseField(columnName = MOSHAF_TYPE_ID, index = true, uniqueCombo = true)
    int moshafTypeId;

    @DatabaseField(columnName = REWAYA_ID)
    int rewayaId;

    @DatabaseField(columnName = MOSHAF_NAME)
    @SerializedName("name")
    String moshafName;

    @DatabaseField(columnName = LANGUAGE_KEY, index = true, uniqueCombo = true)
    String languageKey;

    private static final String TAG = MoshafType.class.getCanonicalName();
    private static volatile Dao<MoshafType, Integer> sDao;

    public int getMoshafTypeId() {
        return moshafTypeId;
    }

    public String getMoshafName() {
        return moshafName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoshafTypeId(int moshafTypeId) {
        this.moshafTypeId = moshafTypeId;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public int getRewayaId() {
        return rewayaId;
    }

    public void setRewayaId(int rewayaId) {
        this.rewayaId = rewayaId;
    }

    public void setMoshafName(String moshafName) {
        this.moshafName = moshafName;
    }

    public MoshafType() {
    }

    /**
     * Builds the id as moshafTypeId:languageKey, e.g. type 4 and "ar" give "4:ar", matching the
     * unique type and language pair.
     */
    public MoshafType(int moshafTypeId, int rewayaId, String moshafName, String languageKey) {
        this.id = moshafTypeId + ":" + languageKey;
        this.moshafTypeId = moshafTypeId;
        this.rewayaId = rewayaId;
        this.moshafName = moshafName;
        this.languageKey = languageKey;
    }

    /**
     * Double-checked lazy creation of the shared Dao; the volatile field lets the unlocked first
     * check see a complete instance.
     */
    public static Dao<MoshafType, Integer> getDao(Context context) throws Exception {
        if (sDao == null) {
            synchronized (MoshafType.class) {
                if (sDao == null) {
                    sDao = DataBaseHelper.getDefaultInstance(context).getDao(MoshafType.class);
                }
            }
        }
        return sDao;
    }

    public static void update(Context context, MoshafType moshaf) {
        try {
            Dao<MoshafType, Integer> dao = getDao(context);
            dao.createOrUpdate(moshaf);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Upserts every type in one OrmLite batch; returns false if the Dao or any upsert fails, true
     * otherwise, including for an empty list.
     */
    public static boolean update(Context context, final List<MoshafType> moshafList) {
        try {
            final Dao<MoshafType, Integer> dao = getDao(context);

            dao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (MoshafType moshaf : moshafList) {
                        dao.createOrUpdate(moshaf);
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

    public static void delete(Context context, MoshafType moshaf) {
        try {
            Dao<MoshafType, Integer> dao = getDao(context);
            dao.delete(moshaf);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Lists the current-language types that at least one Moshaf row refers to, ordered by
     * moshafTypeId. Returns an empty list when none match and null when the query fails.
     */
    public static List<MoshafType> getMoshafTypesForAvaliableMoshafs(Context context) {
        try {
            Dao<MoshafType, Integer> dao = getDao(context);

            // The inner join yields one row per matching Moshaf. DISTINCT over the four selected
            // columns collapses these, so a type used by several moshafs appears once.
            String q = "SELECT DISTINCT " + TABLE_NAME + "." + MoshafType.MOSHAF_TYPE_ID + " , " + TABLE_NAME + "." + MoshafType.REWAYA_ID + " , " + TABLE_NAME + "." + MoshafType.LANGUAGE_KEY + " , " +
                    TABLE_NAME + "." + MoshafType.MOSHAF_NAME +
                    " FROM " + TABLE_NAME +
                    " INNER JOIN Moshaf ON " + TABLE_NAME + "." + MoshafType.MOSHAF_TYPE_ID + "=Moshaf.moshafTypeId" +
                    " WHERE " + TABLE_NAME + "." + MoshafType.LANGUAGE_KEY + "='" + Locale.getCurrent(context) + "'" +
                    " ORDER BY " + TABLE_NAME + "." + MoshafType.MOSHAF_TYPE_ID;

            GenericRawResults<MoshafType> rawResults = dao.queryRaw(q,
                    new RawRowMapper<MoshafType>() {
                        @Override
                        public MoshafType mapRow(String[] columnNames, String[] resultColumns) {
                            // Finds each value by looking up its column name in columnNames, so
                            // the mapping does not depend on the SELECT order, and the constructor
                            // rebuilds the id. Integer.valueOf throws on a non-numeric value,
                            // which ends in the catch below.
                            return new MoshafType(Integer.valueOf(resultColumns[Arrays.asList(columnNames).indexOf(MoshafType.MOSHAF_TYPE_ID)]), Integer.valueOf(resultColumns[Arrays.asList(columnNames).indexOf(MoshafType.REWAYA_ID)]), resultColumns[Arrays.asList(columnNames).indexOf(MoshafType.MOSHAF_NAME)], resultColumns[Arrays.asList(columnNames).indexOf(MoshafType.LANGUAGE_KEY)]);
                        }
                    });

            List<MoshafType> moshafList = new ArrayList<>();

            for (MoshafType moshaf : rawResults) {
                moshafList.add(moshaf);
            }


            Log.d(TAG, "getMoshafTypesForAvaliableMoshafs: size = "+moshafList.size());
            return moshafList;

        } catch (Exception e) {
            Log.e(TAG, "getMoshafTypesForAvailableMoshafs: FAILED --> " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the rewaya id of the first row with this type id in any language; with no language
     * filter, which row supplies it is up to the database. When no row matches, queryForFirst
     * gives null and the getRewayaId call throws, which the catch logs before returning null.
     */
    public static Integer getRewayaIdByMoshafTypeId(Context context, int moshafTypeId) {
        try {
            Dao<MoshafType, Integer> dao = getDao(context);

            QueryBuilder<MoshafType, Integer> queryBuilder = dao.queryBuilder();

            queryBuilder.where().eq(MOSHAF_TYPE_ID, moshafTypeId);

            return queryBuilder.queryForFirst().getRewayaId();

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * Lists the current-language types used by this reciter's moshafs, ordered by moshafTypeId;
     * gives an empty list when none match and null on failure.
     */
    public static List<MoshafType> getMoshafTypesForReciter(Context context, int reciterId) {
        try {
            Dao<MoshafType, Integer> dao = getDao(context);

            // No DISTINCT here: a type shared by two of the reciter's moshafs is returned twice.
            // SELECT * also returns Moshaf's columns; indexOf takes the first column with a given
            // name, which is this table's, since SELECT * lists the FROM table's columns before
            // the joined table's.
            String q = "SELECT * FROM " +
                    TABLE_NAME + " INNER JOIN Moshaf ON " + TABLE_NAME + "." + MoshafType.MOSHAF_TYPE_ID + "=Moshaf.moshafTypeId" +
                    " WHERE Moshaf.reciterId = " + reciterId +
                    " AND " + TABLE_NAME + "." + MoshafType.LANGUAGE_KEY + "='" + Locale.getCurrent(context) + "'" +
                    " ORDER BY " + TABLE_NAME + "." + MoshafType.MOSHAF_TYPE_ID;

            GenericRawResults<MoshafType> rawResults = dao.queryRaw(q,
                    new RawRowMapper<MoshafType>() {
                        @Override
                        public MoshafType mapRow(String[] columnNames, String[] resultColumns) {
                            return new MoshafType(Integer.valueOf(resultColumns[Arrays.asList(columnNames).indexOf(MoshafType.MOSHAF_TYPE_ID)]), Integer.valueOf(resultColumns[Arrays.asList(columnNames).indexOf(MoshafType.REWAYA_ID)]), resultColumns[Arrays.asList(columnNames).indexOf(MoshafType.MOSHAF_NAME)], resultColumns[Arrays.asList(columnNames).indexOf(MoshafType.LANGUAGE_KEY)]);
                        }
                    });

            List<MoshafType> moshafList = new ArrayList<>();

            for (MoshafType moshaf : rawResults) {
                moshafList.add(moshaf);
            }


            Log.d(TAG, "getMoshafTypesForReciter: size = "+moshafList.size());
            return moshafList;

        } catch (Exception e) {
            Log.e(TAG, "getMoshafTypesForReciter: FAILED --> " + e.getMessage());
            return null;
        }
    }


    /**
     * True if any row, in any language, has this type id; false when none does or the query fails.
     */
    public static boolean isExists(Context context, int moshafTypeId) {
        try {
            Dao<MoshafType, Integer> dao = getDao(context);

            return dao.queryBuilder().where().eq(MOSHAF_TYPE_ID, moshafTypeId).queryForFirst() != null;

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return false;
    }

    public static final Parcelable.Creator<MoshafType> CREATOR = new Parcelable.Creator<MoshafType>() {
        @Override
        public MoshafType createFromParcel(Parcel source) {
            return new MoshafType(source);
        }

        @Override
        public MoshafType[] newArray(int size) {
            return new MoshafType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, type id, rewaya id, language key and name in this order; the Parcel constructor
     * must read them identically.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.moshafTypeId);
        dest.writeInt(this.rewayaId);
        dest.writeString(this.languageKey);
        dest.writeString(this.moshafName);
    }

    /**
     * Reads the stored id from the parcel rather than recomputing it from type id and language
     * key.
     */
    protected MoshafType(Parcel in) {
        this.id = in.readString();
        this.moshafTypeId = in.readInt();
        this.rewayaId = in.readInt();
        this.languageKey = in.readString();
        this.moshafName = in.readString();
    }
}
