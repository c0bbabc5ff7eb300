package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = SoraEntity.TABLE_NAME)
data class SoraEntity(
    @PrimaryKey(autoGenerate = true)
    val soraId: Int = 0,
    @ColumnInfo(name = STARTING_PAGE_NUMBER)
    val startingPageNumber: String,
    @ColumnInfo(name = COUNT_AYAT)
    val countAyat: Int,
    @ColumnInfo(name = SORA_TYPE)
    val type: Int
) {
    companion object {
        private val TAG = SoraEntity::class.java.name
        const val TABLE_NAME = "Sora"
        const val SORA_ID = "soraId"
        const val STARTING_PAGE_NUMBER = "startingPageNumber"
        const val COUNT_AYAT = "countAyat"
        /**
         * The property is named type, and this constant gives its column the same name.
         */
        const val SORA_TYPE = "type"
    }
}
