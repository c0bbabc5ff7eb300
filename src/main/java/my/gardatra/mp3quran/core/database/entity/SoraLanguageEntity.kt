/*
 * Room entity linking a sora id to its name in one language, so one soraId can appear once for
 * each languageKey. The companion exposes the table and column names.
 */
package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = SoraLanguageEntity.TABLE_NAME, primaryKeys = [SoraLanguageEntity.RELATION_ID])
data class SoraLanguageEntity(
    @ColumnInfo(name = RELATION_ID)
    val relationId: Int = 0,
    @ColumnInfo(name = SORA_ID)
    val soraId: Int,
    @ColumnInfo(name = LANGUAGE_KEY)
    val languageKey: String,
    @ColumnInfo(name = SORA_NAME)
    val soraName: String
) {
    companion object {
        private val TAG = SoraLanguageEntity::class.java.name
        const val TABLE_NAME = "SoraLanguage"
        const val RELATION_ID = "relationId"
        const val SORA_ID = "soraId"
        const val LANGUAGE_KEY = "languageKey"
        const val SORA_NAME = "soraName"
    }
}
