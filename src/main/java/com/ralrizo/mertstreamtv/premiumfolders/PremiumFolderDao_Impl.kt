/*
 * Stores folders in premium_folders and their stream entries in premium_folder_items, and
 * implements PremiumFolderDao on top of Room. Writes with fixed SQL reuse prepared statements
 * built once in init: each call acquires one, binds its arguments, executes it inside a
 * transaction and releases it. Reads take two passes over the folder rows. The first pass collects
 * folder ids, loadItemsByFolderIds then fills an item list for each id, and the second pass pairs
 * every folder with its list. observeFolders and observeItemsInFolder rerun that read each time
 * either table changes, while getAllFoldersWithItems and getNextFolderSortOrder run once per call.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Wraps one PremiumFolderDatabase_Impl, and every adapter and statement below is bound to that
 * same __db. Suspend writes go through CoroutinesRoom.execute with the transaction flag set, so
 * they run on Room's transaction dispatcher rather than the caller's thread.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "ReplaceJavaStaticMethodWithKotlinAnalog")
class PremiumFolderDao_Impl(
    private val __db: PremiumFolderDatabase_Impl,
) : PremiumFolderDao {
    /**
     * Insert adapter for folder rows. Being private, it is used only by insertFolder in this
     * class.
     */
    private val __insertAdapterOfPremiumFolderEntity: EntityInsertionAdapter<PremiumFolderEntity>

    /**
     * Insert adapter for item rows, shared by insertItem (one row, returns its rowid) and
     * insertItems (a batch, returns no ids).
     */
    private val __insertAdapterOfPremiumFolderItemEntity: EntityInsertionAdapter<PremiumFolderItemEntity>

    /**
     * Deletes an item row by matching its id column alone; none of the entity's other fields are
     * bound, so a stale copy of the entity still removes the row with that id.
     */
    private val __deleteAdapterOfPremiumFolderItemEntity: EntityDeletionOrUpdateAdapter<PremiumFolderItemEntity>

    /**
     * Each shared statement below wraps one fixed SQL string. acquire hands out a compiled
     * statement for reuse, and every caller here returns it with release in a finally block.
     */
    private val __preparedStmtOfDeleteAllFolders: SharedSQLiteStatement

    private val __preparedStmtOfRenameFolder: SharedSQLiteStatement

    private val __preparedStmtOfUpdateFolderPosition: SharedSQLiteStatement

    private val __preparedStmtOfDeleteFolder: SharedSQLiteStatement

    /**
     * Matches on originalAccountId only, so it reaches items of that account in every folder.
     */
    private val __preparedStmtOfDeleteItemsByAccount: SharedSQLiteStatement

    /**
     * Identifies an item by folder, stream and source account; its sibling below swaps the account
     * for streamType.
     */
    private val __preparedStmtOfDeleteItemFromFolderByAccount: SharedSQLiteStatement

    private val __preparedStmtOfDeleteItemFromFolderByType: SharedSQLiteStatement

    private val __preparedStmtOfUpdateItemPosition: SharedSQLiteStatement

    /**
     * Builds every adapter and statement once. Each anonymous subclass supplies only the SQL and,
     * for the adapters, the bind order, while Room's base classes compile and cache the
     * statements.
     */
    init {
        this.__insertAdapterOfPremiumFolderEntity =
            object : EntityInsertionAdapter<PremiumFolderEntity>(__db) {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid; a
                // nonzero id is inserted as given and, under OR ABORT, a clash on it fails the
                // statement.
                protected override fun createQuery(): String =
                    "INSERT OR ABORT INTO `premium_folders` (`id`,`folderName`,`createdAt`,`sortOrder`,`folderType`) VALUES (nullif(?, 0),?,?,?,?)"

                // Bind positions 1 to 5 must stay in step with the column list in createQuery;
                // adding a column means shifting both.
                protected override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: PremiumFolderEntity,
                ) {
                    statement.bindLong(1, entity.id)
                    statement.bindString(2, entity.folderName)
                    statement.bindLong(3, entity.createdAt)
                    // sortOrder is an Int in the entity but is bound through bindLong, so it is
                    // widened first.
                    statement.bindLong(4, entity.sortOrder.toLong())
                    statement.bindString(5, entity.folderType)
                }
            }
        this.__insertAdapterOfPremiumFolderItemEntity =
            object : EntityInsertionAdapter<PremiumFolderItemEntity>(__db) {
                // OR IGNORE skips a row that breaks a primary-key or uniqueness constraint instead
                // of throwing. Room's insertAndReturnId then reports -1 for that row, which lets
                // insertItem callers tell a duplicate from a new row.
                protected override fun createQuery(): String =
                    "INSERT OR IGNORE INTO `premium_folder_items` (`id`,`folderId`,`originalAccountId`,`streamId`,`streamType`,`customName`,`posterUrl`,`addedAt`,`sortOrder`,`containerExtension`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

                protected override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: PremiumFolderItemEntity,
                ) {
                    statement.bindLong(1, entity.id)
                    statement.bindLong(2, entity.folderId)
                    statement.bindString(3, entity.originalAccountId)
                    statement.bindString(4, entity.streamId)
                    statement.bindString(5, entity.streamType)
                    statement.bindString(6, entity.customName)
                    // posterUrl and containerExtension are nullable, so each takes an explicit
                    // bindNull; bindString accepts only a non-null String.
                    if (entity.posterUrl == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindString(7, entity.posterUrl)
                    }
                    statement.bindLong(8, entity.addedAt)
                    statement.bindLong(9, entity.sortOrder.toLong())
                    if (entity.containerExtension == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindString(10, entity.containerExtension)
                    }
                }
            }
        // Room's handle on this adapter returns the number of rows deleted; deleteItem discards
        // that count.
        this.__deleteAdapterOfPremiumFolderItemEntity =
            object : EntityDeletionOrUpdateAdapter<PremiumFolderItemEntity>(__db) {
                protected override fun createQuery(): String = "DELETE FROM `premium_folder_items` WHERE `id` = ?"

                protected override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: PremiumFolderItemEntity,
                ) {
                    statement.bindLong(1, entity.id)
                }
            }
        // Has no WHERE clause, so every row of premium_folders is deleted in one statement.
        this.__preparedStmtOfDeleteAllFolders =
            object : SharedSQLiteStatement(__db) {
                public override fun createQuery(): String = "DELETE FROM premium_folders"
            }
        // The parameter order is name first and then id, matching the bind calls in renameFolder.
        this.__preparedStmtOfRenameFolder =
            object : SharedSQLiteStatement(__db) {
                public override fun createQuery(): String = "UPDATE premium_folders SET folderName = ? WHERE id = ?"
            }
        this.__preparedStmtOfUpdateFolderPosition =
            object : SharedSQLiteStatement(__db) {
                public override fun createQuery(): String = "UPDATE premium_folders SET sortOrder = ? WHERE id = ?"
            }
        this.__preparedStmtOfDeleteFolder =
            object : SharedSQLiteStatement(__db) {
                public override fun createQuery(): String = "DELETE FROM premium_folders WHERE id = ?"
            }
        this.__preparedStmtOfDeleteItemsByAccount =
            object : SharedSQLiteStatement(__db) {
                public override fun createQuery(): String = "DELETE FROM premium_folder_items WHERE originalAccountId = ?"
            }
        this.__preparedStmtOfDeleteItemFromFolderByAccount =
            object : SharedSQLiteStatement(__db) {
                public override fun createQuery(): String = "DELETE FROM premium_folder_items WHERE folderId = ? AND streamId = ? AND originalAccountId = ?"
            }
        this.__preparedStmtOfDeleteItemFromFolderByType =
            object : SharedSQLiteStatement(__db) {
                public override fun createQuery(): String = "DELETE FROM premium_folder_items WHERE folderId = ? AND streamId = ? AND streamType = ?"
            }
        this.__preparedStmtOfUpdateItemPosition =
            object : SharedSQLiteStatement(__db) {
                public override fun createQuery(): String = "UPDATE premium_folder_items SET sortOrder = ? WHERE id = ?"
            }
    }

    /**
     * Returns the rowid of the new folder row; a folder passed with id 0 receives the id SQLite
     * picks, while any other id is kept as given.
     */
    public override suspend fun insertFolder(folder: PremiumFolderEntity): Long =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Long> {
                public override fun call(): Long {
                    // setTransactionSuccessful is reached only if the insert returns normally, so
                    // an exception leaves the transaction unmarked and endTransaction rolls it
                    // back.
                    __db.beginTransaction()
                    try {
                        val _result: Long = __insertAdapterOfPremiumFolderEntity.insertAndReturnId(folder)
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        __db.endTransaction()
                    }
                }
            },
        )

    /**
     * Runs the interface's default body for insertFolders inside a single withTransaction block,
     * so the writes it makes through this DAO commit or roll back together.
     */
    public override suspend fun insertFolders(folders: List<PremiumFolderEntity>): Unit =
        __db.withTransaction {
            super@PremiumFolderDao_Impl.insertFolders(folders)
        }

    /**
     * Same transaction pattern as insertFolder. The Long is the new item's rowid, or -1 when OR
     * IGNORE skipped the row as a duplicate.
     */
    public override suspend fun insertItem(item: PremiumFolderItemEntity): Long =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Long> {
                public override fun call(): Long {
                    __db.beginTransaction()
                    try {
                        val _result: Long = __insertAdapterOfPremiumFolderItemEntity.insertAndReturnId(item)
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        __db.endTransaction()
                    }
                }
            },
        )

    /**
     * Inserts the whole list in one transaction: rows skipped by OR IGNORE do not stop the batch,
     * but any exception rolls back every row. An empty list opens and commits an empty
     * transaction.
     */
    public override suspend fun insertItems(items: List<PremiumFolderItemEntity>): Unit =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                public override fun call() {
                    __db.beginTransaction()
                    try {
                        __insertAdapterOfPremiumFolderItemEntity.insert(items)
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                }
            },
        )

    /**
     * Runs the interface's default deleteItems body inside one transaction, so all of its deletes
     * commit or roll back together.
     */
    public override suspend fun deleteItems(items: List<PremiumFolderItemEntity>): Unit =
        __db.withTransaction {
            super@PremiumFolderDao_Impl.deleteItems(items)
        }

    /**
     * Runs the interface's default deleteFolders body inside one transaction, so all of its
     * deletes commit or roll back together.
     */
    public override suspend fun deleteFolders(folders: List<PremiumFolderEntity>): Unit =
        __db.withTransaction {
            super@PremiumFolderDao_Impl.deleteFolders(folders)
        }

    /**
     * Deletes all folders in a transaction of its own.
     */
    public override suspend fun deleteAllFolders(): Unit =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                public override fun call() {
                    // acquire comes before beginTransaction and release sits in the outer finally,
                    // so the statement goes back to the pool even if opening or ending the
                    // transaction throws.
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllFolders.acquire()
                    try {
                        __db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfDeleteAllFolders.release(_stmt)
                    }
                }
            },
        )

    /**
     * Sets folderName on the row with this id. If no row has that id, zero rows change and the
     * call returns normally.
     */
    public override suspend fun renameFolder(
        id: Long,
        name: String,
    ): Unit =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                public override fun call() {
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfRenameFolder.acquire()
                    // The values are bound before the transaction opens, so the shared statement
                    // carries this call's arguments until release.
                    _stmt.bindString(1, name)
                    _stmt.bindLong(2, id)
                    try {
                        __db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfRenameFolder.release(_stmt)
                    }
                }
            },
        )

    /**
     * Writes one folder's sortOrder. Reordering n folders takes n calls and n transactions, and
     * each commit can cause observeFolders to query again.
     */
    public override suspend fun updateFolderPosition(
        id: Long,
        position: Int,
    ): Unit =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                public override fun call() {
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateFolderPosition.acquire()
                    _stmt.bindLong(1, position.toLong())
                    _stmt.bindLong(2, id)
                    try {
                        __db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfUpdateFolderPosition.release(_stmt)
                    }
                }
            },
        )

    /**
     * Removes only the premium_folders row with this id; the statement itself names no item rows.
     */
    public override suspend fun deleteFolder(id: Long): Unit =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                public override fun call() {
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteFolder.acquire()
                    _stmt.bindLong(1, id)
                    try {
                        __db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfDeleteFolder.release(_stmt)
                    }
                }
            },
        )

    /**
     * The Flow reruns the callable whenever premium_folder_items or premium_folders is
     * invalidated. The single _statement, which has no arguments, is reused for every run and is
     * released only in finalize, once the callable is collected.
     */
    public override fun observeFolders(): Flow<List<PremiumFolderWithItems>> {
        val _sql: String = "SELECT * FROM premium_folders ORDER BY sortOrder ASC, createdAt ASC"
        // The SQL has no parameters, so the query is acquired with an argument count of 0.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(
            __db,
            true,
            arrayOf("premium_folder_items", "premium_folders"),
            object : Callable<List<PremiumFolderWithItems>> {
                public override fun call(): List<PremiumFolderWithItems> {
                    // The transaction spans both the folder query and the item query in
                    // loadItemsByFolderIds, so the emitted list cannot mix folders from one state
                    // of the database with items from another.
                    __db.beginTransaction()
                    try {
                        val _cursor: Cursor = query(__db, _statement, true, null)
                        try {
                            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                            val _cursorIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor, "folderName")
                            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                            val _cursorIndexOfSortOrder: Int = getColumnIndexOrThrow(_cursor, "sortOrder")
                            val _cursorIndexOfFolderType: Int = getColumnIndexOrThrow(_cursor, "folderType")
                            // The first pass only registers each folder id with an empty list. The
                            // containsKey check stops a repeated id from replacing a list that is
                            // already registered.
                            val _collectionItems: LongSparseArray<ArrayList<PremiumFolderItemEntity>> = LongSparseArray<ArrayList<PremiumFolderItemEntity>>()
                            while (_cursor.moveToNext()) {
                                val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
                                if (!_collectionItems.containsKey(_tmpKey)) {
                                    _collectionItems.put(_tmpKey, ArrayList<PremiumFolderItemEntity>())
                                }
                            }
                            // Rewinds the cursor to before the first row so the second loop's
                            // moveToNext starts at row one; without this the second loop would see
                            // no rows and emit an empty list.
                            _cursor.moveToPosition(-1)
                            // Fills the lists in place. For example, folders 3 and 7 lead to one
                            // query with IN (?,?) bound to 3 and 7, and each returned item is
                            // appended to the list stored under its folderId.
                            loadItemsByFolderIds(_collectionItems)
                            // The capacity equals the folder row count, because the second pass
                            // adds exactly one entry per row.
                            val _result: MutableList<PremiumFolderWithItems> = ArrayList<PremiumFolderWithItems>(_cursor.getCount())
                            while (_cursor.moveToNext()) {
                                val _item: PremiumFolderWithItems
                                val _tmpFolder: PremiumFolderEntity
                                _tmpFolder =
                                    PremiumFolderEntity(
                                        _cursor.getLong(_cursorIndexOfId),
                                        _cursor.getString(_cursorIndexOfFolderName),
                                        _cursor.getLong(_cursorIndexOfCreatedAt),
                                        _cursor.getInt(_cursorIndexOfSortOrder),
                                        _cursor.getString(_cursorIndexOfFolderType),
                                    )
                                val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfId)
                                // A folder that has no items keeps the empty list from the first
                                // pass, so it is still emitted, with an empty items list.
                                val _tmpItemsCollection: ArrayList<PremiumFolderItemEntity>? = _collectionItems.get(_tmpKey_1)
                                _item =
                                    PremiumFolderWithItems(
                                        _tmpFolder,
                                        _tmpItemsCollection ?: kotlin.collections.emptyList<PremiumFolderItemEntity>(),
                                    )
                                _result.add(_item)
                            }
                            // Marking the read transaction successful lets it end with a commit
                            // instead of a rollback; it writes nothing.
                            __db.setTransactionSuccessful()
                            return _result
                        } finally {
                            _cursor.close()
                        }
                    } finally {
                        __db.endTransaction()
                    }
                }

                // Releases the shared query back to Room's pool only when this callable is
                // garbage-collected, because every emission of the Flow reuses it.
                @Suppress("FunctionName")
                protected fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    /**
     * Emits the folder with this id together with its items, or null when no such folder row
     * exists.
     */
    public override fun observeItemsInFolder(folderId: Long): Flow<PremiumFolderWithItems?> {
        val _sql: String = "SELECT * FROM premium_folders WHERE id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // folderId is bound once here, outside the callable, so every rerun of the Flow queries
        // the same folder.
        _statement.bindLong(_argIndex, folderId)
        return CoroutinesRoom.createFlow(
            __db,
            true,
            arrayOf("premium_folder_items", "premium_folders"),
            object : Callable<PremiumFolderWithItems?> {
                public override fun call(): PremiumFolderWithItems? {
                    // Because both tables are observed, deleting this folder makes the Flow query
                    // again and emit null.
                    __db.beginTransaction()
                    try {
                        val _cursor: Cursor = query(__db, _statement, true, null)
                        try {
                            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                            val _cursorIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor, "folderName")
                            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                            val _cursorIndexOfSortOrder: Int = getColumnIndexOrThrow(_cursor, "sortOrder")
                            val _cursorIndexOfFolderType: Int = getColumnIndexOrThrow(_cursor, "folderType")
                            val _collectionItems: LongSparseArray<ArrayList<PremiumFolderItemEntity>> = LongSparseArray<ArrayList<PremiumFolderItemEntity>>()
                            while (_cursor.moveToNext()) {
                                val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
                                if (!_collectionItems.containsKey(_tmpKey)) {
                                    _collectionItems.put(_tmpKey, ArrayList<PremiumFolderItemEntity>())
                                }
                            }
                            _cursor.moveToPosition(-1)
                            loadItemsByFolderIds(_collectionItems)
                            val _result: PremiumFolderWithItems?
                            if (_cursor.moveToFirst()) {
                                val _tmpFolder: PremiumFolderEntity
                                _tmpFolder =
                                    PremiumFolderEntity(
                                        _cursor.getLong(_cursorIndexOfId),
                                        _cursor.getString(_cursorIndexOfFolderName),
                                        _cursor.getLong(_cursorIndexOfCreatedAt),
                                        _cursor.getInt(_cursorIndexOfSortOrder),
                                        _cursor.getString(_cursorIndexOfFolderType),
                                    )
                                val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfId)
                                val _tmpItemsCollection: ArrayList<PremiumFolderItemEntity>? = _collectionItems.get(_tmpKey_1)
                                val _tmpItems: List<PremiumFolderItemEntity> =
                                    _tmpItemsCollection ?: kotlin.collections.emptyList<PremiumFolderItemEntity>()
                                _result = PremiumFolderWithItems(_tmpFolder, _tmpItems)
                            } else {
                                // No matching row, for example an id that was never inserted or
                                // was deleted, produces null rather than an exception.
                                _result = null
                            }
                            __db.setTransactionSuccessful()
                            return _result
                        } finally {
                            _cursor.close()
                        }
                    } finally {
                        __db.endTransaction()
                    }
                }

                @Suppress("FunctionName")
                protected fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    /**
     * Deleting a row that no longer exists is not an error; the adapter simply affects zero rows.
     */
    public override suspend fun deleteItem(item: PremiumFolderItemEntity): Unit =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                public override fun call() {
                    __db.beginTransaction()
                    try {
                        // Matches only on item.id, as the delete adapter's SQL shows.
                        __deleteAdapterOfPremiumFolderItemEntity.handle(item)
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                }
            },
        )

    /**
     * In one transaction, deletes the rows of one folder and one source account whose streamId
     * appears in streamIds. The SQL is built on each call because the number of placeholders
     * depends on the list size.
     */
    public override suspend fun replaceItems(
        folderId: Long,
        originalAccountId: String,
        streamIds: List<String>,
    ): Unit =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                public override fun call() {
                    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
                    _stringBuilder.append("DELETE FROM premium_folder_items WHERE folderId = ")
                    _stringBuilder.append("?")
                    _stringBuilder.append(" AND originalAccountId = ")
                    _stringBuilder.append("?")
                    _stringBuilder.append(" AND streamId IN (")
                    val _inputSize: Int = streamIds.size
                    // Writes one "?" per stream id, separated by commas; for example, three ids
                    // give IN (?,?,?).
                    appendPlaceholders(_stringBuilder, _inputSize)
                    _stringBuilder.append(")")
                    val _sql: String = _stringBuilder.toString()
                    // Compiled straight from __db instead of a shared statement, because the SQL
                    // text changes with streamIds.size.
                    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, folderId)
                    _argIndex = 2
                    _stmt.bindString(_argIndex, originalAccountId)
                    _argIndex = 3
                    // Bind order follows the SQL: folderId at 1, the account at 2, then the stream
                    // ids from 3. For example, ["a", "b"] puts "a" at 3 and "b" at 4.
                    for (_item in streamIds) {
                        _stmt.bindString(_argIndex, _item)
                        _argIndex++
                    }
                    // The transaction opens only after binding, so a failure while binding happens
                    // before any transaction starts.
                    __db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                }
            },
        )

    /**
     * Removes that account's items from every folder; the folder rows themselves stay.
     */
    public override suspend fun deleteItemsByAccount(accountId: String): Unit =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                public override fun call() {
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteItemsByAccount.acquire()
                    _stmt.bindString(1, accountId)
                    try {
                        __db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfDeleteItemsByAccount.release(_stmt)
                    }
                }
            },
        )

    /**
     * Matches folder, stream and source account, so the same streamId from another account in this
     * folder survives. Every row that matches all three values is removed, not just one.
     */
    public override suspend fun deleteItemFromFolder(
        folderId: Long,
        streamId: String,
        originalAccountId: String,
    ): Unit =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                public override fun call() {
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteItemFromFolderByAccount.acquire()
                    _stmt.bindLong(1, folderId)
                    _stmt.bindString(2, streamId)
                    _stmt.bindString(3, originalAccountId)
                    try {
                        __db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfDeleteItemFromFolderByAccount.release(_stmt)
                    }
                }
            },
        )

    /**
     * Matches on streamType in place of the account, so copies of one stream from different
     * accounts in this folder are all removed if they share that type.
     */
    public override suspend fun deleteItemFromFolderByType(
        folderId: Long,
        streamId: String,
        streamType: String,
    ): Unit =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                public override fun call() {
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteItemFromFolderByType.acquire()
                    _stmt.bindLong(1, folderId)
                    _stmt.bindString(2, streamId)
                    _stmt.bindString(3, streamType)
                    try {
                        __db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfDeleteItemFromFolderByType.release(_stmt)
                    }
                }
            },
        )

    /**
     * Sets sortOrder on one item by its id. getNextFolderSortOrder reads MAX(sortOrder), so
     * raising a position here raises the value it returns next.
     */
    public override suspend fun updateItemPosition(
        itemId: Long,
        position: Int,
    ): Unit =
        CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                public override fun call() {
                    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateItemPosition.acquire()
                    _stmt.bindLong(1, position.toLong())
                    _stmt.bindLong(2, itemId)
                    try {
                        __db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfUpdateItemPosition.release(_stmt)
                    }
                }
            },
        )

    /**
     * One-shot read with the same SQL and two-pass mapping as observeFolders. It runs once, so
     * _statement is released in the finally and not in a finalizer.
     */
    public override suspend fun getAllFoldersWithItems(): List<PremiumFolderWithItems> {
        // Folders are ordered by sortOrder and then createdAt, so two folders with equal sortOrder
        // keep their creation order.
        val _sql: String = "SELECT * FROM premium_folders ORDER BY sortOrder ASC, createdAt ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(
            __db,
            true,
            CancellationSignal(),
            object : Callable<List<PremiumFolderWithItems>> {
                public override fun call(): List<PremiumFolderWithItems> {
                    __db.beginTransaction()
                    try {
                        val _cursor: Cursor = query(__db, _statement, true, null)
                        try {
                            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                            val _cursorIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor, "folderName")
                            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                            val _cursorIndexOfSortOrder: Int = getColumnIndexOrThrow(_cursor, "sortOrder")
                            val _cursorIndexOfFolderType: Int = getColumnIndexOrThrow(_cursor, "folderType")
                            val _collectionItems: LongSparseArray<ArrayList<PremiumFolderItemEntity>> = LongSparseArray<ArrayList<PremiumFolderItemEntity>>()
                            while (_cursor.moveToNext()) {
                                val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
                                if (!_collectionItems.containsKey(_tmpKey)) {
                                    _collectionItems.put(_tmpKey, ArrayList<PremiumFolderItemEntity>())
                                }
                            }
                            _cursor.moveToPosition(-1)
                            loadItemsByFolderIds(_collectionItems)
                            val _result: MutableList<PremiumFolderWithItems> = ArrayList<PremiumFolderWithItems>(_cursor.getCount())
                            while (_cursor.moveToNext()) {
                                val _item: PremiumFolderWithItems
                                val _tmpFolder: PremiumFolderEntity
                                _tmpFolder =
                                    PremiumFolderEntity(
                                        _cursor.getLong(_cursorIndexOfId),
                                        _cursor.getString(_cursorIndexOfFolderName),
                                        _cursor.getLong(_cursorIndexOfCreatedAt),
                                        _cursor.getInt(_cursorIndexOfSortOrder),
                                        _cursor.getString(_cursorIndexOfFolderType),
                                    )
                                val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfId)
                                val _tmpItemsCollection: ArrayList<PremiumFolderItemEntity>? = _collectionItems.get(_tmpKey_1)
                                _item =
                                    PremiumFolderWithItems(
                                        _tmpFolder,
                                        _tmpItemsCollection ?: kotlin.collections.emptyList<PremiumFolderItemEntity>(),
                                    )
                                _result.add(_item)
                            }
                            __db.setTransactionSuccessful()
                            return _result
                        } finally {
                            _cursor.close()
                            // Released right after use, because this query object is never reused.
                            _statement.release()
                        }
                    } finally {
                        __db.endTransaction()
                    }
                }
            },
        )
    }

    /**
     * Returns one more than the highest item sortOrder in the folder. Items at 0, 1 and 4 give 5,
     * and a folder with no items gives -1 + 1 = 0, because MAX over no rows is NULL and COALESCE
     * replaces it.
     */
    public override fun getFoldersByAccountSync(accountId: String): List<PremiumFolderEntity> {
        val _sql: String = "SELECT * FROM premium_folders WHERE id IN (SELECT folderId FROM premium_folder_items WHERE originalAccountId = ?)"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindString(1, accountId)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfFolderName: Int = getColumnIndexOrThrow(_cursor, "folderName")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfSortOrder: Int = getColumnIndexOrThrow(_cursor, "sortOrder")
            val _cursorIndexOfFolderType: Int = getColumnIndexOrThrow(_cursor, "folderType")
            val _result: MutableList<PremiumFolderEntity> = ArrayList<PremiumFolderEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                _result.add(
                    PremiumFolderEntity(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfFolderName),
                        _cursor.getLong(_cursorIndexOfCreatedAt),
                        _cursor.getInt(_cursorIndexOfSortOrder),
                        _cursor.getString(_cursorIndexOfFolderType),
                    )
                )
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    public override suspend fun getNextFolderSortOrder(folderId: Long): Int {
        val _sql: String = "SELECT COALESCE(MAX(sortOrder), -1) + 1 FROM premium_folder_items WHERE folderId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, folderId)
        // The transaction flag is false here: a single aggregate SELECT runs without
        // beginTransaction.
        return CoroutinesRoom.execute(
            __db,
            false,
            CancellationSignal(),
            object : Callable<Int> {
                public override fun call(): Int {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: Int
                        // An aggregate with no GROUP BY always yields exactly one row, so
                        // moveToFirst succeeds whenever the query does.
                        if (_cursor.moveToFirst()) {
                            _result = _cursor.getInt(0)
                        } else {
                            // A fallback of 0, the same value an empty folder already gets from
                            // the SQL.
                            _result = 0
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                }
            },
        )
    }

    /**
     * Appends to the list stored under each key of _map every premium_folder_items row whose
     * folderId equals that key. It never adds keys, so the caller must create a list for each id
     * beforehand, as the read methods do in their first pass.
     */
    private fun loadItemsByFolderIds(_map: LongSparseArray<ArrayList<PremiumFolderItemEntity>>) {
        // With no ids there is nothing to query, and the method returns before any SQL is built.
        if (_map.isEmpty()) {
            return
        }
        // More ids than bind parameters allowed in one statement: the keys are split into batches,
        // and the method recurses once per batch.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            val _tmpInnerMap: LongSparseArray<ArrayList<PremiumFolderItemEntity>> =
                LongSparseArray<ArrayList<PremiumFolderItemEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            var _mapIndex: Int = 0
            var _tmpIndex: Int = 0
            val _limit: Int = _map.size()
            while (_mapIndex < _limit) {
                // The inner map holds the same ArrayList objects as _map, so the recursive call
                // appends into the caller's lists; clear then drops only the references.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
                _mapIndex++
                _tmpIndex++
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    // Each full batch has exactly MAX_BIND_PARAMETER_CNT keys, which does not
                    // exceed the limit, so the recursive call goes straight to the query and the
                    // recursion is one level deep.
                    loadItemsByFolderIds(_tmpInnerMap)
                    _tmpInnerMap.clear()
                    _tmpIndex = 0
                }
            }
            // Sends the last partial batch. For example, 2500 keys with a limit of 999 produce
            // calls with 999, 999 and then 502 keys.
            if (_tmpIndex > 0) {
                loadItemsByFolderIds(_tmpInnerMap)
            }
            return
        }
        val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
        // The column list is fixed and in a known order, which is why the indices below are the
        // constants 0 to 9 instead of name lookups. The query has no ORDER BY, so items arrive in
        // whatever order SQLite returns them, and sortOrder is only read, not applied.
        _stringBuilder.append("SELECT `id`,`folderId`,`originalAccountId`,`streamId`,`streamType`,`customName`,`posterUrl`,`addedAt`,`sortOrder`,`containerExtension` FROM `premium_folder_items` WHERE `folderId` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        // One bind argument per folder id: each key of _map is bound in index order starting at 1.
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (i in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        // This query runs outside any transaction this method opens; the read methods call it
        // within their own transaction.
        val _cursor: Cursor = query(__db, _stmt, false, null)
        try {
            // Without a folderId column the rows could not be matched to folders, so the method
            // returns and leaves every list unchanged.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "folderId")
            if (_itemKeyIndex == (-1)) {
                return
            }
            // These positions mirror the SELECT list above, and reordering that list requires
            // changing them too.
            val _cursorIndexOfId: Int = 0
            val _cursorIndexOfFolderId: Int = 1
            val _cursorIndexOfOriginalAccountId: Int = 2
            val _cursorIndexOfStreamId: Int = 3
            val _cursorIndexOfStreamType: Int = 4
            val _cursorIndexOfCustomName: Int = 5
            val _cursorIndexOfPosterUrl: Int = 6
            val _cursorIndexOfAddedAt: Int = 7
            val _cursorIndexOfSortOrder: Int = 8
            val _cursorIndexOfContainerExtension: Int = 9
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                // Rows whose folderId has no list in _map are skipped.
                val _tmpRelation: ArrayList<PremiumFolderItemEntity>? = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: PremiumFolderItemEntity
                    // The nullable posterUrl and containerExtension columns are checked with
                    // isNull first, so a NULL becomes Kotlin null rather than being read through
                    // getString.
                    _item_1 =
                        PremiumFolderItemEntity(
                            _cursor.getLong(_cursorIndexOfId),
                            _cursor.getLong(_cursorIndexOfFolderId),
                            _cursor.getString(_cursorIndexOfOriginalAccountId),
                            _cursor.getString(_cursorIndexOfStreamId),
                            _cursor.getString(_cursorIndexOfStreamType),
                            _cursor.getString(_cursorIndexOfCustomName),
                            if (_cursor.isNull(_cursorIndexOfPosterUrl)) null else _cursor.getString(_cursorIndexOfPosterUrl),
                            _cursor.getLong(_cursorIndexOfAddedAt),
                            _cursor.getInt(_cursorIndexOfSortOrder),
                            if (_cursor.isNull(_cursorIndexOfContainerExtension)) {
                                null
                            } else {
                                _cursor.getString(
                                    _cursorIndexOfContainerExtension,
                                )
                            },
                        )
                    // Items are appended in cursor order, so a folder's list reflects the
                    // database's row order, not sortOrder.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }
}
