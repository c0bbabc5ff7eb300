/*
 * Holds one language row (names, key, locale and several URL strings), persisted through OrmLite
 * and passable as a Parcelable. Every static method first obtains the shared Dao from the lazily
 * created cache in getDao, then runs one ORM call. Failures are caught, logged and turned into a
 * default result (nothing, false, zero or null) rather than thrown, so callers must check return
 * values. Instances from the full constructor and from a parcel carry the same ten fields.
 */
package my.gardatra.mp3quran.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.data.DataBaseHelper;

@DatabaseTable(tableName = Language.TABLE_NAME)
public class Language implements Parcelable {

    public static final String TABLE_NAME = "Language";
    public static final String LANGUAGE_ID = "languageId";
    public static final String LANGUAGE_NAME = "languageName";
    public static final String LANGUAGE_KEY = "languageKey";
    public static final String LANGUAGE_LOCALE = "locale";
    public static final String RECITERS_URL = "recitersUrl";
    public static final String SWAR_NAMING_URL = "swarNamingUrl";
    public static final String LANGUAGE_LATIN_NAME = "latinName";
    public static final String RADIOS_URL = "radiosUrl";
    public static final String MOSHAF_URL = "moshafUrl";
    public static final String TAFASIR_URL = "tafasirUrl";


    /**
     * Primary key, so createOrUpdate replaces the existing row with the same languageId instead of
     * adding a second one.
     */
    @DatabaseField(columnName = LANGUAGE_ID, id = true)
    int languageId;

    @DatabaseField(columnName = LANGUAGE_NAME)
    String languageName;

    @DatabaseField(columnName = LANGUAGE_LATIN_NAME)
    String latinName;

    @DatabaseField(columnName = LANGUAGE_KEY)
    String languageKey;

    @DatabaseField(columnName = LANGUAGE_LOCALE)
    String locale;

    @DatabaseField(columnName = RECITERS_URL)
    String recitersUrl;

    @DatabaseField(columnName = MOSHAF_URL)
    String moshafUrl;

    @DatabaseField(columnName = SWAR_NAMING_URL)
    String swarNamingUrl;

    @DatabaseField(columnName = RADIOS_URL)
    String radiosUrl;

    @DatabaseField(columnName = TAFASIR_URL)
    String tafasirUrl;

    /**
     * Shared Dao cache; volatile so that a thread seeing a non-null value in getDao's unlocked
     * first check also sees the fully built Dao.
     */
    private static volatile Dao<Language, Integer> sDao;

    private static final String TAG = Language.class.getName();

    public Language(int languageId, String languageName, String latinName, String languageKey, String locale, String recitersUrl, String moshafUrl, String swarNamingUrl, String radiosUrl, String tafasirUrl) {
        this.languageId = languageId;
        this.languageName = languageName;
        this.latinName = latinName;
        this.languageKey = languageKey;
        this.locale = locale;
        this.recitersUrl = recitersUrl;
        this.moshafUrl = moshafUrl;
        this.swarNamingUrl = swarNamingUrl;
        this.radiosUrl = radiosUrl;
        this.tafasirUrl = tafasirUrl;
    }

    /**
     * Empty constructor needed by OrmLite to create instances that it then fills from query
     * columns.
     */
    public Language() {
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public String getRecitersUrl() {
        return recitersUrl;
    }

    public void setRecitersUrl(String recitersUrl) {
        this.recitersUrl = recitersUrl;
    }

    public String getSwarNamingUrl() {
        return swarNamingUrl;
    }

    public void setSwarNamingUrl(String swarNamingUrl) {
        this.swarNamingUrl = swarNamingUrl;
    }

    public String getLatinName() {
        return latinName;
    }

    public String getLocale() {
        return locale;
    }

    public String getRadiosUrl() {
        return radiosUrl;
    }

    public String getTafasirUrl() {
        return tafasirUrl;
    }

    /**
     * Double-checked lazy init: the outer check skips locking once the Dao exists, and the inner
     * check under the class lock stops two threads that both saw null from each asking the helper
     * for a Dao. Throws whatever the helper throws; every caller catches it.
     */
    private static Dao<Language, Integer> getDao(Context context) throws Exception {
        if (sDao == null) {
            synchronized (Language.class) {
                if (sDao == null) {
                    sDao = DataBaseHelper.getDefaultInstance(context).getDao(Language.class);
                }
            }
        }
        return sDao;
    }

    /**
     * Inserts the row or overwrites the one with the same languageId; any failure is only logged.
     */
    public static void update(Context context, Language language) {
        try {
            Dao<Language, Integer> dao = getDao(context);
            dao.createOrUpdate(language);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Upserts every language inside one OrmLite batch. Returns false if getting the Dao or any
     * upsert threw, and true otherwise; an empty list runs no statements and still returns true.
     */
    public static boolean update(Context context, final List<Language> languageList) {
        try {
            final Dao<Language, Integer> dao = getDao(context);

            dao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (Language language : languageList) {
                        dao.createOrUpdate(language);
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
     * Deletes by the object's id; failures are only logged, so the caller cannot tell whether a
     * row was removed.
     */
    public static void delete(Context context, Language language) {
        try {
            Dao<Language, Integer> dao = getDao(context);
            dao.delete(language);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns the number of rows, or 0 when the query fails, so 0 does not by itself mean the
     * table is empty.
     */
    public static long getLanguagesCount(Context context) {
        try {
            Dao<Language, Integer> languageDao = getDao(context);

            return languageDao.countOf();

        } catch (Exception e) {
            Log.e(TAG, "LANGUAGE getCount query failed: ", e);
            return 0;
        }
    }

    /**
     * Looks up by primary key; returns null both when no row has this id and when the query fails.
     */
    public static Language getLanguage(Context context, int id) {
        try {
            Dao<Language, Integer> languageDao = getDao(context);

            return languageDao.queryForId(id);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Finds a language by its key column. Ordering by languageId makes the result deterministic if
     * several rows share a key: the lowest id wins, e.g. ids 3 and 5 with the same key give row 3.
     * Returns null when nothing matches or the query fails.
     */
    public static Language getLanguage(Context context, String languageKey) {
        try {
            Dao<Language, Integer> languageDao = getDao(context);

            QueryBuilder<Language, Integer> queryBuilder = languageDao.queryBuilder();

            queryBuilder.where().eq(LANGUAGE_KEY, languageKey);

            queryBuilder.orderBy(LANGUAGE_ID, true);

            return queryBuilder.queryForFirst();

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * All languages in ascending languageId order; an empty table gives an empty list, while a
     * failure gives null.
     */
    public static List<Language> getLanguages(Context context) {
        try {
            Dao<Language, Integer> languageDao = getDao(context);

            QueryBuilder<Language, Integer> queryBuilder = languageDao.queryBuilder();

            queryBuilder.orderBy(LANGUAGE_ID, true);

            return queryBuilder.query();

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());

        }

        return null;
    }

    public String getMoshafUrl() {
        return moshafUrl;
    }

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<Language> CREATOR = new Parcelable.Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel source) {
            return new Language(source);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int id, then the nine strings, in a fixed order. The Parcel constructor must read
     * them back in exactly this order, so adding a field means changing both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.languageId);
        dest.writeString(this.languageName);
        dest.writeString(this.latinName);
        dest.writeString(this.languageKey);
        dest.writeString(this.locale);
        dest.writeString(this.recitersUrl);
        dest.writeString(this.moshafUrl);
        dest.writeString(this.swarNamingUrl);
        dest.writeString(this.radiosUrl);
        dest.writeString(this.tafasirUrl);
    }

    protected Language(Parcel in) {
        this.languageId = in.readInt();
        this.languageName = in.readString();
        this.latinName = in.readString();
        this.languageKey = in.readString();
        this.locale = in.readString();
        this.recitersUrl = in.readString();
        this.moshafUrl = in.readString();
        this.swarNamingUrl = in.readString();
        this.radiosUrl = in.readString();
        this.tafasirUrl = in.readString();
    }
}
