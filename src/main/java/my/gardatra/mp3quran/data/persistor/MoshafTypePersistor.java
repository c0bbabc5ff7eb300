/*
 * Forwards MoshafType storage calls to static methods on MoshafType and returns their results as
 * they are.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;

import java.util.List;

import my.gardatra.mp3quran.data.model.MoshafType;

public class MoshafTypePersistor {

    public static void update(Context context, MoshafType moshafType) {
        MoshafType.update(context, moshafType);
    }

    public static boolean update(Context context, List<MoshafType> moshafTypes) {
        return MoshafType.update(context, moshafTypes);
    }

    public static void delete(Context context, MoshafType moshafType) {
        MoshafType.delete(context, moshafType);
    }

    /**
     * Does not fetch every type: it delegates to getMoshafTypesForAvaliableMoshafs, so the result
     * follows that query's filter.
     */
    public static List<MoshafType> getMoshafTypes(Context context) {
        return MoshafType.getMoshafTypesForAvaliableMoshafs(context);
    }

    /**
     * The boxed Integer is returned unchanged, and unboxing it into an int throws
     * NullPointerException if it is null.
     */
    public static Integer getRewayaIdByMoshafTypeId(Context context, int moshafTypeId) {
        return MoshafType.getRewayaIdByMoshafTypeId(context, moshafTypeId);
    }

    /**
     * Delegates to getMoshafTypesForReciter; only the public name adds the Id suffix.
     */
    public static List<MoshafType> getMoshafTypesForReciterId(Context context, int reciterId) {
        return MoshafType.getMoshafTypesForReciter(context, reciterId);
    }

    public static boolean isExists(Context context, int moshafTypeID) {
        return MoshafType.isExists(context, moshafTypeID);
    }
}
