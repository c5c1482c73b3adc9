/*
 * Gives each M3U stream a stable numeric ID by recording it in its own SQLite file, keyed by
 * playlist URL and a text key. ensureIds takes a one-time snapshot of a playlist's stream IDs from
 * the streams table, and only when the playlist has no saved keys yet. registerAll applies
 * ensureIds to every cached playlist. loadIds and saveIds read and bulk-write the mapping, and
 * every method logs failures instead of throwing them.
 */
package com.ralrizo.mertstreamtv.api

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ralrizo.mertstreamtv.MertStreamApp

/**
 * M3U playlist'lerindeki stream'ler için sayısal ID eşlemelerini ayrı bir
 * SQLite `ids` tablosunda (playlist_url, k, stream_id) satırları olarak saklar.
 * Anahtarlar tür ön eki (S|, E|, V|), isim ya da `custom_url` ve tekrar
 * sayacından ("#n") oluşur.
 */
object M3uIdRegistry {

    /**
     * Created lazily by getHelper with the same double-checked locking pattern as
     * M3uDatabaseHelper.
     */
    @Volatile
    private var helper: Helper? = null

    /**
     * This helper is at version 1 with an empty onUpgrade, so its ids table is never dropped, not
     * even when the stream cache schema changes.
     */
    private class Helper(
        context: Context,
        dbName: String,
        factory: SQLiteDatabase.CursorFactory?,
        version: Int
    ) : SQLiteOpenHelper(context, dbName, factory, version) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS ids (playlist_url TEXT NOT NULL, k TEXT NOT NULL, stream_id INTEGER NOT NULL, PRIMARY KEY (playlist_url, k))")
        }

        override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) {}
    }

    private fun getHelper(context: Context): Helper {
        return helper ?: synchronized(this) {
            helper ?: Helper(context.applicationContext, "mertstream_m3u_ids.db", null, 1)
                .also { helper = it }
        }
    }

    /**
     * The second value is the highest stored ID, but never less than 99999. For example, stored
     * IDs 100002 and 100005 give 100005, and an empty playlist gives 99999. A query error returns
     * whatever was read before the failure.
     */
    fun loadIds(app: MertStreamApp, playlistUrl: String): Pair<HashMap<String, Int>, Int> {
        val map = HashMap<String, Int>()
        var maxId = 99999
        try {
            getHelper(app).readableDatabase.rawQuery(
                "SELECT k, stream_id FROM ids WHERE playlist_url = ?",
                arrayOf(playlistUrl)
            ).use { cur ->
                while (cur.moveToNext()) {
                    val id = cur.getInt(1)
                    map[cur.getString(0)] = id
                    if (id > maxId) maxId = id
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(map, maxId)
    }

    fun saveIds(context: Context, playlistUrl: String, map: HashMap<String, Int>) {
        // An empty map writes nothing and does not open the database.
        if (map.isEmpty()) return
        try {
            val db = getHelper(context).writableDatabase
            db.beginTransaction()
            try {
                // The statement is compiled once and rebound on each pass. Because of OR REPLACE,
                // an existing (playlist_url, k) pair takes the new stream_id.
                val stmt = db.compileStatement(
                    "INSERT OR REPLACE INTO ids (playlist_url, k, stream_id) VALUES (?, ?, ?)"
                )
                try {
                    for ((k, v) in map) {
                        stmt.clearBindings()
                        stmt.bindString(1, playlistUrl)
                        stmt.bindString(2, k)
                        stmt.bindLong(3, v.toLong())
                        stmt.executeInsert()
                    }
                } finally {
                    stmt.close()
                }
                db.setTransactionSuccessful()
            } finally {
                try { db.endTransaction() } catch (e: Exception) {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun registerAll(activity: Context) {
        val streamPlaylistUrls = ArrayList<String>()
        try {
            val streamDb = M3uDatabaseHelper.getInstance(activity).readableDatabase
            streamDb.rawQuery("SELECT DISTINCT playlist_url FROM streams", null).use { cursor ->
                while (cursor.moveToNext()) {
                    cursor.getString(0)?.let { streamPlaylistUrls.add(it) }
                }
            }
            // All URLs are collected before ensureIds runs, so the DISTINCT cursor is already
            // closed when the next queries start.
            for (url in streamPlaylistUrls) {
                ensureIds(activity, streamDb, url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun ensureIds(context: Context, streamDb: SQLiteDatabase, playlistUrl: String) {
        try {
            val hasIds = getHelper(context).writableDatabase.rawQuery(
                "SELECT 1 FROM ids WHERE playlist_url = ? LIMIT 1",
                arrayOf(playlistUrl)
            ).use { it.moveToFirst() }

            // Once a playlist has any key, it is never scanned again by this method.
            if (hasIds) return

            val keyToId = HashMap<String, Int>()
            val counterMap = HashMap<String, Int>()
            streamDb.rawQuery(
                "SELECT type, stream_id, name, custom_url FROM streams WHERE playlist_url = ? ORDER BY rowid",
                arrayOf(playlistUrl)
            ).use { cur ->
                while (cur.moveToNext()) {
                    val type = cur.getString(0)
                    val name = cur.getString(2)
                    val customUrl = cur.getString(3)

                    // Series are keyed by name, and episodes and all other types by custom_url. A
                    // row missing the field its key needs gets no entry.
                    val logicKey = when (type) {
                        "series" -> if (name != null) "S|$name" else null
                        "series_episode" -> if (customUrl != null) "E|$customUrl" else null
                        else -> if (customUrl != null) "V|$customUrl" else null
                    }
                    if (logicKey != null) {
                        // Rows that share a key are numbered in rowid order. Two rows with
                        // custom_url "x" produce "V|x#1" and "V|x#2", each with its own stream_id.
                        val next = (counterMap[logicKey] ?: 0) + 1
                        counterMap[logicKey] = next
                        keyToId["$logicKey#$next"] = cur.getInt(1)
                    }
                }
            }
            // If no row produced a key, nothing is saved, so the next call scans the playlist
            // again.
            if (keyToId.isNotEmpty()) saveIds(context, playlistUrl, keyToId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
