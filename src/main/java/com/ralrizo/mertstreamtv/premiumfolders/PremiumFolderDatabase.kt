/*
 * Room database holding the folder and item tables, exposed as one shared instance built from the
 * application context. getDatabase uses double-checked locking on a volatile field, and opening a
 * version-1 file runs the migration that adds the newer columns.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [
        PremiumFolderEntity::class,
        PremiumFolderItemEntity::class
    ],
    version = 2,
    exportSchema = false
)
abstract class PremiumFolderDatabase : RoomDatabase() {
    abstract fun premiumFolderDao(): PremiumFolderDao

    companion object {
        /**
         * Volatile makes an instance assigned inside the lock visible to threads that read it
         * without locking.
         */
        @Volatile
        private var INSTANCE: PremiumFolderDatabase? = null

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing folders get 'live' as folderType, while containerExtension is nullable,
                // so old items read it as null.
                database.execSQL(
                    "ALTER TABLE premium_folders ADD COLUMN folderType TEXT NOT NULL DEFAULT 'live'"
                )
                database.execSQL(
                    "ALTER TABLE premium_folder_items ADD COLUMN containerExtension TEXT"
                )
            }
        }

        fun getInstance(context: Context): PremiumFolderDatabase = getDatabase(context)

        fun getDatabase(context: Context): PremiumFolderDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    PremiumFolderDatabase::class.java,
                    "premium_folders.db"
                )
                    .addMigrations(MIGRATION_1_2)
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
