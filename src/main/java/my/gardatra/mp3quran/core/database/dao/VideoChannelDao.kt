/*
 * Room data access for dayli_video_channel, which records videos by url together with a playDate.
 * Rows are read ordered by playDate descending or looked up by url, and updatePlayedDate changes
 * only playDate for a url already stored.
 */
package my.gardatra.mp3quran.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import my.gardatra.mp3quran.core.database.entity.VideoChannelEntity

@Dao
interface VideoChannelDao {

    @Query("SELECT * FROM dayli_video_channel ORDER BY playDate DESC ")
    suspend fun getPlayedVideo(): List<VideoChannelEntity>

    @Query("SELECT * FROM dayli_video_channel where videoUrl = :videoUrl")
    suspend fun getVideo(videoUrl: String): VideoChannelEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(videoChannel: VideoChannelEntity)

    /**
     * Changes nothing when no row has this url.
     */
    @Query("UPDATE dayli_video_channel SET playDate = :playDate WHERE videoUrl = :videoUrl")
    suspend fun updatePlayedDate(videoUrl: String, playDate: String)
}
