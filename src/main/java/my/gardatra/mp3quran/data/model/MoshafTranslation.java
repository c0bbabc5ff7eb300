/*
 * Stores a moshaf's name in one language under a composite string id, persisted through OrmLite
 * with upsert and delete helpers. The id is derived from moshafId and languageKey in both the
 * three-argument constructor and the Parcel constructor, so it is not written to the parcel.
 */
package my.gardatra.mp3quran.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.data.DataBaseHelper;

@DatabaseTable(tableName = MoshafTranslation.TABLE_NAME)
public class MoshafTranslation implements Parcelable {

    public static final String TABLE_NAME = "MoshafTranslation";

    private static final String ID = "id";
    public static final String MOSHAF_ID = "moshafId";
    public static final String LANGUAGE_KEY = "languageKey";
    public static final String MOSHAF_NAME = "moshafName";

    /**
     * Primary key in the form moshafId:languageKey, e.g. moshafId 12 with key "en" gives "12:en".
     * This gives one row per moshaf and language, and an upsert for the same pair overwrites the
     * stored name.
     */
    @DatabaseField(id = true)
    String id;

    @DatabaseField(columnName = MOSHAF_ID)
    int moshafId;

    @DatabaseField(columnName = LANGUAGE_KEY)
    String languageKey;

    @DatabaseField(columnName = MOSHAF_NAME)
    String moshafName;

    private static final String TAG = MoshafTranslation.class.getCanonicalName();
    /**
     * Lazily created shared Dao; volatile for the double-checked locking in getDao.
     */
    private static volatile Dao<MoshafTranslation, Integer> sDao;

    public MoshafTranslation(int moshafId, String languageKey, String moshafName) {
        this.id = moshafId + ":" + languageKey;
        this.moshafId = moshafId;
        this.languageKey = languageKey;
        this.moshafName = moshafName;
    }

    public MoshafTranslation() {
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMoshafId() {
        return moshafId;
    }

    public void setMoshafId(int moshafId) {
        this.moshafId = moshafId;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public String getMoshafName() {
        return moshafName;
    }

    public void setMoshafName(String moshafName) {
        this.moshafName = moshafName;
    }

    /**
     * Double-checked lazy init of the shared Dao under the class lock, so concurrent first callers
     * get a single instance; public so other code can run its own queries on this table.
     */
    public static Dao<MoshafTranslation, Integer> getDao(Context context) throws Exception {
        if (sDao == null) {
            synchronized (MoshafTranslation.class) {
                if (sDao == null) {
                    sDao = DataBaseHelper.getDefaultInstance(context).getDao(MoshafTranslation.class);
                }
            }
        }
        return sDao;
    }

    public static void update(Context context, MoshafTranslation reciterTranslation) {
        try {
            Dao<MoshafTranslation, Integer> dao = getDao(context);
            dao.createOrUpdate(reciterTranslation);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Upserts the list in one OrmLite batch; returns false if obtaining the Dao or any upsert
     * throws, true otherwise, including for an empty list.
     */
    public static boolean update(Context context, final List<MoshafTranslation> reciterTranslations) {
        try {
            final Dao<MoshafTranslation, Integer> dao = getDao(context);

            dao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (MoshafTranslation translation : reciterTranslations) {
                        dao.createOrUpdate(translation);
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
     * Deletes by the object's id, so the id must be set; failures are only logged.
     */
    public static void delete(Context context, MoshafTranslation reciter) {
        try {
            Dao<MoshafTranslation, Integer> dao = getDao(context);
            dao.delete(reciter);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public static final Parcelable.Creator<MoshafTranslation> CREATOR = new Parcelable.Creator<MoshafTranslation>() {
        @Override
        public MoshafTranslation createFromParcel(Parcel source) {
            return new MoshafTranslation(source);
        }

        @Override
        public MoshafTranslation[] newArray(int size) {
            return new MoshafTranslation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only moshafId, languageKey and name, because the id is recomputed on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.moshafId);
        dest.writeString(this.languageKey);
        dest.writeString(this.moshafName);
    }

    /**
     * Reads in the order writeToParcel wrote, then rebuilds the id, e.g. 12 and "en" again give
     * "12:en".
     */
    protected MoshafTranslation(Parcel in) {
        this.moshafId = in.readInt();
        this.languageKey = in.readString();
        this.moshafName = in.readString();
        this.id = moshafId + ":" + languageKey;
    }
}
