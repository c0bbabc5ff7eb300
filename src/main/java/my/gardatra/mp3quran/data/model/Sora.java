/*
 * Holds one sora's id, starting page, ayah count and type, with soraId as the primary key. The
 * fields map to JSON keys through Gson and to ORMLite columns through shared name constants.
 * Static helpers create, update, delete, look up and count rows through one lazily created DAO;
 * each catches any exception, logs it, and returns null, false or 0. Instances pass between
 * Android components as Parcelables.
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
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.data.DataBaseHelper;

@DatabaseTable(tableName = Sora.TABLE_NAME)
public class Sora implements Parcelable {

    private static final String TAG = Sora.class.getName();

    public static final String TABLE_NAME = "Sora";
    private static final String SORA_ID = "soraId";
    private static final String STARTING_PAGE_NUMBER = "startingPageNumber";
    private static final String COUNT_AYAT = "countAyat";
    private static final String SORA_TYPE = "type";

    /**
     * Primary key, so getSora, isExists and createOrUpdate all match rows by this value.
     */
    @SerializedName(SORA_ID)
    @DatabaseField(columnName = SORA_ID, id = true)
    int soraId;
    /**
     * Kept as text, not as a number, in both the JSON and the database.
     */
    @SerializedName(STARTING_PAGE_NUMBER)
    @DatabaseField(columnName = STARTING_PAGE_NUMBER)
    String startingPageNumber;
    @SerializedName(COUNT_AYAT)
    @DatabaseField(columnName = COUNT_AYAT)
    int countAyat;
    @SerializedName(SORA_TYPE)
    @DatabaseField(columnName = SORA_TYPE)
    int type;

    public Sora() {
    }

    /**
     * Must read in the same order that writeToParcel writes: id, page, count, type.
     */
    protected Sora(Parcel in) {
        soraId = in.readInt();
        startingPageNumber = in.readString();
        countAyat = in.readInt();
        type = in.readInt();
    }

    public int getType() {
        return type;
    }

    public int getSoraId() {
        return soraId;
    }

    public void setSoraId(int soraId) {
        this.soraId = soraId;
    }

    public String getStartingPageNumber() {
        return startingPageNumber;
    }

    public void setStartingPageNumber(String startingPageNumber) {
        this.startingPageNumber = startingPageNumber;
    }

    public int getCountAyat() {
        return countAyat;
    }

    public void setCountAyat(int countAyat) {
        this.countAyat = countAyat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(soraId);
        parcel.writeString(startingPageNumber);
        parcel.writeInt(countAyat);
        parcel.writeInt(type);
    }

    public static final Creator<Sora> CREATOR = new Creator<Sora>() {
        @Override
        public Sora createFromParcel(Parcel in) {
            return new Sora(in);
        }

        @Override
        public Sora[] newArray(int size) {
            return new Sora[size];
        }
    };

    /**
     * Shared DAO. It is volatile so that the double-checked lock in getDao publishes a fully
     * constructed instance to other threads.
     */
    private static volatile Dao<Sora, Integer> sDao;
    private static Dao<Sora, Integer> getDao(Context context) throws Exception {
        if (sDao == null) {
            synchronized (Sora.class) {
                if (sDao == null) {
                    sDao = DataBaseHelper.getDefaultInstance(context).getDao(Sora.class);
                }
            }
        }
        return sDao;
    }

    /**
     * Inserts when soraId is new and otherwise replaces that row. Errors are only logged.
     */
    public static void update(Context context, Sora sora) {
        try {
            getDao(context).createOrUpdate(sora);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Writes the whole list inside one callBatchTasks call. Returns true after the batch, and
     * false if getting the DAO or any write throws. An empty list returns true.
     */
    public static boolean update(final Context context, final List<Sora> soraList) {
        try {
            final Dao<Sora, Integer> dao = getDao(context);
            dao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (Sora sora : soraList)
                        dao.createOrUpdate(sora);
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
     * Deletes by soraId. Errors are only logged.
     */
    public static void delete(Context context, Sora sora) {
        try {
            getDao(context).delete(sora);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Looks up by primary key. Returns null when the row is absent or when the query fails.
     */
    public static Sora getSora(Context context, int id) {
        try {
            return getDao(context).queryForId(id);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }


    /**
     * Returns all rows ordered by soraId ascending, or null on failure.
     */
    public static List<Sora> getSoras(Context context) {
        try {
            Dao<Sora, Integer> dao = getDao(context);
            QueryBuilder<Sora, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.orderBy(SORA_ID, true);
            return queryBuilder.query();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Counts every row. On failure it logs the full exception, not only its message, and returns
     * 0, which looks the same as an empty table.
     */
    public static long getSoraCount(Context context) {
        try {
            Dao<Sora, Integer> dao = getDao(context);
            return dao.countOf();
        } catch (Exception ex) {
            Log.e(TAG, "Sora getCount query failed: ", ex);
        }
        return 0;
    }

    /**
     * Checks the primary key directly. A failure yields false, the same as a missing id.
     */
    public static boolean isExists(Context context, int soraID) {
        try {
            return getDao(context).idExists(soraID);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return false;
    }

}
