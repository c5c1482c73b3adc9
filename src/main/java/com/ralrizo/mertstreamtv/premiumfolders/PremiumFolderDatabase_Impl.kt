/*
 * Builds the SQLite side of the premium-folder Room database. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops, opens and validates the two tables at schema
 * version 2, and hands it to the builder's open-helper factory. The delegate's onOpen stores the
 * connection, turns on foreign keys and starts change tracking, which createInvalidationTracker
 * limits to premium_folders and premium_folder_items. clearAllTables empties both tables in one
 * transaction, and premiumFolderDao returns one DAO bound to this database.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "UNCHECKED_CAST_TO_NATIVE_TYPE",
    "UNCHECKED_CAST_TO_NATIVE_TYPE_WARNING")
class PremiumFolderDatabase_Impl : PremiumFolderDatabase() {
  /**
   * Created on the first premiumFolderDao call and reused afterwards; Kotlin's default lazy mode
   * is synchronized, so concurrent first calls still share one instance.
   */
  private val daoInstance: Lazy<PremiumFolderDao> = lazy { PremiumFolderDao_Impl(this) }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 2 given to the delegate is the schema version; a database file with another version goes
    // through migration before onValidateSchema runs.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // The SQL default of 'live' gives rows inserted without folderType the same type that
        // PremiumFolderEntity falls back to.
        db.execSQL("CREATE TABLE IF NOT EXISTS `premium_folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folderName` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `folderType` TEXT NOT NULL DEFAULT 'live')")
        db.execSQL("CREATE TABLE IF NOT EXISTS `premium_folder_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folderId` INTEGER NOT NULL, `originalAccountId` TEXT NOT NULL, `streamId` TEXT NOT NULL, `streamType` TEXT NOT NULL, `customName` TEXT NOT NULL, `posterUrl` TEXT, `addedAt` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `containerExtension` TEXT, FOREIGN KEY(`folderId`) REFERENCES `premium_folders`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexing folderId serves the per-folder lookups behind PremiumFolderWithItems and the
        // cascade's search for child rows.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_premium_folder_items_folderId` ON `premium_folder_items` (`folderId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_premium_folder_items_originalAccountId` ON `premium_folder_items` (`originalAccountId`)")
        // room_master_table keeps the schema identity hash, which later opens compare with the
        // hash passed to RoomOpenHelper to catch a changed schema that kept the same version.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a3ef06ea2c504613c03845eeb68a50f')")
      }

      // Used when an upgrade falls back to recreating the schema; registered callbacks are told
      // only after both tables are gone.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `premium_folders`")
        db.execSQL("DROP TABLE IF EXISTS `premium_folder_items`")
        // mCallbacks can be null when no callbacks were registered, so every loop over it is
        // guarded.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs once, right after createAllTables on a newly created file, and only forwards the
      // event to registered callbacks.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is assigned first so the tracker setup and callbacks that follow can use this
        // connection.
        mDatabase = db
        // Foreign keys are off by default on each SQLite connection; without this line deleting a
        // folder would leave its items behind.
        db.execSQL("PRAGMA foreign_keys = ON")
        // Prepares change tracking on this connection so writes to the tables named in
        // createInvalidationTracker reach observers.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Clears FTS sync triggers before migrations run; neither table in this schema is an FTS
      // table.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Rebuilds the expected shape of each table and compares it with what TableInfo.read finds
      // on disk; the first mismatch returns false with an Expected/Found message naming the
      // entity, which stops the database from opening.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsPremiumFolders: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // Arguments are name, SQL type, not-null, primary-key position (1 for id, 0 elsewhere) and
        // SQL default; folderType carries 'live' to match its DEFAULT in createAllTables.
        _columnsPremiumFolders.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPremiumFolders.put("folderName", TableInfo.Column("folderName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPremiumFolders.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPremiumFolders.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPremiumFolders.put("folderType", TableInfo.Column("folderType", "TEXT", true, 0, "'live'", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPremiumFolders: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPremiumFolders: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPremiumFolders: TableInfo = TableInfo("premium_folders", _columnsPremiumFolders, _foreignKeysPremiumFolders, _indicesPremiumFolders)
        val _existingPremiumFolders: TableInfo = read(db, "premium_folders")
        // Any difference in the compared columns, foreign keys or indices returns the failure
        // before premium_folder_items is checked.
        if (!_infoPremiumFolders.equals(_existingPremiumFolders)) {
          return RoomOpenHelper.ValidationResult(false, ("premium_folders(com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderEntity).\n"
                  + " Expected:\n" + _infoPremiumFolders + "\n"
                  + " Found:\n" + _existingPremiumFolders))
        }
        val _columnsPremiumFolderItems: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        _columnsPremiumFolderItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPremiumFolderItems.put("folderId", TableInfo.Column("folderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPremiumFolderItems.put("originalAccountId", TableInfo.Column("originalAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPremiumFolderItems.put("streamId", TableInfo.Column("streamId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPremiumFolderItems.put("streamType", TableInfo.Column("streamType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPremiumFolderItems.put("customName", TableInfo.Column("customName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // posterUrl and containerExtension are the only nullable item columns, matching the
        // nullable Kotlin properties on PremiumFolderItemEntity.
        _columnsPremiumFolderItems.put("posterUrl", TableInfo.Column("posterUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPremiumFolderItems.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPremiumFolderItems.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPremiumFolderItems.put("containerExtension", TableInfo.Column("containerExtension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPremiumFolderItems: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        // Order is parent table, on-delete action, on-update action, child columns, parent
        // columns, so this mirrors the CASCADE and NO ACTION clauses in the CREATE TABLE.
        _foreignKeysPremiumFolderItems.add(TableInfo.ForeignKey("premium_folders", "CASCADE", "NO ACTION",
                listOf("folderId"), listOf("id")))
        val _indicesPremiumFolderItems: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesPremiumFolderItems.add(TableInfo.Index("index_premium_folder_items_folderId", false,
                listOf("folderId"), listOf("ASC")))
        _indicesPremiumFolderItems.add(TableInfo.Index("index_premium_folder_items_originalAccountId",
                false, listOf("originalAccountId"), listOf("ASC")))
        val _infoPremiumFolderItems: TableInfo = TableInfo("premium_folder_items", _columnsPremiumFolderItems, _foreignKeysPremiumFolderItems, _indicesPremiumFolderItems)
        val _existingPremiumFolderItems: TableInfo = read(db, "premium_folder_items")
        if (!_infoPremiumFolderItems.equals(_existingPremiumFolderItems)) {
          return RoomOpenHelper.ValidationResult(false, ("premium_folder_items(com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemEntity).\n"
                  + " Expected:\n" + _infoPremiumFolderItems + "\n"
                  + " Found:\n" + _existingPremiumFolderItems))
        }
        // Reached only when both tables match, letting the open continue.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "1a3ef06ea2c504613c03845eeb68a50f", "76c0998384e7d6cc9f0b63217caf67a1")
    // The file name comes from config.name; SupportSQLiteOpenHelper treats a null name as an
    // in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory picks the SQLite implementation, while the callback built above drives creation,
    // migration and validation on first open.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // The shadow-table and view maps are empty because the schema has no FTS tables or views, so
    // only these two tables can be observed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "premium_folders", "premium_folder_items")
  }

  /**
   * Removes every row from both tables but keeps the schema and indexes.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below run
    // synchronously.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    // From API 21 foreign keys are deferred inside the transaction; below that they are switched
    // off around it. Either way, deleting folders before items does not fail midway.
    val _supportsDeferForeignKeys: Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE")
      }
      super.beginTransaction()
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      }
      _db.execSQL("DELETE FROM `premium_folders`")
      _db.execSQL("DELETE FROM `premium_folder_items`")
      super.setTransactionSuccessful()
    } finally {
      // Ends the transaction whether or not the deletes succeeded; without
      // setTransactionSuccessful the deletes roll back.
      super.endTransaction()
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE")
      }
      // The WAL checkpoint followed by VACUUM hands the freed pages back to the file system;
      // VACUUM is skipped while an outer transaction is still open, since SQLite refuses to vacuum
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * PremiumFolderDao needs no type converters, so it maps to an empty list.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(PremiumFolderDao::class.java, Collections.emptyList<Class<*>>())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so the set is always empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no automatic migrations, whatever specs are passed in.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call yields the same DAO held in daoInstance.
   */
  public override fun premiumFolderDao(): PremiumFolderDao = daoInstance.value
}
