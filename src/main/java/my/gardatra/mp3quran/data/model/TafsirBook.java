/*
 * Maps one tafsir or translation book, a named set of tafsir parts, to the tafsir_book table keyed
 * by its id, and passes it between components as a Parcelable. Static helpers share one lazily
 * created Dao to save, delete and look up a book by id. Failures are logged and yield null or
 * nothing, never an exception. equals and hashCode both rest on the id alone.
 */
package my.gardatra.mp3quran.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import my.gardatra.mp3quran.data.DataBaseHelper;

@DatabaseTable(tableName = TafsirBook.TABLE_NAME)
public class TafsirBook implements Parcelable {

    private static final String TAG = TafsirBook.class.getName();

    public static final String TABLE_NAME = "tafsir_book";
    private static final String ID = "id";
    private static final String TAFSIR_NAME = "name";
    private static final String TYPE = "type";
    public static final String TYPE_TAFSIR = "type_tafsir";
    public static final String TYPE_TRANSLATION = "type_translation";
    /**
     * Volatile so the double-checked initialization in getDao publishes a complete Dao to other
     * threads.
     */
    private static volatile Dao<TafsirBook, Integer> sDao;

    /**
     * Declared as the primary key, so createOrUpdate replaces an existing row with the same id
     * instead of adding one.
     */
    @DatabaseField(columnName = ID, id = true)
    int id;
    @DatabaseField(columnName = TAFSIR_NAME)
    String name;
    @DatabaseField(columnName = TYPE)
    String type;

    public TafsirBook() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Defaults the type to TYPE_TAFSIR; a translation book needs setType after construction.
     */
    public TafsirBook(int id, String name) {
        this.setId(id);
        this.setName(name);
        this.setType(TYPE_TAFSIR);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static Dao<TafsirBook, Integer> getDao(Context context) throws Exception {
        if (sDao == null) {
            synchronized (TafsirBook.class) {
                if (sDao == null) {
                    DataBaseHelper dbHelper = DataBaseHelper.getDefaultInstance(context);
                    sDao = dbHelper.getDao(TafsirBook.class);
                }
            }
        }
        return sDao;
    }

    public static void update(Context context, TafsirBook tafsir) {
        try {
            getDao(context).createOrUpdate(tafsir);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Deletes by the primary key, so at most one row is removed.
     */
    public static void delete(Context context, TafsirBook tafsir) {
        try {
            DeleteBuilder<TafsirBook, Integer> deleteBuilder = getDao(context).deleteBuilder();
            deleteBuilder.where().eq(ID, tafsir.getId());
            deleteBuilder.delete();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns null when no book has this id or the query fails.
     */
    public static TafsirBook getTafsirById(Context context, int tafsirId) {

        try {
            return getDao(context).queryBuilder().where().eq(ID, tafsirId).queryForFirst();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * When no row matches, queryForFirst gives null and calling getName throws a
     * NullPointerException; the catch logs it and the method returns null.
     */
    public static String getTafsirName(Context context, int tafsirId) {
        try {
            QueryBuilder<TafsirBook, Integer> queryBuilder = getDao(context).queryBuilder();
            return queryBuilder.where().eq(ID, tafsirId).queryForFirst().getName();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    protected TafsirBook(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readString();
    }

    public static final Creator<TafsirBook> CREATOR = new Creator<TafsirBook>() {
        @Override
        public TafsirBook createFromParcel(Parcel source) {
            return new TafsirBook(source);
        }

        @Override
        public TafsirBook[] newArray(int size) {
            return new TafsirBook[size];
        }
    };

    @Override
    // two books are equal when they share the same id
    public boolean equals(Object obj) {

        if (obj != null) {
            if (obj instanceof TafsirBook) {
                TafsirBook objTafsir = (TafsirBook) obj;
                return id == objTafsir.id;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, consistent with equals comparing ids.
        return id;
    }
}
