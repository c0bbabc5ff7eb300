/*
 * Represents a radio station that is stored in the "Radio" ORMLite table and also parsed from JSON
 * through Gson. It extends Track so it can travel in the same player lists and parcels. The static
 * methods share one DAO that getDao creates once per process. Each of them catches any exception,
 * logs it and returns null, false or nothing instead of throwing. The station URL serves as
 * identity: delete, getRadio, equals and hashCode all match on it, and updatePlayedDate uses
 * getRadio to choose between update and insert.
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
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.data.DataBaseHelper;

@DatabaseTable(tableName = Radio.TABLE_NAME)
public class Radio extends Track implements Parcelable {

    public static final Creator<Radio> CREATOR = new Creator<Radio>() {
        @Override
        public Radio createFromParcel(Parcel source) {
            return new Radio(source);
        }

        @Override
        public Radio[] newArray(int size) {
            return new Radio[size];
        }
    };

    /**
     * Volatile so the double-checked creation in getDao publishes a fully built DAO to other
     * threads.
     */
    private static volatile Dao<Radio, Integer> sDao;

    @DatabaseField(columnName = RADIO_ID)
    @SerializedName("id")
    String radioId;

    public String getRadioId() {
        return radioId;
    }

    public Radio() {
    }

    public boolean getIsFavourite() {
        return isFavourite;
    }

    /**
     * These constructors set only URL, name and optionally the favourite flag; radioId stays null.
     */
    public Radio(String radioUrl, String radioName) {
        this.radioUrl = radioUrl;
        this.radioName = radioName;
    }

    public Radio(String radioUrl, String radioName, boolean isFavourite) {
        this.radioUrl = radioUrl;
        this.radioName = radioName;
        this.isFavourite = isFavourite;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public void setRadioUrl(String radioUrl) {
        this.radioUrl = radioUrl;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    @DatabaseField(columnName = RADIO_NAME)
    @SerializedName("name")
    String radioName;

    @DatabaseField(columnName = RADIO_URL)
    @SerializedName("url")
    String radioUrl;

    @DatabaseField(columnName = IS_FAVOURITE)
    @SerializedName("IS_FAVOURITE")
    boolean isFavourite;

    private static final String TAG = Radio.class.getName();
    private static final String IS_FAVOURITE = "isFav";
    private static final String RADIO_NAME = "name";
    private static final String RADIO_UPDATE_DATE = "recentDate";
    private static final String RADIO_URL = "URL";
    private static final String RADIO_ID = "id";
    public static final String TABLE_NAME = "Radio";
    /**
     * The first null check avoids locking once the DAO exists. The second check, inside the lock,
     * stops two threads that both saw null from each creating a DAO. Failures from the helper
     * propagate to the caller.
     */
    private static Dao<Radio, Integer> getDao(Context context) throws Exception {
        if (sDao == null) {
            synchronized (Radio.class) {
                if (sDao == null) {
                    sDao = DataBaseHelper.getDefaultInstance(context).getDao(Radio.class);
                }
            }
        }

        return sDao;
    }

    /**
     * createOrUpdate lets ORMLite choose between inserting and updating by the entity's id. Errors
     * are only logged, so the caller cannot tell whether the write happened.
     */
    public static void update(Context context, Radio radio) {
        try {
            Dao<Radio, Integer> dao = getDao(context);
            dao.createOrUpdate(radio);

        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage());
        }

    }

    /**
     * Stamps the current time in epoch milliseconds, then updates if a row with the same URL
     * exists, otherwise inserts. Returns false when the write failed.
     */
    public static boolean updatePlayedDate(final Context context, final Radio radio) {
        try {
            radio.setPlayDate(new Date().getTime());
            if (getRadio(context, radio.getRadioUrl()) != null)
                getDao(context).update(radio);
            else
                getDao(context).createOrUpdate(radio);

        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * callBatchTasks runs all the writes as one batch. Returns true only if the whole loop
     * completes; the first failing write ends the batch and the method returns false. An empty
     * list still returns true.
     */
    public static boolean update(final List<Radio> radios, Context context) {
        try {
            final Dao<Radio, Integer> dao = getDao(context);
            dao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (Radio radio : radios) {
                        dao.createOrUpdate(radio);
                    }

                    return true;
                }
            });
            return true;
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage());
        }
        return false;
    }


    /**
     * Deletes every row whose URL equals this radio's URL, regardless of id, so duplicate rows for
     * one station are all removed.
     */
    public static void delete(Context context, Radio radio) {
        try {
            Dao<Radio, Integer> dao = getDao(context);
            DeleteBuilder<Radio, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq(RADIO_URL, radio.getRadioUrl());
            deleteBuilder.delete();

        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Returns the first row with the given URL. It returns null both when no row matches and when
     * the query fails.
     */
    public static Radio getRadio(Context context, String URL) {
        try {
            Dao<Radio, Integer> dao = getDao(context);
            return dao.queryBuilder().where()
                    .eq(RADIO_URL, URL)
                    .queryForFirst();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static List<Radio> getRadios(Context context) {
        try {
            Dao<Radio, Integer> dao = getDao(context);
            return dao.queryBuilder().query();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Newest first: rows are sorted descending by the recentDate column.
     */
    public static List<Radio> getRecentRadios(Context context) {
        try {
            Dao<Radio, Integer> dao = getDao(context);
            return dao.queryBuilder().orderBy(RADIO_UPDATE_DATE, false).query();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Only radios with a play date above zero count as played, so those never stamped by
     * updatePlayedDate are left out. Example: play dates 0, 100 and 200 return the 200 and 100
     * radios, in that order.
     */
    public static List<Radio> getPlayedRadio(Context context) {
        try {
            Dao<Radio, Integer> dao = getDao(context);
            return dao.queryBuilder().orderBy("playDate", false).where().gt("playDate", 0).query();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage());
            return null;
        }
    }


    /**
     * Returns only favourite radios, sorted alphabetically by name.
     */
    public static List<Radio> getFavRadios(Context context) {
        try {
            Dao<Radio, Integer> dao = getDao(context);
            QueryBuilder<Radio, Integer> query = dao.queryBuilder();
            query.where().eq(Radio.IS_FAVOURITE, true);
            query.orderBy(Radio.RADIO_NAME, true);
            return query.query();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage());
            return null;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Track's fields go first so the Parcel constructor can hand the same parcel to super before
     * reading the radio fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.radioId);
        dest.writeString(this.radioName);
        dest.writeString(this.radioUrl);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isFavourite ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order as writeToParcel: Track's part first, then id, name, URL and the
     * favourite byte.
     */
    protected Radio(Parcel in) {
        super(in);
        this.radioId = in.readString();
        this.radioName = in.readString();
        this.radioUrl = in.readString();
        this.isFavourite = in.readByte() != 0;
    }

    /**
     * Reads and writes the selection flag inherited from Track.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setIsSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * Two radios are equal only when both URLs are non-null and equal; name, id and favourite
     * state are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Radio))
            return false;
        Radio compared = (Radio) o;
        return radioUrl != null && compared.radioUrl != null && radioUrl.equals(compared.radioUrl);
    }

    /**
     * Hashes the URL alone so it agrees with equals; a radio without a URL hashes to 0.
     */
    @Override
    public int hashCode() {
        return radioUrl != null ? radioUrl.hashCode() : 0;
    }
}
