package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ReciterEntity.TABLE_NAME)
data class ReciterEntity(
    @PrimaryKey(autoGenerate = true)
    val reciterId: Int = 0,
    @ColumnInfo(name = RECITER_BASE_URL)
    val reciterBaseUrl: String,
    @ColumnInfo(name = LANGUAGE_KEY)
    val languageKey: String,
    @ColumnInfo(name = RECITER_NAME)
    val reciterName: String,
    @ColumnInfo(name = RECITER_DEFAULT_NAME)
    val reciterDefaultName: String,
    @ColumnInfo(name = LETTER)
    val letter: String
) {
    companion object {
        val TAG = ReciterEntity::class.java.name
        const val TABLE_NAME = "Reciter"
        /**
         * reciterId has no ColumnInfo, so Room names its column after the property, which is the
         * same text as this constant.
         */
        const val RECITER_ID = "reciterId"
        const val RECITER_BASE_URL = "reciterBaseUrl"
        const val LANGUAGE_KEY = "languageKey"
        const val RECITER_NAME = "reciterName"
        const val RECITER_DEFAULT_NAME = "reciterDefaultName"
        const val LETTER = "letter"
    }
}
