/*
 * Defines the Room row for the Radio table, holding a station's text id, name, URL and favourite
 * flag.
 */
package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import my.gardatra.mp3quran.core.database.entity.RadioEntity.Companion.TABLE_NAME

@Entity(tableName = TABLE_NAME)
data class RadioEntity (
    @PrimaryKey @ColumnInfo(name = RADIO_ID) val radioId: String,
    @ColumnInfo(name = RADIO_NAME) val radioName: String,
    @ColumnInfo(name = RADIO_URL) val radioUrl: String,
    @ColumnInfo(name = IS_FAVOURITE) val isFavourite: Boolean = false,
)
{
    companion object {
        val TAG: String = RadioEntity::class.java.name
        const val TABLE_NAME = "Radio"

        const val RADIO_ID = "id"
        const val RADIO_NAME = "name"
        /**
         * The column name is upper-case URL, so raw queries must match it.
         */
        const val RADIO_URL = "URL"

        const val IS_FAVOURITE = "isFav"
    }
}
