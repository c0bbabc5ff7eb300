/*
 * Provides one shared Room database per process, holding verses and audio timings and created from
 * a bundled asset file. On its first call, getInstance removes an older database file and then
 * builds the new one, so later calls return the cached instance without deleting anything. Callers
 * reach both tables through versesDao.
 */
package my.gardatra.mp3quran.data.room

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room.databaseBuilder
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File
import my.gardatra.mp3quran.data.room.dao.VersesDao
import my.gardatra.mp3quran.data.room.entity.AudioTiming
import my.gardatra.mp3quran.data.room.entity.Verses

@Database(
    entities = [Verses::class, AudioTiming::class],
    version = BaseDatabase.DATABASE_VERSION
)
abstract class BaseDatabase : RoomDatabase() {

    abstract fun versesDao(): VersesDao

    companion object {
        private const val DATABASE_NAME = "verses_database_v2"
        private const val DATABASE_VERSION = 2
        val TAG = BaseDatabase::class.java.simpleName

        /**
         * Passed to the builder. Its migrate body runs no SQL, so the schema stays as it was.
         */
        val MIGRATION_1_5 = object : Migration(1, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No schema changes are needed.
            }
        }


        private const val DATABASE_ASSETS_NAME = "verses_database.db"

        private var INSTANCE: BaseDatabase? = null

        fun getInstance(context: Context): BaseDatabase {
            // Locking the companion stops two threads from both seeing null, deleting the file
            // twice and building two instances.
            synchronized(this) {
                val instance =
                    INSTANCE
                if (instance == null) {
                    deleteOldDatabase(context)
                    INSTANCE =
                        buildDatabase(context)
                }

                return INSTANCE as BaseDatabase
            }
        }

        private fun buildDatabase(context: Context): BaseDatabase {

            return databaseBuilder(
                context.applicationContext,
                BaseDatabase::class.java,
                DATABASE_NAME
            )
                .createFromAsset(DATABASE_ASSETS_NAME)
                .addMigrations(MIGRATION_1_5)
                .build()
        }

        private fun deleteOldDatabase(context: Context) {
            // This name differs from DATABASE_NAME, so the deletion never touches the current
            // database.
            val oldDatabasePath: File? = context.getDatabasePath("verses_database")

            if (oldDatabasePath != null) {
                Log.d(TAG, "deleteOldDatabase: TRYING TO DELETE: verses_database")

                if (oldDatabasePath.exists()) {
                    oldDatabasePath.delete()
                }
            }
        }
    }

}
