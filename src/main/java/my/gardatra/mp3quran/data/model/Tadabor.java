/*
 * Persists Tadabor records in an ORMLite table keyed by the id that comes from JSON, and passes
 * them between Android components as a Parcelable. Network data arrives as a map from sora id
 * strings to lists. saveNetworkResponse stamps each item with its key's soraId and hands each list
 * to the batch update, whose createOrUpdate makes a repeated download replace rows that have the
 * same id. Reads go through the shared DAO from getDao and are sorted by soraId or by id. Every
 * helper logs and swallows exceptions, returning null, false or nothing instead of throwing.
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
import java.util.Map;

import my.gardatra.mp3quran.data.DataBaseHelper;

@DatabaseTable(tableName = Tadabor.TABLE_NAME)
public class Tadabor implements Parcelable {

    private static final String TAG = Tadabor.class.getName();
    public static final String TABLE_NAME = "Tadabor";

    /**
     * Serves as both the JSON name and the primary key column, so the server's id becomes the row
     * key and a later record with the same id replaces the stored one.
     */
    private static final String TADABOR_ID = "id";
    private static final String AUDIO_URL = "audio_url";
    private static final String VIDEO_URL = "video_url";
    private static final String IMAGE_URL = "image_url";
    private static final String TADABOR_TEXT = "text";
    /**
     * The soraId field carries no JSON name, so Gson never sets it; saveNetworkResponse fills it
     * from the map key before saving.
     */
    private static final String SORA_ID = "sora_id";
    private static final String SORA_NAME = "sora_name";
    private static final String TADABOR_TITLE = "tadabor_title";
    private static final String REWAYA_NAME = "rewaya_name";
    private static final String RECITER_NAME = "reciter_name";
    private static final String SHARE_DESCRIPTION = "share_description";
    private static final String SHARE_TITLE = "share_title";
    private static final String SHARE_URL = "share_url";

    //Tadabor id
    @SerializedName(TADABOR_ID)
    @DatabaseField(columnName = TADABOR_ID, id = true) int id;

    /**
     * Each SerializedName reuses its column constant, so the JSON field name and the table column
     * name are the same text, and changing a constant renames both.
     */
    @SerializedName(AUDIO_URL)
    @DatabaseField(columnName = AUDIO_URL) String audioUrl;

    @SerializedName(VIDEO_URL)
    @DatabaseField(columnName = VIDEO_URL) String videoUrl;

    @SerializedName(IMAGE_URL)
    @DatabaseField(columnName = IMAGE_URL) String imageUrl;

    @SerializedName(TADABOR_TEXT)
    @DatabaseField(columnName = TADABOR_TEXT) String text;

    //20
    @DatabaseField(columnName = SORA_ID) int soraId;

    //قريش
    @SerializedName(SORA_NAME)
    @DatabaseField(columnName = SORA_NAME) String soraName;

    //حفص عن عاصم
    @SerializedName(REWAYA_NAME)
    @DatabaseField(columnName = REWAYA_NAME) String rewayaName;

    @SerializedName(RECITER_NAME)
    @DatabaseField(columnName = RECITER_NAME) String reciterName;

    // Tadabor Title
    @SerializedName(TADABOR_TITLE)
    @DatabaseField(columnName = TADABOR_TITLE) String tadaborTitle;

    // Share Description
    @SerializedName(SHARE_DESCRIPTION)
    @DatabaseField(columnName = SHARE_DESCRIPTION) String shareDescription;

    // Share Title
    @SerializedName(SHARE_TITLE)
    @DatabaseField(columnName = SHARE_TITLE) String shareTitle;

    // Share Url
    @SerializedName(SHARE_URL)
    @DatabaseField(columnName = SHARE_URL) String shareUrl;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSoraId() {
        return soraId;
    }

    public void setSoraId(int soraId) {
        this.soraId = soraId;
    }

    public String getSoraName() {
        return soraName;
    }

    public void setSoraName(String soraName) {
        this.soraName = soraName;
    }

    public String getRewayaName() {
        return rewayaName;
    }

    public void setRewayaName(String rewayaName) {
        this.rewayaName = rewayaName;
    }

    public String getReciterName() {
        return reciterName;
    }

    public void setReciterName(String reciterName) {
        this.reciterName = reciterName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTadaborTitle() {
        return tadaborTitle;
    }

    public void setTadaborTitle(String tadaborTitle) {
        this.tadaborTitle = tadaborTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Builds a fully populated record in one call. The argument order follows the field
     * declaration order, with soraId as the sixth argument.
     */
    public Tadabor(int id, String audioUrl, String videoUrl, String imageUrl, String text, int soraId, String soraName, String rewayaName, String reciterName, String tadaborTitle, String shareDescription, String shareTitle, String shareUrl) {
        this.id = id;
        this.audioUrl = audioUrl;
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        this.text = text;
        this.soraId = soraId;
        this.soraName = soraName;
        this.rewayaName = rewayaName;
        this.reciterName = reciterName;
        this.tadaborTitle = tadaborTitle;
        this.shareDescription = shareDescription;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
    }

    /**
     * ORMLite and Gson create instances through this no-argument constructor before filling in the
     * fields.
     */
    public Tadabor() {
    }

    // -----------------------------
    // Database helper methods
    //------------------------------
    private static volatile Dao<Tadabor , Integer> sDao;

    /**
     * Builds the DAO once with double-checked locking on the volatile field and hands the same
     * instance to every later caller, whatever context they pass. Because it is public, other code
     * can use the DAO directly.
     */
    public static Dao<Tadabor, Integer> getDao(Context context) throws Exception {
        if (sDao == null)
            synchronized (Tadabor.class) {
                if (sDao == null)
                    sDao = DataBaseHelper.getDefaultInstance(context).getDao(Tadabor.class);
            }

        return sDao;
    }

    /**
     * Inserts the record, or overwrites the row that has the same id. Failures are only logged.
     */
    public static void update(Context context, Tadabor tadabor) {
        try {
            getDao(context).createOrUpdate(tadabor);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Runs every createOrUpdate inside one ORMLite batch so the list is written together, and
     * returns false if the DAO lookup or any write throws. Unlike the list update in SoraLanguage,
     * there is no existence check, so a stored id is overwritten with the new values.
     */
    public static boolean update(Context context, final List<Tadabor> tadaborList) {
        try {
            Dao< Tadabor , Integer> dao = getDao(context);
            dao.callBatchTasks(() -> {
                for (Tadabor tadabor: tadaborList) {
                    dao.createOrUpdate(tadabor);
                }
                return true;
            });

            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Expects keys that are decimal sora ids: for key "20", every Tadabor in its list gets soraId
     * 20 before being saved. A non-numeric key makes parseInt throw, and the method then returns
     * false after the lists of any keys already visited have been written.
     */
    public static boolean saveNetworkResponse(Context context, final Map<String, List<Tadabor>>  networkResult) {
        try {
            // The DAO is fetched first, so a database that cannot be opened fails the whole call
            // before any key is processed.
            getDao(context);
            for (String key : networkResult.keySet()) {
                int soraId = Integer.parseInt(key);
                List< Tadabor > tadaborList = networkResult.get(key);
                // A key mapped to null is skipped instead of failing the whole response.
                if (tadaborList == null) continue;

                for(Tadabor tadabor: tadaborList) {
                    tadabor.setSoraId(soraId);
                }

                Tadabor.update(context,tadaborList);
            }
            return true;

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }

    public static void delete(Context context, Tadabor tadabor) {
        try {
            getDao(context).delete(tadabor);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }



    /**
     * Looks the record up by primary key. Returns null both when no row has that id and when the
     * query fails.
     */
    public static Tadabor getTadaborById(Context context, int tadaborId) {
        try {
            return getDao(context).queryForId(tadaborId);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns every record sorted by ascending soraId. The order among records of the same sora is
     * left to the database.
     */
    public static List<Tadabor > getAllTadabor(Context context) {
        try {
            Dao<Tadabor , Integer> dao = getDao(context);
            QueryBuilder< Tadabor, Integer> query = dao.queryBuilder();
            query.orderBy(SORA_ID, true);
            return query.query();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }



    /**
     * Returns the records of one sora ordered by their id, an empty list if there are none, or
     * null on failure.
     */
    public static List<Tadabor > getTadaborsWithSoraId(Context context, int soraID) {
        try {
            Dao<Tadabor , Integer> dao = getDao(context);
            QueryBuilder< Tadabor, Integer> query = dao.queryBuilder();
            query.where().eq(SORA_ID, soraID);
            query.orderBy(TADABOR_ID, true);
            return query.query();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    //-----------------------------
    // Parcelable implementation
    //-----------------------------

    public static final Creator<Tadabor> CREATOR = new Creator<Tadabor>() {
        @Override
        public Tadabor createFromParcel(Parcel source) {
            return new Tadabor(source);
        }

        @Override
        public Tadabor[] newArray(int size) {
            return new Tadabor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one. The
     * ints go through writeInt and the nullable strings through writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.id);
        dest.writeString(this.audioUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.text);
        dest.writeInt(this.soraId);
        dest.writeString(this.soraName);
        dest.writeString(this.rewayaName);
        dest.writeString(this.reciterName);
        dest.writeString(this.tadaborTitle);
        dest.writeString(this.shareDescription);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareUrl);

    }

    /**
     * Must read in the same order writeToParcel writes, with id first and soraId sixth. Adding a
     * field means adding it at the same position in both methods.
     */
    protected Tadabor(Parcel in) {
        this.id = in.readInt();
        this.audioUrl = in.readString();
        this.videoUrl = in.readString();
        this.imageUrl = in.readString();
        this.text = in.readString();
        this.soraId = in.readInt();
        this.soraName = in.readString();
        this.rewayaName = in.readString();
        this.reciterName = in.readString();
        this.tadaborTitle = in.readString();
        this.shareDescription = in.readString();
        this.shareTitle = in.readString();
        this.shareUrl = in.readString();

    }
}
