/*
 * Stores per-language sora names as rows in an ORMLite table and carries them between Android
 * components as a Parcelable. JSON decoding fills soraId and soraName through the Gson names,
 * while languageKey has no JSON name and must be set by the caller before saving. Every static
 * helper gets the shared DAO from getDao, catches any failure, logs it and returns a neutral value
 * instead of throwing. In practice a row is identified by the pair of soraId and languageKey, and
 * relationId is only the generated primary key.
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

import java.util.List;
import java.util.concurrent.Callable;

import my.gardatra.mp3quran.data.DataBaseHelper;

@DatabaseTable(tableName = SoraLanguage.TABLE_NAME)
public class SoraLanguage implements Parcelable {

	private static final String TAG = SoraLanguage.class.getName();
    public static final String TABLE_NAME = "SoraLanguage";

	public static final String RELATION_ID = "relationId";
	private static final String SORA_ID = "soraId";
	private static final String SORA_NAME = "soraName";
	private static final String LANGUAGE_KEY = "languageKey";

	private static final String JSON_ID = "id";
	private static final String JSON_NAME = "name";

	// Main Key
	@DatabaseField(columnName = RELATION_ID, generatedId = true)
	int relationId;

	@SerializedName(JSON_ID)
	@DatabaseField(columnName = SORA_ID)
	int soraId;

	/**
	 * No JSON name is attached here, so Gson leaves this null; the caller must fill it before
	 * saving, or the language-filtered queries will not find the row.
	 */
	@DatabaseField(columnName = LANGUAGE_KEY)
	String languageKey;

	@SerializedName(JSON_NAME)
	@DatabaseField(columnName = SORA_NAME)
	String soraName;


	public SoraLanguage() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them: two ints, then languageKey,
	 * then soraName. Changing one side without the other scrambles the values.
	 */
	protected SoraLanguage(Parcel in) {
		this.relationId = in.readInt();
		this.soraId = in.readInt();
		this.languageKey = in.readString();
		this.soraName = in.readString();
	}

	public static final Creator<SoraLanguage> CREATOR = new Creator<SoraLanguage>() {
		@Override
		public SoraLanguage createFromParcel(Parcel source) {
			return new SoraLanguage(source);
		}

		@Override
		public SoraLanguage[] newArray(int size) {
			return new SoraLanguage[size];
		}
	};

	public int getRelationId() {
		return relationId;
	}

	public void setRelationId(int id) {
		this.relationId = id;
	}

	public int getSoraId() {
		return soraId;
	}

	public void setSoraId(int soraId) {
		this.soraId = soraId;
	}

	public String getLanguageKey() {
		return languageKey;
	}

	public void setLanguageKey(String languageKey) {
		this.languageKey = languageKey;
	}

	public String getSoraName() {
		return soraName;
	}

	public void setSoraName(String soraName) {
		this.soraName = soraName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.relationId);
		dest.writeInt(this.soraId);
		dest.writeString(this.languageKey);
		dest.writeString(this.soraName);
	}
    // -----------------------------
    // Database helper methods
    //------------------------------



    private static volatile Dao<SoraLanguage, Integer> sDao;

    /**
     * Creates one DAO lazily and shares it with all callers, using double-checked locking on the
     * volatile field so only one thread builds it. The context is used only on the first
     * successful call.
     */
    private static Dao<SoraLanguage, Integer> getDao(Context context) throws Exception {
        if (sDao == null)
            synchronized (SoraLanguage.class) {
                if (sDao == null)
                    sDao = DataBaseHelper.getDefaultInstance(context).getDao(SoraLanguage.class);
            }

        return sDao;
    }

    public static void update(Context context, SoraLanguage soraLanguage) {
        try {
            getDao(context).createOrUpdate(soraLanguage);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Writes the whole list inside one ORMLite batch. Returns true if the batch finishes and false
     * if anything throws.
     */
    public static boolean update(final Context context, final List<SoraLanguage> soraLanguageList) {
        try {
            final Dao<SoraLanguage, Integer> dao = getDao(context);
            dao.callBatchTasks( new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (SoraLanguage soraLanguage : soraLanguageList) {
                        // Skips any entry whose soraId and languageKey pair is already stored, so
                        // this path never overwrites an existing name. For example, a second list
                        // holding sora 1 for the same language key leaves the first row for sora 1
                        // untouched.
                        if (!SoraLanguage.isExist(context, soraLanguage.getSoraId(), soraLanguage.getLanguageKey()))
                            dao.createOrUpdate(soraLanguage);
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

    public static void delete(Context context, SoraLanguage soraLanguage) {
        try {
            getDao(context).delete(soraLanguage);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Removes every row for the language and returns how many were deleted, or 0 if the delete
     * fails.
     */
    public static int delete(Context context, String languageKey){
        try {
            DeleteBuilder<SoraLanguage, Integer> deleteBuilder = getDao(context).deleteBuilder();
            deleteBuilder.where().eq(LANGUAGE_KEY, languageKey);
            return deleteBuilder.delete();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Counts rows for the language with a COUNT query instead of loading them. A result of 0 means
     * either no rows or a failure.
     */
    public static long getSoraNameCount(Context context, String languageKey) {
        try {
            Dao<SoraLanguage, Integer> dao = getDao(context);
            QueryBuilder<SoraLanguage, Integer> query = dao.queryBuilder();
            query.where().eq(LANGUAGE_KEY , languageKey);
            query.setCountOf(true);
            return dao.countOf(query.prepare());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the first row that matches both the language and the sora id, or null when none
     * matches or the query fails.
     */
    public static SoraLanguage getSoraLanguage (Context context, int SoraId, String languageKey) {
        try {
            Dao<SoraLanguage, Integer> dao = getDao(context);
            QueryBuilder<SoraLanguage, Integer> query = dao.queryBuilder();
            query.where()
                    .eq(LANGUAGE_KEY , languageKey)
                    .and()
                    .eq(SORA_ID, SoraId);
            query.orderBy(SORA_ID, true);
            return query.queryForFirst();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the language's rows sorted by ascending soraId. On failure it returns null rather
     * than an empty list, so callers must check for both.
     */
    public static List<SoraLanguage> getSoraLanguages(Context context, String languageKey) {
        try {
            Dao<SoraLanguage, Integer> dao = getDao(context);
            QueryBuilder<SoraLanguage, Integer> query = dao.queryBuilder();
            query.where().eq(LANGUAGE_KEY , languageKey);
            query.orderBy(SORA_ID, true);
            return query.query();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * A query failure also reports false, so update(list) would then try to write that entry.
     */
    public static boolean isExist(Context context, int soraId, String languageKey) {
        return (getSoraLanguage(context,soraId, languageKey) != null);
    }

}
