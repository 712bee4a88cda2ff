/*
 * Room database storing scanned results and media files in one SQLite file, with a lazily built
 * shared instance that supplies both DAOs.
 */
package com.rc.features.mediacleaner.base.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.rc.features.mediacleaner.filemediacleaner.models.MediaFile
import com.rc.features.mediacleaner.filemediacleaner.repositories.MediaFilesDao
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.ScannedResult
import com.rc.features.mediacleaner.socialmediacleaner.base.repositories.ScannedResultDao

@Database(entities = [ScannedResult::class, MediaFile::class], version = 1, exportSchema = false)
abstract class ScannedResultDatabase : RoomDatabase() {

    companion object {
        private const val DATABASE_NAME = "scanned_result_database"

        @Volatile
        private var INSTANCE: ScannedResultDatabase? = null

        /**
         * The volatile field is checked again inside synchronized so only one thread builds the
         * database; applicationContext avoids holding an Activity.
         */
        fun getDatabase(context: Context): ScannedResultDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                ScannedResultDatabase::class.java,
                DATABASE_NAME
            )
                .fallbackToDestructiveMigration()
                .build().also { INSTANCE = it }
        }
    }

    abstract fun scannedResultDao(): ScannedResultDao
    abstract fun mediaFilesResultDao(): MediaFilesDao
}
