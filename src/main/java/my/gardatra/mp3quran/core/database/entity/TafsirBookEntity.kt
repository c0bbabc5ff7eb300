package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TafsirBookEntity.TABLE_NAME)
data class TafsirBookEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = ID) val id: Int = 0,
    @ColumnInfo(name = TAFSIR_NAME) val name: String,
    @ColumnInfo(name = TYPE) val type: Int
) {
    companion object {
        val TAG = TafsirBookEntity::class.java.name

        /**
         * These integer codes are the values held in the type column; tafsir books use 0 and
         * translations use 1.
         */
        const val TYPE_TAFSIR = 0
        const val TYPE_TRANSLATION = 1

        const val TABLE_NAME = "tafsir_book"

        private const val ID = "id"
        private const val TAFSIR_NAME = "name"
        private const val TYPE = "type"
    }
}
