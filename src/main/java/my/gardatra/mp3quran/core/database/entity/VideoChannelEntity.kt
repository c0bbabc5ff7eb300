/*
 * Room entity storing a video channel's name, URL and play time in the videochannel table.
 */
package my.gardatra.mp3quran.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = VideoChannelEntity.TABLE_NAME,
)
data class VideoChannelEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = VideoChannelEntity.ID)
    val channelId: Int = 0,

    @ColumnInfo(name = VideoChannelEntity.NAME)
    val cannelName: String,

    @ColumnInfo(name = VideoChannelEntity.URL)
    val channelUrl: String,

    @ColumnInfo(name = VideoChannelEntity.PLAY_DATE)
    val playDate : Long
) {
    /**
     * The stored column names are these radio_* strings, not the Kotlin property names, so SQL
     * against this table must use these constants.
     */
    companion object{
        const val TABLE_NAME = "videochannel"
        const val ID = "radio_id"
        const val NAME = "radio_name"
        const val URL = "radio_link"
        const val PLAY_DATE = "playDate"

        val TAG: String = VideoChannelEntity::class.java.name
    }
}
