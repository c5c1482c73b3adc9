/*
 * Saves the app's "mert_stream_prefs" SharedPreferences as text, one "type|key|base64(value)" line
 * per entry, and restores that text back into prefs. Each export first copies the Premium Folders
 * Room table into prefs as a JSON snapshot, so the folders travel in the same text. Exports go
 * either to a returned string or to the app's external files directory plus the public Downloads
 * folder. An import with platform "tv" clears and rewrites prefs, merges history tombstones, and
 * then writes the snapshot back into Room. Any other import only adds accounts from the
 * accounts_list JSON.
 */
package com.ralrizo.mertstreamtv

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderDatabase
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import com.ralrizo.mertstreamtv.sync.HistoryTombstones
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream

/**
 * The object holds no state. Every method reopens the prefs file by the literal name
 * "mert_stream_prefs", so that name must stay the same in export, import and the snapshot code.
 */
object BackupHelper {

    /**
     * Dışa aktarım öncesi Premium Klasörler tablosunun anlık görüntüsünü `premium_folders_snapshot_json` içine yazar.
     */
    fun refreshPremiumFoldersSnapshot(context: Context) {
        // A failure is only logged. The export then carries whatever snapshot was stored earlier,
        // or none.
        try {
            val dao = PremiumFolderDatabase.getInstance(context).premiumFolderDao()
            // observeFolders() is a Flow. first() takes its first emission as the current folder
            // list, and runBlocking blocks the calling thread until that emission arrives.
            val list = runBlocking { dao.observeFolders().first() }
            // apply() updates the in-memory prefs at once, so a prefs.all read that follows in the
            // same export already contains the new snapshot.
            context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                .edit()
                .putString("premium_folders_snapshot_json", Gson().toJson(list))
                .apply()
        } catch (e: Exception) {
            Log.e("BackupHelper", "refreshPremiumFoldersSnapshot: Premium Klasörler anlık görüntüsü alınamadı", e)
        }
    }

    fun exportBackupToString(context: Context): String {
        refreshPremiumFoldersSnapshot(context)

        // 1. Tüm SharedPreferences içeriğini al
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val builder = StringBuilder()

        // The "tv" platform marker is always the first line. It is Base64-encoded like every other
        // value, and import uses it to choose a full restore.
        builder.append("string|__backup_platform|").append(Base64.encodeToString("tv".toByteArray(Charsets.UTF_8), Base64.NO_WRAP)).append("\n")

        // A stored entry named __backup_platform is skipped, so the marker appears in the output
        // only once.
        prefs.all.forEach { (key, value) ->
            if (value != null && key != "__backup_platform") {
                // The type tag comes from the value's runtime class. An "unknown" tag is mapped to
                // null on import, so those lines are dropped.
                val type = when (value) {
                    is String  -> "string"
                    is Int     -> "int"
                    is Boolean -> "boolean"
                    is Long    -> "long"
                    is Float   -> "float"
                    is Set<*>  -> "set"
                    else       -> "unknown"
                }
                // A Set becomes a JSON array, e.g. {"a","b"} → ["a","b"]. Other values use
                // toString(), e.g. true → "true" and 5L → "5".
                val serializedValue = if (value is Set<*>) Gson().toJson(value) else value.toString()
                // NO_WRAP keeps each value on one line, and the Base64 alphabet has neither '|'
                // nor a newline, so the value cannot break the three-field split on import.
                val b64Value = Base64.encodeToString(serializedValue.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                builder.append(type).append("|").append(key).append("|").append(b64Value).append("\n")
            }
        }

        // Example line: "boolean|autoplay|dHJ1ZQ==", where dHJ1ZQ== is the Base64 form of "true".
        return builder.toString()
    }

    /**
     * Writes the same line format twice and always returns a localized message instead of
     * throwing.
     */
    fun exportBackupToDownloads(context: Context): String {
        return try {
            refreshPremiumFoldersSnapshot(context)

            val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            
            // Yöntem 1: Doğrudan Uygulamanın Harici Depolama Alanına Yaz
            val externalAppDir = context.getExternalFilesDir(null)
            // FileOutputStream truncates the file, so each export replaces the previous file of
            // the same name.
            val backupFile = File(externalAppDir, "mertstream_backup.txt")
            
            // No platform marker line is added here. On import, the platform comes from a stored
            // __backup_platform entry if there is one, and otherwise from the accounts_list
            // fallback.
            FileOutputStream(backupFile).bufferedWriter(Charsets.UTF_8).use { writer ->
                prefs.all.forEach { (key, value) ->
                    if (value != null) {
                        val type = when (value) {
                            is String  -> "string"
                            is Int     -> "int"
                            is Boolean -> "boolean"
                            is Long    -> "long"
                            is Float   -> "float"
                            is Set<*>  -> "set"
                            else       -> "unknown"
                        }
                        val serializedValue = if (value is Set<*>) Gson().toJson(value) else value.toString()
                        val b64Value = android.util.Base64.encodeToString(serializedValue.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)
                        writer.write("$type|$key|$b64Value\n")
                    }
                }
            }
            
            // Yöntem 2: Standart Downloads Klasörüne Yazma Denemesi (Olabiliyorsa)
            try {
                // From Android Q on, the Downloads copy goes through MediaStore. Older versions
                // write straight to the public directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Rows with the same display name are deleted before the insert, which keeps
                    // one backup entry under that name.
                    val resolverObj = context.contentResolver
                    // Önceki yedeği sil
                    resolverObj.delete(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        "${MediaStore.Downloads.DISPLAY_NAME} = ?",
                        arrayOf("mertstream_backup.txt")
                    )
                    
                    val contentValues = ContentValues().apply {
                        put(MediaStore.Downloads.DISPLAY_NAME, "mertstream_backup.txt")
                        put(MediaStore.Downloads.MIME_TYPE, "text/plain")
                        put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                    }
                    
                    // A null uri leads to the "path not found" message, even though the
                    // app-directory copy has already been written.
                    val uri = resolverObj.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                    if (uri != null) {
                        // A null stream throws here. The inner catch turns that into the same
                        // "path not found" message.
                        resolverObj.openOutputStream(uri)?.use { outputStream ->
                            outputStream.bufferedWriter(Charsets.UTF_8).use { writer ->
                                prefs.all.forEach { (key, value) ->
                                    if (value != null) {
                                        val type = when (value) {
                                            is String  -> "string"
                                            is Int     -> "int"
                                            is Boolean -> "boolean"
                                            is Long    -> "long"
                                            is Float   -> "float"
                                            is Set<*>  -> "set"
                                            else       -> "unknown"
                                        }
                                        val serializedValue = if (value is Set<*>) Gson().toJson(value) else value.toString()
                                        val b64Value = android.util.Base64.encodeToString(serializedValue.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)
                                        writer.write("$type|$key|$b64Value\n")
                                    }
                                }
                            }
                        } ?: throw java.io.IOException("MediaStore output stream unavailable")
                    } else {
                        // This returns from exportBackupToDownloads itself, not only from the
                        // inner try.
                        return AppStrings.getLocalizedString(context, R.string.backup_save_path_not_found)
                    }
                } else {
                    val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    if (!downloadsDir.exists()) {
                        // Only a failed mkdirs on a missing directory ends the export here. A
                        // directory that already exists is used as it is.
                        if (!downloadsDir.mkdirs()) {
                            return AppStrings.getLocalizedString(context, R.string.backup_save_path_not_found)
                        }
                    }
                    val file = File(downloadsDir, "mertstream_backup.txt")
                    FileOutputStream(file).bufferedWriter(Charsets.UTF_8).use { writer ->
                        prefs.all.forEach { (key, value) ->
                            if (value != null) {
                                val type = when (value) {
                                    is String  -> "string"
                                    is Int     -> "int"
                                    is Boolean -> "boolean"
                                    is Long    -> "long"
                                    is Float   -> "float"
                                    is Set<*>  -> "set"
                                    else       -> "unknown"
                                }
                                val serializedValue = if (value is Set<*>) Gson().toJson(value) else value.toString()
                                val b64Value = android.util.Base64.encodeToString(serializedValue.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)
                                writer.write("$type|$key|$b64Value\n")
                            }
                        }
                    }
                }
                // Success is reported only when both the app-directory write and the Downloads
                // write have completed.
                AppStrings.getLocalizedString(context, R.string.backup_save_success)
            } catch (directDownloadException: Exception) {
                // Yöntem 1 (Uygulamanın kendi alanı) çoktan başarıyla kaydedildi;
                // Downloads klasörüne yazılamadığı bildirilir.
                Log.e("BackupHelper", "Downloads klasörüne yazma başarısız", directDownloadException)
                // Only a Downloads failure reaches this branch, so the app-directory file is kept.
                AppStrings.getLocalizedString(context, R.string.backup_save_path_not_found)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures while writing the app-directory file land here, and the exception text is
            // passed into the message.
            AppStrings.getLocalizedStringWithArgs(context, R.string.backup_save_fail_exception, e.message)
        }
    }

    /**
     * @return Başarıysa null, başarısızsa hata mesajı
     */

    fun importBackupFromReader(context: Context, reader: BufferedReader): String? {
        // Entry values are never null, because lines whose parsed value is null are not added.
        data class Entry(val type: String, val key: String, val value: Any)

        return try {
            val list = ArrayList<Entry>()
            reader.forEachLine { line ->
                if (line.isBlank()) return@forEachLine
                // limit = 3 keeps any further '|' inside the third field.
                val parts = line.split("|", limit = 3)
                if (parts.size == 3) {
                    val type = parts[0]
                    val key  = parts[1]
                    val b64  = parts[2]
                    // If Base64 decoding fails, the raw field text is used as the value instead.
                    val decodedValue = try {
                        String(android.util.Base64.decode(b64, android.util.Base64.NO_WRAP), Charsets.UTF_8)
                    } catch (e: Exception) {
                        b64
                    }
                    // A value that fails to parse yields null and the line is dropped, e.g. an
                    // "int" line whose decoded text is "abc".
                    val value: Any? = when (type) {
                        "string"  -> decodedValue
                        "int"     -> decodedValue.toIntOrNull()
                        "boolean" -> decodedValue.toBooleanStrictOrNull()
                        "long"    -> decodedValue.toLongOrNull()
                        "float"   -> decodedValue.toFloatOrNull()
                        "set"     -> {
                            val setType = object : TypeToken<Set<String>>() {}.type
                            Gson().fromJson<Set<String>>(decodedValue, setType)
                        }
                        else      -> null
                    }
                    if (value != null) list.add(Entry(type, key, value))
                }
            }

            /**
             * A file with no usable lines gets the "no accounts" message.
             */
            if (list.isEmpty()) return AppStrings.getLocalizedString(context, R.string.backup_load_no_accounts)

            /**
             * An explicit marker wins. Without one, a file that contains accounts_list counts as
             * "mobile", and any other file counts as "tv".
             */
            val backupPlatform = list.firstOrNull { it.key == "__backup_platform" }?.value as? String 
                ?: if (list.any { it.key == "accounts_list" }) "mobile" else "tv"

            /**
             * On this path prefs are not cleared; only the accounts that PrefsHelper.saveAccount
             * adds are written.
             */
            if (backupPlatform != "tv") {
                // Mobil/diğer Android yedeği: yalnızca hesaplar importu (accounts_list).
                return importAccountsFromList(context, ArrayList(list.map { Pair(it.key, it.value) }))
            }
            
            // TV yedeği: tam restore (settings vb.)
            // Mevcut history_deleted_* değerlerini al (merge için)
            val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

            // Mobil hesap listesi TV restore'una alınmaz
            list.removeAll { it.key == "accounts_list" }

            /**
             * The existing tombstones are read before clear() runs, so the merge below can still
             * take them into account.
             */
            val existingDeletedMap = prefs.all.entries
                .filter { it.key.startsWith("history_deleted_") && it.value is String }
                .associate { it.key to (it.value as String) }
                .toMutableMap()

            /**
             * The merge works on the list through the key and value accessors, and the last lambda
             * rebuilds an Entry with the merged value.
             */
            HistoryTombstones.mergeIncomingMaxAwareWithBackupDayFilter(
                list,
                existingDeletedMap,
                { it.key },
                { it.value },
                { entry, mergedValue -> Entry(entry.type, entry.key, mergedValue) }
            )

            prefs.edit().apply {
                // SharedPreferences.Editor runs clear() before the puts, whatever their order.
                // Keys that are missing from the backup are therefore removed.
                clear()
                // Each cast matches its tag because the value was parsed according to that same
                // tag. Entries with unknown tags never reach this point.
                list.forEach { entry ->
                    when (entry.type) {
                        "string"  -> putString(entry.key, entry.value as String)
                        "int"     -> putInt(entry.key, entry.value as Int)
                        "boolean" -> putBoolean(entry.key, entry.value as Boolean)
                        "long"    -> putLong(entry.key, entry.value as Long)
                        "float"   -> putFloat(entry.key, entry.value as Float)
                        "set"     -> @Suppress("UNCHECKED_CAST") putStringSet(entry.key, entry.value as Set<String>)
                    }
                }
                // The disk write is asynchronous, but the memory update is immediate, so the
                // getString below reads the restored snapshot.
                apply()
            }

            /**
             * A backup without a snapshot key leaves Room unchanged, because
             * applyPremiumFoldersSnapshot returns on null.
             */
            applyPremiumFoldersSnapshot(context, prefs.getString("premium_folders_snapshot_json", null))

            /**
             * Caches are cleared only after prefs have been replaced, so later reads see the
             * restored values.
             */
            PrefsHelper.clearCaches()
            /**
             * null tells the caller that the import succeeded.
             */
            null
        } catch (e: Exception) {
            e.printStackTrace()
            AppStrings.getLocalizedStringWithArgs(context, R.string.backup_load_fail_exception, e.message)
        }
    }

    /**
     * İçe aktarım: `entries` bir list tablosunun Pair'leri `(key, value)` şeklinde
     */
    fun importAccountsFromList(context: Context, entries: ArrayList<Pair<String, Any?>>): String? {
        // The value must be a String. A missing key or a value of another type gives the "no
        // accounts" message.
        val json = entries.firstOrNull { it.first == "accounts_list" }?.second as? String
            ?: return AppStrings.getLocalizedString(context, R.string.backup_load_no_accounts)
        try {
            val jsonArray = JSONArray(json)
            var savedCount = 0

            for (i in 0 until jsonArray.length()) {
                // Array elements that are not JSON objects are skipped.
                val obj = jsonArray.optJSONObject(i) ?: continue
                val url  = obj.optString("url").trim()
                val user = obj.optString("user").trim()

                // Blank urls and the literal "demo" url are never saved.
                if (url.isNotEmpty() && url != "demo") {
                    // Any type containing "m3u" is saved with user "M3U" and an empty password.
                    // Other types need a non-empty user or they are skipped.
                    val account = if (obj.optString("type").contains("m3u")) {
                        val nameStr = obj.optString("name").takeIf { it.isNotBlank() }
                        Account(url = url, user = "M3U", pass = "", name = nameStr)
                    } else {
                        if (user.isEmpty()) continue 
                        val pass = obj.optString("pass")
                        val nameStr = obj.optString("name").takeIf { it.isNotBlank() }
                        Account(url = url, user = user, pass = pass, name = nameStr)
                    }
                    PrefsHelper.saveAccount(context, account)
                    savedCount++
                }
            }

            PrefsHelper.clearCaches()
            // Success requires at least one saved account. For example, an array holding only two
            // "demo" entries gives savedCount 0 and the "no accounts" message.
            return if (savedCount > 0) null else AppStrings.getLocalizedString(context, R.string.backup_load_no_accounts)
        } catch (e: Exception) {
            e.printStackTrace()
            return AppStrings.getLocalizedStringWithArgs(context, R.string.backup_load_fail_exception, e.message)
        }
    }

    /**
     * Yedekten yüklenen anlık görüntüyü Room’daki Premium Klasörler’e uygular.
     */
    fun applyPremiumFoldersSnapshot(context: Context, json: String?) {
        // A null or blank snapshot leaves the Room table untouched.
        if (json.isNullOrBlank()) return
        try {
            val listType = object : TypeToken<List<PremiumFolderWithItems>>() {}.type
            // A JSON "null" parses to a null list, which also returns without writing.
            val items = Gson().fromJson<List<PremiumFolderWithItems>>(json, listType) ?: return
            val dao = PremiumFolderDatabase.getInstance(context).premiumFolderDao()
            // runBlocking blocks the caller until replaceAllFolders has finished.
            runBlocking { dao.replaceAllFolders(items) }
        } catch (e: Exception) {
            // This failure is only logged, so importBackupFromReader still reports success.
            Log.e("BackupHelper", "applyPremiumFoldersSnapshot: Premium Klasörler geri yüklenemedi", e)
        }
    }
}
