/*
 * Defines the Room row for the Language table. Each row holds one language with its key and the
 * URLs tied to it. Column names come from the companion constants, so queries can reuse the same
 * strings that the schema uses.
 */
package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import my.gardatra.mp3quran.core.database.entity.LanguageEntity.Companion.LANGUAGE_TABLE_NAME

@Entity(tableName = LANGUAGE_TABLE_NAME)
data class LanguageEntity  (
    @PrimaryKey @ColumnInfo(name = LANGUAGE_ID) val languageId: Int = 0,
    @ColumnInfo(name = LANGUAGE_NAME) val languageName: String?,
    @ColumnInfo(name = LANGUAGE_KEY) val languageKey: String,
    @ColumnInfo(name = RECITERS_URL) val recitersUrl: String,
    @ColumnInfo(name = MOSHAF_URL) val moshafUrl: String,
    @ColumnInfo(name = SWAR_NAMING_URL) val swarNamingUrl: String,
) {

    companion object {
        private val TAG: String = LanguageEntity::class.java.name

        const val LANGUAGE_TABLE_NAME = "Language"

        const val LANGUAGE_NAME = "languageName"

        const val LANGUAGE_ID = "languageId"
        const val LANGUAGE_KEY = "languageKey"
        const val MOSHAF_URL = "moshafUrl"
        const val RECITERS_URL = "recitersUrl"
        const val SWAR_NAMING_URL = "swarNamingUrl"
    }
}
