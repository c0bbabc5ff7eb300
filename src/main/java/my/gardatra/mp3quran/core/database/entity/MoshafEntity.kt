/*
 * Defines the Room row for the Moshaf table. Each row stores a reciter id, an integer type id, a
 * base URL, a track list kept as one string, optional names and a favourite flag.
 */
package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import my.gardatra.mp3quran.core.database.entity.MoshafEntity.Companion.TABLE_NAME

@Entity(tableName = TABLE_NAME)
data class MoshafEntity  (

    @PrimaryKey @ColumnInfo(name = MOSHAF_ID) val moshafId: Int = 0,
    @ColumnInfo(name = MOSHAF_BASE_URL) val moshafBaseUrl: String,
    @ColumnInfo(name = RECITER_ID) val reciterId: Int,
    @ColumnInfo(name = MOSHAF_TYPE) val moshafType: Int,
    @ColumnInfo(name = MOSHAF_TRACKS) val moshafTracks: String,
    @ColumnInfo(name = MOSHAF_NAME) val moshafName: String? = null,
    @ColumnInfo(name = MOSHAF_DEAFULT_NAME) val moshafDefaultName: String? = null,
    @ColumnInfo(name = MOSHAF_IS_FAV,defaultValue = "false") val moshafIsFav: Boolean,

    ) {
    companion object {
        private val TAG: String = MoshafEntity::class.java.name
        const val TABLE_NAME = "Moshaf"


        const val MOSHAF_NAME = "moshafName"
        const val MOSHAF_DEAFULT_NAME = "moshafDefaultName"
        const val MOSHAF_TRACKS = "tracks"
        const val MOSHAF_BASE_URL = "moshafBaseUrl"
        /**
         * The property moshafType maps to this column, moshafTypeId.
         */
        const val MOSHAF_TYPE = "moshafTypeId"

        const val RECITER_ID = "reciterId"
        const val MOSHAF_ID = "moshafId"

        const val MOSHAF_IS_FAV = "isFav"
    }
}
