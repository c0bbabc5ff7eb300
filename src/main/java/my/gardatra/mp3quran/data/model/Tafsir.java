/*
 * Maps one audio tafsir or translation part of a sura to a row of the tafsir table through
 * ORMLite, and passes it between Android components as a Parcelable on top of Track's parcel data.
 * Rows are built from API responses or from explicit values, saved with the createOrUpdate
 * helpers, and read back by section id, by url or by play history. The url acts as the identity:
 * equals, hashCode, delete and getTafsirByUrl all match on it, and a local download path is turned
 * back into a server url before lookup. The static helpers share one lazily created Dao, and each
 * database helper except getDao logs any exception and returns null, false or nothing.
 */
package my.gardatra.mp3quran.data.model;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.DataBaseHelper;
import my.gardatra.mp3quran.data.api.tafasir.TafsirSuraPartResponse;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;

@DatabaseTable(tableName = Tafsir.TABLE_NAME)
public class Tafsir extends Track implements Parcelable {

    private static final String TAG = Tafsir.class.getName();
    private static final String BASE_TAFSIR_URL = "https://server17.mp3quran.net/tafseer/";

    public static final String TYPE_TAFSIR = "type_tafsir";
    public static final String TYPE_TRANSLATION = "type_translation";
    public static final String TABLE_NAME = "tafsir";
    private static final String ID = "id";
    private static final String SURA_ID = "sura_id";
    private static final String TAFSIR_ID = "tafsir_id";
    private static final String TAFSIR_URL = "url";
    private static final String TAFSIR_NAME = "name";
    private static final String TYPE = "type";
    /**
     * Volatile so the double-checked initialization in getDao hands other threads a fully built
     * Dao.
     */
    private static volatile Dao<Tafsir, Integer> sDao;
    public static final Creator<Tafsir> CREATOR = new Creator<Tafsir>() {
        @Override
        public Tafsir createFromParcel(Parcel in) {
            return new Tafsir(in);
        }

        @Override
        public Tafsir[] newArray(int size) {
            return new Tafsir[size];
        }
    };
    /**
     * Marked unique, so two rows cannot share this value; the four-argument constructor leaves it
     * at 0.
     */
    @DatabaseField(columnName = ID, unique = true)
    int id;
    @DatabaseField(columnName = SURA_ID)
    int suraId;
    @DatabaseField(columnName = TAFSIR_ID)
    int tafsirId;
    @DatabaseField(columnName = TAFSIR_NAME)
    String name;
    @DatabaseField(columnName = TAFSIR_URL)
    String tafsirUrl;
    /**
     * Holds TYPE_TAFSIR or TYPE_TRANSLATION in the shown callers; the response constructor leaves
     * it null until setTafsirType is called.
     */
    @DatabaseField(columnName = TYPE)
    String tafsirType;

    /**
     * No-argument constructor that ORMLite needs to instantiate rows read from the table.
     */
    public Tafsir() {

    }


    public int getId() {
        return id;
    }

    /**
     * When the response has no sura id, the sura number is the first run of digits in the url's
     * last path segment: a file name "5_1-10.mp3" gives 5, and a name with no digits gives 0.
     */
    public Tafsir(TafsirSuraPartResponse articleResponse) {
        int suraId;
        if (articleResponse.getSuraId() == null) {
            // fall back to the first number in the file name of the url
            String pathName = articleResponse.getUrl().substring(articleResponse.getUrl().lastIndexOf('/') + 1);
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(pathName);
            if (m.find()) {
                suraId = Integer.parseInt(m.group());
            } else {
                suraId = 0;
            }
        } else {
            suraId = articleResponse.getSuraId();
        }

        this.id = articleResponse.getId();
        this.suraId = suraId;
        // The inherited soraId gets the same value so Track-level code sees the same sura.
        this.soraId = suraId;
        this.tafsirId = articleResponse.getTafsirId();
        this.name = articleResponse.getName();
        this.tafsirUrl = articleResponse.getUrl();
        this.moshafId = -1;
        this.reciterId = -1;
    }

    public void setTafsirType(String tafsirType) {
        this.tafsirType = tafsirType;
    }

    public int getTafsirId() {
        return tafsirId;
    }

    public int getSuraId() {
        return suraId;
    }

    public String getTafsirType() {
        return tafsirType;
    }

    /**
     * Sets only this class's columns; Track fields keep their defaults.
     */
    public Tafsir(int id, int suraId, int tafsirId, String tafsirUrl, String tafsirName, String tafsirType) {
        this.id = id;
        this.suraId = suraId;
        this.tafsirId = tafsirId;
        this.tafsirUrl = tafsirUrl;
        this.name = tafsirName;
        this.tafsirType = tafsirType;
    }

    public Tafsir(int suraId, int tafsirId, String tafsirUrl, String name) {
        this.suraId = suraId;
        this.tafsirId = tafsirId;
        this.tafsirUrl = tafsirUrl;
        this.name = name;
        tafsirType = TYPE_TAFSIR;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTafsirUrl() {
        return tafsirUrl;
    }

    public void setTafsirUrl(String tafsirUrl) {
        this.tafsirUrl = tafsirUrl;
    }

    /**
     * Builds a display title from the localized sura name and the verse numbers found in the url,
     * and falls back to the stored name when no localized sura name exists. Example: a file name
     * "2-1-10.mp3" gives the values 2, 1 and 10, three in all, so the title reads surah, name,
     * from verse 1, to verse 10; "2.mp3" gives one value and reads as the complete sura.
     */
    public String getTafsirNameBasedOnLocale(Context context) {
        String locale = Locale.getCurrent(context);
        java.util.Locale currentLocale = Locale.getSystemLocale(locale);
        // numbers followed by '-' or ".mp3" in the url; the last two are the verse range
        Pattern p = Pattern.compile("\\d+(?=-|\\.mp3)");
        Matcher m = p.matcher(getTafsirUrl());
        List<Integer> values = new ArrayList<>();
        while (m.find()) {
            values.add(Integer.parseInt(m.group()));
        }
        boolean isCompleteSuraTafsir = false;

        // Fewer than three numbers means the url carries no verse range.
        if (values.size() < 3) {
            isCompleteSuraTafsir = true;
        }
        SoraLanguage soraLanguage = SoraLanguagePersistor.getSoraLanguage(context, getSuraId(), locale);
        if (soraLanguage == null || soraLanguage.getSoraName() == null) {
            return name;
        }

        if (soraLanguage == null) {
            return name;
        }


        if (isCompleteSuraTafsir) {
            return String.format("%s %s %s", context.getString(R.string.surah), soraLanguage.getSoraName(), context.getString(R.string.sura_complete));
        }

        if (values.size() > 2) {
            // The verse numbers go through NumberFormat for the app locale, so the digits follow
            // the chosen language.
            return String.format(currentLocale, "%s %s %s %s %s %s",
                    context.getString(R.string.surah),
                    soraLanguage.getSoraName(),
                    context.getString(R.string.from_verse),
                    NumberFormat.getInstance(currentLocale).format(values.get(values.size() - 2)),
                    context.getString(R.string.to_verse),
                    NumberFormat.getInstance(currentLocale).format(values.get(values.size() - 1)));
        }

        return name;
    }

    /**
     * Double-checked locking: the synchronized block runs only until the first Dao is stored, and
     * the inner check stops two threads that passed the outer check together from both creating
     * one.
     */
    public static Dao<Tafsir, Integer> getDao(Context context) throws Exception {
        if (sDao == null) {
            synchronized (Tafsir.class) {
                if (sDao == null) {
                    DataBaseHelper dbHelper = DataBaseHelper.getDefaultInstance(context);
                    sDao = dbHelper.getDao(Tafsir.class);
                }
            }
        }
        return sDao;
    }

    /**
     * Sets the downloaded flag and saves the row inside a batch task, then calls createOrUpdate
     * once more with the same object. Failures are only logged, so the caller cannot tell whether
     * the save happened.
     */
    public static void updateTafsir(final Context context, final Tafsir tafsir, final boolean isDownloaded) {
        try {
            final Dao<Tafsir, Integer> dao = getDao(context);

            dao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    tafsir.setDownloaded(isDownloaded);
                    dao.createOrUpdate(tafsir);
                    return true;
                }
            });

            getDao(context).createOrUpdate(tafsir);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Stamps the play date as the current epoch milliseconds. getPlayedTafsir lists only rows with
     * playDate > 0. The lookup maps a local file path back to its server url, so a row saved under
     * the server url is still found. This method returns false when saving failed.
     */
    public static boolean updatePlayedDate(final Context context, final Tafsir tafsir) {

        try {
            tafsir.setPlayDate(new Date().getTime());
            Tafsir exTafsir = getTafsirByUrl(context, tafsir.getTafsirUrl());
            if (exTafsir != null) {
                getDao(context).update(tafsir);
            } else {
                getDao(context).createOrUpdate(tafsir);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Saves every item in one callBatchTasks call; returns false if getDao or any save throws, and
     * items saved before the failure are not undone by this method.
     */
    public static boolean update(final List<Tafsir> items, Context context) {
        try {
            final Dao<Tafsir, Integer> dao = getDao(context);

            dao.callBatchTasks(() -> {
                for (Tafsir item : items) {
                    dao.createOrUpdate(item);
                }
                return true;
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Matches on url, so every row sharing this url is removed.
     */
    public static void delete(Context context, Tafsir tafsir) {
        try {
            DeleteBuilder<Tafsir, Integer> deleteBuilder = getDao(context).deleteBuilder();
            deleteBuilder.where().eq(TAFSIR_URL, tafsir.getTafsirUrl());
            deleteBuilder.delete();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * A url containing the app's downloads directory path is treated as a local file and rewritten
     * to its server form first; if that directory is unavailable the url is queried unchanged.
     * Returns the first matching row, or null when nothing matches or the query fails.
     */
    public static Tafsir getTafsirByUrl(Context context, String tafsirUrl) {
        File downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadsDir != null && tafsirUrl.contains(downloadsDir.getPath())) {
            tafsirUrl = Tafsir.getServerUrlFromLocalUrl(tafsirUrl);
        }

        Log.d(TAG, "getTafsirByUrl: url = " + tafsirUrl);


        try {

            QueryBuilder<Tafsir, Integer> queryBuilder = getDao(context).queryBuilder();
            return queryBuilder.where().eq(Tafsir.TAFSIR_URL, tafsirUrl).queryForFirst();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static boolean updateTafsirItems(Context context, final List<Tafsir> tafsirItems) {
        try {
            final Dao<Tafsir, Integer> dao = getDao(context);

            dao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (Tafsir tafsir : tafsirItems) {
                        dao.createOrUpdate(tafsir);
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
     * Returns all parts stored under one tafsir id; the list is empty when none match, and null
     * only when the query fails.
     */
    public static List<Tafsir> getTafsirItems(Context context, int tafsirSectionId) {
        try {
            QueryBuilder<Tafsir, Integer> queryBuilder = getDao(context).queryBuilder();
            return queryBuilder.where().eq(Tafsir.TAFSIR_ID, tafsirSectionId).query();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Newest plays first; rows never played keep playDate at 0 and are left out.
     */
    public static List<Tafsir> getPlayedTafsir(Context context) {
        try {
            QueryBuilder<Tafsir, Integer> queryBuilder = getDao(context).queryBuilder();
            return queryBuilder.orderBy("playDate", false)
                    .where().gt("playDate", 0)
                    .query();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns the downloads directory plus "mp3quran", or an empty string when external storage
     * gives no directory.
     */
    public static String getLocalPath(Context context) {

        File customedtafseersDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (customedtafseersDir != null) {
            return customedtafseersDir.getPath() + File.separator + "mp3quran";
        }
        return "";
    }

    /**
     * Keeps the server url from "/tafseer" on and prefixes the local path, so a server url ending
     * "/tafseer/a/b.mp3" maps to "<downloads>/mp3quran/tafseer/a/b.mp3"; serverUrl is expected to
     * contain "/tafseer".
     */
    public static String getLocalStorageUrlFromServerUrl(Context context, String serverUrl) {
        int start = serverUrl.indexOf("/tafseer");
        return getLocalPath(context) + serverUrl.substring(start);
    }

    /**
     * Drops everything up to and including "tafseer/" (8 characters) and prefixes the base tafsir
     * url, so a local path ending "tafseer/a/b.mp3" becomes the base url plus "a/b.mp3".
     */
    public static String getServerUrlFromLocalUrl(String tafsirUrl) {
        Log.d(TAG, "getServerUrlFromLocalUrl: " + tafsirUrl);
        return BASE_TAFSIR_URL + tafsirUrl.substring(tafsirUrl.indexOf("tafseer/") + 8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Track's fields are written first, and the order here must match the Parcel constructor
        // exactly or fields are read into the wrong places.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeInt(this.suraId);
        dest.writeInt(this.tafsirId);
        dest.writeString(this.name);
        dest.writeString(this.tafsirUrl);
        dest.writeString(this.tafsirType);
    }

    protected Tafsir(Parcel in) {
        // Reads in the same order writeToParcel writes: Track's fields, then id, suraId, tafsirId,
        // name, url and type.
        super(in);
        this.id = in.readInt();
        this.suraId = in.readInt();
        this.tafsirId = in.readInt();
        this.name = in.readString();
        this.tafsirUrl = in.readString();
        this.tafsirType = in.readString();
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
    // two tafsir items are equal when they share the same url
    public boolean equals(Object obj) {
        if (obj != null) {
            if (obj instanceof Tafsir) {
                Tafsir objTafsir = (Tafsir) obj;
                // A null url on either side makes the result false.
                if (getTafsirUrl() != null && objTafsir.getTafsirUrl() != null)
                    return getTafsirUrl().equals(objTafsir.getTafsirUrl());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same url as equals, so equal items share a hash; a null url gives 0.
        return getTafsirUrl() != null ? getTafsirUrl().hashCode() : 0;
    }
}
