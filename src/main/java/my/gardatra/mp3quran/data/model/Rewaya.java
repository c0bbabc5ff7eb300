/*
 * Describes one rewaya by its id, name and language. The fields map to JSON keys through Gson and
 * to database columns through ORMLite, using the same name constants for both. Instances cross
 * Android components as Parcelables. The static helper reads the whole table, sorted by id,
 * through one lazily created, shared DAO.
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

public class Rewaya implements Parcelable{

    public static final String TABLE_NAME = "Rewaya";

    /**
     * Each constant names both the JSON key and the column, so a rename changes both formats at
     * once.
     */
    private static final String REWAYA_ID = "rewayaId";
    private static final String REWAYA_NAME = "rewayaName";
    private static final String LANGUAGE_KEY = "languageKey";

    @SerializedName(REWAYA_ID)
    @DatabaseField(columnName = REWAYA_ID)
    int rewayaId;
    @SerializedName(REWAYA_NAME)
    @DatabaseField(columnName = REWAYA_NAME)
    String rewayaName;
    @SerializedName(LANGUAGE_KEY)
    @DatabaseField(columnName = LANGUAGE_KEY)
    String languageKey;

    public Rewaya() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so the two must change together.
     */
    protected Rewaya(Parcel in) {
        rewayaId = in.readInt();
        rewayaName = in.readString();
        languageKey = in.readString();
    }

    public int getRewayaId() {
        return rewayaId;
    }

    public void setRewayaId(int rewayaId) {
        this.rewayaId = rewayaId;
    }

    public String getRewayaName() {
        return rewayaName;
    }

    public void setRewayaName(String rewayaName) {
        this.rewayaName = rewayaName;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(rewayaId);
        parcel.writeString(rewayaName);
        parcel.writeString(languageKey);
    }

    public static final Creator<Rewaya> CREATOR = new Creator<Rewaya>() {
        @Override
        public Rewaya createFromParcel(Parcel in) {
            return new Rewaya(in);
        }

        @Override
        public Rewaya[] newArray(int size) {
            return new Rewaya[size];
        }
    };


    // +++++++++++++ DATA BASE HELPER +++++++++++++

    private static volatile Dao<Rewaya, Integer> sDao;
    /**
     * Creates the DAO once. The volatile field, plus the second check under the class lock, keeps
     * concurrent callers from creating it twice.
     */
    private static Dao<Rewaya, Integer> getDao(Context context) throws Exception {
        if (sDao == null) {
            synchronized (Rewaya.class) {
                if (sDao == null) {
                    sDao = DataBaseHelper.getDefaultInstance(context).getDao(Rewaya.class);
                }
            }
        }
        return sDao;
    }

    /**
     * Returns all rows sorted by rewayaId ascending, copied into a new ArrayList. Any failure is
     * logged under the class's simple name and gives null rather than an empty list.
     */
    public static ArrayList<Rewaya> getRewayaList(Context context) {
        try {
            Dao<Rewaya, Integer> rewayaDao = getDao(context);
            QueryBuilder<Rewaya, Integer> qb = rewayaDao.queryBuilder();

            qb.orderBy(REWAYA_ID, true);
            List<Rewaya> list = qb.query();
            return new ArrayList<>(list);

        } catch (Exception e) {
            Log.e(Rewaya.class.getSimpleName(), e.getMessage());
        }
        return null;
    }
}
