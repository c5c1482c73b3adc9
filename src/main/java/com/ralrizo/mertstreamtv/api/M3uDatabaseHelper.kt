/*
 * Caches parsed M3U playlist data in a local SQLite database, with one categories table and one
 * streams table, every row tagged with its playlist URL and content type. A single shared helper,
 * obtained through getInstance, serves all callers, and the read methods rebuild Category and
 * LiveStream objects from cursors. clearPlaylist hands the playlist to M3uIdRegistry before
 * deleting its rows, so that ID mappings derived from those rows outlive them. getStreams reads in
 * pages of at most 2000 rows and stops at the first short page.
 */
package com.ralrizo.mertstreamtv.api

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

/**
 * The constructor is private, so getInstance is the only way to create the helper and every caller
 * shares one connection pool.
 */
class M3uDatabaseHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Kept so that clearPlaylist can open M3uIdRegistry's separate database without holding on to
     * an Activity context.
     */
    private val appContext = context.applicationContext

    companion object {
        private const val DATABASE_NAME = "mertstream_m3u.db"
        /**
         * Raising this value runs onUpgrade, which drops every cached category and stream for all
         * playlists.
         */
        private const val DATABASE_VERSION = 2

        @Volatile
        private var INSTANCE: M3uDatabaseHelper? = null

        fun getInstance(context: Context): M3uDatabaseHelper {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: M3uDatabaseHelper(context.applicationContext).also { INSTANCE = it }
            }
        }

        fun getDatabase(context: Context): M3uDatabaseHelper = getInstance(context)
    }

    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        // Write-ahead logging lets readers keep querying while a write transaction, such as
        // clearPlaylist's deletes, is in progress.
        db.enableWriteAheadLogging()
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The UNIQUE constraint allows only one row per (playlist_url, type, category_id). The
        // streams table below has no such constraint, so the same stream_id can appear more than
        // once for a playlist.
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS categories (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                playlist_url TEXT,
                type TEXT,
                category_id TEXT,
                category_name TEXT,
                UNIQUE(playlist_url, type, category_id)
            )
        """.trimIndent())
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS streams (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                playlist_url TEXT,
                type TEXT,
                category_id TEXT,
                stream_id INTEGER,
                series_id INTEGER,
                name TEXT,
                stream_icon TEXT,
                cover TEXT,
                rating TEXT,
                plot TEXT,
                custom_url TEXT
            )
        """.trimIndent())
        // Each index matches a WHERE clause used here or in M3uIdRegistry: playlist plus type for
        // categories, and playlist plus type plus category, playlist plus stream_id, or playlist
        // plus series_id for streams.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_categories_playlist_type ON categories(playlist_url, type)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_categories_type ON categories(type)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_streams_playlist_type_cat ON streams(playlist_url, type, category_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_streams_type ON streams(type)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_streams_playlist_stream_id ON streams(playlist_url, stream_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_streams_playlist_series_id ON streams(playlist_url, series_id)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An upgrade keeps no data. Both tables are dropped and recreated empty, so the playlists
        // must be loaded again.
        db.execSQL("DROP TABLE IF EXISTS categories")
        db.execSQL("DROP TABLE IF EXISTS streams")
        onCreate(db)
    }

    fun clearPlaylist(playlistUrl: String) {
        val db = writableDatabase
        // Silmeden önce playlist'in ID eşlemelerinin kayıtlı olduğundan emin ol.
        M3uIdRegistry.ensureIds(appContext, db, playlistUrl)
        db.beginTransaction()
        try {
            db.delete("categories", "playlist_url = ?", arrayOf(playlistUrl))
            db.delete("streams", "playlist_url = ?", arrayOf(playlistUrl))
            db.setTransactionSuccessful()
        } finally {
            // If setTransactionSuccessful was not reached, endTransaction rolls both deletes back
            // together. Any exception it throws is swallowed.
            try { db.endTransaction() } catch (e: Exception) {}
        }
    }

    /**
     * Ordering by the autoincrement id returns categories in the order they were inserted.
     */
    fun getCategories(playlistUrl: String, type: String): ArrayList<Category> {
        val list = ArrayList<Category>()
        readableDatabase.query(
            "categories",
            arrayOf("category_id", "category_name"),
            "playlist_url = ? AND type = ?",
            arrayOf(playlistUrl, type),
            null, null, "id ASC"
        ).use { c ->
            val idIdx = c.getColumnIndexOrThrow("category_id")
            val nameIdx = c.getColumnIndexOrThrow("category_name")
            while (c.moveToNext()) {
                list.add(Category(c.getString(idIdx), c.getString(nameIdx)))
            }
        }
        return list
    }

    fun getStreams(limit: Int, offset: Int, playlistUrl: String, type: String, category: String?): ArrayList<LiveStream> {
        val list = ArrayList<LiveStream>()
        val db = readableDatabase
        val whereClause: String
        val whereArgs: Array<String>
        // category "all" veya "0" ise tüm kategorileri dahil et (kategori filtresi yok)
        if (category != null && category != "all" && category != "0") {
            whereClause = "playlist_url = ? AND type = ? AND category_id = ?"
            whereArgs = arrayOf(playlistUrl, type, category)
        } else {
            whereClause = "playlist_url = ? AND type = ?"
            whereArgs = arrayOf(playlistUrl, type)
        }
        val columns = arrayOf(
            "stream_id", "series_id", "category_id", "name",
            "stream_icon", "cover", "rating", "plot", "custom_url"
        )

        // Sonuçları en fazla 2000 satırlık sayfalar halinde çeker; limit <= 0 ise tümünü baştan okur
        val chunkSize = if (limit > 0) minOf(limit, 2000) else 2000
        // When limit is 0 or less, the offset argument is ignored and reading starts from the
        // first row.
        var currentOffset = if (limit > 0) offset else 0
        var remaining = if (limit > 0) limit else Int.MAX_VALUE

        // For example, limit 5000 and offset 100 query "100, 2000", then "2100, 2000", then "4100,
        // 1000", and remaining reaches 0. With limit 0, pages of 2000 repeat until a page comes
        // back short, because remaining is never decreased in that case.
        while (remaining > 0) {
            val toFetch = if (limit > 0) minOf(remaining, chunkSize) else chunkSize
            // The LIMIT string uses SQLite's "offset, count" form. Ordering by id keeps the pages
            // stable between queries.
            val fetched = db.query(
                "streams",
                columns,
                whereClause,
                whereArgs,
                null, null, "id ASC",
                if (limit > 0) "$currentOffset, $toFetch" else "$currentOffset, $chunkSize"
            ).use { c ->
                val streamIdIdx = c.getColumnIndexOrThrow("stream_id")
                val seriesIdIdx = c.getColumnIndexOrThrow("series_id")
                val categoryIdIdx = c.getColumnIndexOrThrow("category_id")
                val nameIdx = c.getColumnIndexOrThrow("name")
                val streamIconIdx = c.getColumnIndexOrThrow("stream_icon")
                val coverIdx = c.getColumnIndexOrThrow("cover")
                val ratingIdx = c.getColumnIndexOrThrow("rating")
                val plotIdx = c.getColumnIndexOrThrow("plot")
                val customUrlIdx = c.getColumnIndexOrThrow("custom_url")

                // The number of rows read is the value of the use block, so the loop below can
                // tell when a page was short.
                var count = 0
                while (c.moveToNext()) {
                    count++
                    list.add(
                        LiveStream(
                            streamId = c.getInt(streamIdIdx),
                            seriesId = if (c.isNull(seriesIdIdx)) null else c.getInt(seriesIdIdx),
                            categoryId = c.getString(categoryIdIdx),
                            name = c.getString(nameIdx),
                            streamIcon = c.getString(streamIconIdx),
                            cover = c.getString(coverIdx),
                            rating = c.getString(ratingIdx),
                            plot = c.getString(plotIdx),
                            containerExtension = containerExtensionOf(c.getString(customUrlIdx)),
                            customUrl = c.getString(customUrlIdx)
                        )
                    )
                }
                count
            }
            // A short page means the table has no more rows. When the last page is exactly full,
            // one more query runs and returns nothing.
            if (fetched < toFetch) break
            currentOffset += fetched
            if (limit > 0) remaining -= fetched
        }
        return list
    }

    /**
     * Because stream_id is not unique, "rowid ASC" with a limit of 1 picks the earliest inserted
     * match. The method returns null when the playlist has no row with that id.
     */
    fun getStream(streamId: Int, playlistUrl: String): LiveStream? {
        readableDatabase.query(
            "streams",
            arrayOf(
                "stream_id", "series_id", "category_id", "name", "stream_icon",
                "cover", "rating", "plot", "custom_url"
            ),
            "playlist_url = ? AND stream_id = ?",
            arrayOf(playlistUrl, streamId.toString()),
            null, null, "rowid ASC", "1"
        ).use { c ->
            if (!c.moveToFirst()) return null
            val seriesIdIdx = c.getColumnIndexOrThrow("series_id")
            val customUrlIdx = c.getColumnIndexOrThrow("custom_url")
            return LiveStream(
                streamId = c.getInt(c.getColumnIndexOrThrow("stream_id")),
                seriesId = if (c.isNull(seriesIdIdx)) null else c.getInt(seriesIdIdx),
                categoryId = c.getString(c.getColumnIndexOrThrow("category_id")),
                name = c.getString(c.getColumnIndexOrThrow("name")),
                streamIcon = c.getString(c.getColumnIndexOrThrow("stream_icon")),
                cover = c.getString(c.getColumnIndexOrThrow("cover")),
                rating = c.getString(c.getColumnIndexOrThrow("rating")),
                plot = c.getString(c.getColumnIndexOrThrow("plot")),
                containerExtension = containerExtensionOf(c.getString(customUrlIdx)),
                customUrl = c.getString(customUrlIdx)
            )
        }
    }

    /**
     * Fetches at most one constant row, so the answer costs no more than a single index lookup,
     * whatever the playlist size.
     */
    /**
     * Local data answers for a server once its playlist has been imported after the Xtream API
     * failed, until saveBaseUrl records that the Xtream API answers again.
     */
    fun shouldUseLocalM3u(baseUrl: String): Boolean =
        hasStreams(baseUrl) && !xtreamPrefs().getBoolean(baseUrl, false)

    fun saveBaseUrl(baseUrl: String) {
        xtreamPrefs().edit().putBoolean(baseUrl, true).apply()
    }

    private fun xtreamPrefs() = appContext.getSharedPreferences("m3u_xtream_base_urls", Context.MODE_PRIVATE)

    fun hasStreams(playlistUrl: String): Boolean {
        readableDatabase.rawQuery(
            "SELECT 1 FROM streams WHERE playlist_url = ? LIMIT 1",
            arrayOf(playlistUrl)
        ).use { c -> return c.moveToFirst() }
    }
}

/** The extension of a playlist entry's URL path (mp4, mkv, m3u8, ...); "ts" when the path has none. */
internal fun containerExtensionOf(url: String?): String =
    url?.substringBefore('?')?.substringAfterLast('/')?.substringAfterLast('.', "")?.lowercase()
        ?.takeIf { it.length in 2..4 && it.all(Char::isLetterOrDigit) } ?: "ts"
