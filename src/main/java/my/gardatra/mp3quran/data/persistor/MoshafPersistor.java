/*
 * Static pass-through layer for Moshaf records: each method hands its arguments to a static method
 * of Moshaf and returns the result, so all query and storage rules live in Moshaf. The parameters
 * named reciter and reciterList carry Moshaf objects, not reciter records.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;

import java.util.List;

import my.gardatra.mp3quran.data.model.Moshaf;

public class MoshafPersistor {

    public static void update(Context context, Moshaf reciter) {
        Moshaf.update(context, reciter);
    }

    public static boolean update(Context context, List<Moshaf> reciterList) {
        return Moshaf.update(context, reciterList);
    }

    /**
     * updateFavorite takes a whole Moshaf, while setFavorite below takes only an id; they call
     * different Moshaf methods.
     */
    public static void updateFavorite(Context context, Moshaf reciter) {
        Moshaf.updateFavorite(context, reciter);
    }

    public static void setFavorite(Context context, int moshafId) {
        Moshaf.setFavorite(context, moshafId);
    }

    public static void delete(Context context, Moshaf reciter) {
        Moshaf.delete(context, reciter);
    }

    public static Moshaf getMoshaf(Context context, int moshafId) {
        return Moshaf.getMoshaf(context, moshafId);
    }

    /**
     * A separate lookup from getMoshaf above; how the two results differ is decided inside Moshaf.
     */
    public static Moshaf getOriginalMoshaf(Context context, int moshafId) {
        return Moshaf.getOriginalMoshaf(context, moshafId);
    }

    public static List<Moshaf> getMoshafs(Context context) {
        return Moshaf.getMoshafs(context);
    }

    public static List<Moshaf> getMoshafsWithReciterId(Context context, int reciterId) {
        return Moshaf.getMoshafsWithReciterId(context, reciterId);
    }

    public static List<Moshaf> getMoshafsWithReciterIdWithDownloadedTracks(Context context, int reciterId) {
        return Moshaf.getMoshafsWithReciterIdWithDownloadedTracks(context, reciterId);
    }

    public static List<Moshaf> getMoshafsHaveDownloadedTrack(Context context) {
        return Moshaf.getMoshafsHaveDownloadedTrack(context);
    }

    /**
     * Argument order here is reciterId then moshafTypeId, while
     * getFavMoshafsWithMoshafTypeAndReciterId below takes moshafTypeId first; both are plain ints,
     * so swapping them compiles without warning.
     */
    public static List<Moshaf> getMoshafsWithReciterIdAndMoshafType(Context context, int reciterId, int moshafTypeId) {
        return Moshaf.getMoshafsWithReciterIdAndMoshafType(context, reciterId, moshafTypeId);
    }

    public static List<Moshaf> getFavMoshafsWithReciter(Context context, int reciterId) {
        return Moshaf.getFavMoshafsWithReciter(context, reciterId);
    }

    public static List<Moshaf> getFavMoshafsWithMoshafTypeAndReciterId(Context context, int moshafTypeId, int reciterId) {
        return Moshaf.getFavMoshafsWithMoshafTypeAndReciterId(context, moshafTypeId, reciterId);
    }

    /**
     * The value named moshafTypeID is passed to Moshaf.isExists unchanged; which id it is matched
     * against is decided there.
     */
    public static boolean isExists(Context context, int moshafTypeID) {
        return Moshaf.isExists(context, moshafTypeID);
    }
}
