package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TafsirEntity.TABLE_NAME)
data class TafsirEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(ID)
    val id: Int = 0,
    @ColumnInfo(SURA_ID)
    val suraId: Int,
    @ColumnInfo(TAFSIR_ID)
    val tafsirId: Int,
    @ColumnInfo(TAFSIR_NAME)
    val name: String,
    @ColumnInfo(TAFSIR_URL)
    val tafsirUrl: String,
    @ColumnInfo(TYPE)
    val tafsirType: String? = null
) {
    companion object {
        private val TAG = TafsirEntity::class.java.name

        const val TABLE_NAME = "tafsir"

        const val ID = "id"
        const val SURA_ID = "sura_id"
        const val TAFSIR_ID = "tafsir_id"
        const val TAFSIR_NAME = "name"
        const val TAFSIR_URL = "url"
        const val TYPE = "type"

        /**
         * In this table the type is stored as one of these strings, while TafsirBookEntity codes
         * its type as the integers 0 and 1.
         */
        const val TYPE_TRANSLATION = "type_translation"
        const val TYPE_TAFSIR = "type_tafsir"

        /**
         * Only tafsirUrl is stored in a row; this base address is kept here as a shared constant.
         */
        const val BASE_TAFSIR_URL = "https://server17.mp3quran.net/tafseer/"
    }
}
