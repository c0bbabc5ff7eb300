/*
 * Defines the Room row for the Moshaf_type table, pairing an integer type id with its name.
 */
package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import my.gardatra.mp3quran.core.database.entity.MoshafTypeEntity.Companion.TABLE_NAME

@Entity(tableName = TABLE_NAME)
data class MoshafTypeEntity (
    @PrimaryKey @ColumnInfo(name = ID) val moshafTypeId: Int,
    @ColumnInfo(name = MOSHAF_NAME) val moshafName: String,

) {
    companion object {
        val TAG: String = MoshafTypeEntity::class.java.name
        const val TABLE_NAME = "Moshaf_type"

        const val MOSHAF_NAME = "name"
        /**
         * In SQL queries the key column is named id, not moshafTypeId.
         */
        const val ID = "id"
    }
}
