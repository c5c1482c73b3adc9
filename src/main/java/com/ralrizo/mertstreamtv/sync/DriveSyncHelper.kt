/*
 * Settings backups in the app's hidden Drive folder (appDataFolder) of a Google account, through
 * the Drive v3 REST API with a token for the signed-in account. The backup text is the one of
 * BackupHelper (export and import).
 */
package com.ralrizo.mertstreamtv.sync

import com.ralrizo.mertstreamtv.sportshub.HubHttp
import android.accounts.Account
import android.content.Context
import android.util.Log
import com.google.android.gms.auth.GoogleAuthUtil
import com.ralrizo.mertstreamtv.BackupHelper
import com.ralrizo.mertstreamtv.MertStreamApp
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object DriveSyncHelper {
    data class DriveBackupEntry(val fileId: String, val fileName: String, val createdTimeMillis: Long)

    private const val SCOPE = "oauth2:https://www.googleapis.com/auth/drive.appdata"
    private const val TAG = "DriveSyncHelper"

    var baseUrl = "https://www.googleapis.com"
        get() = HubHttp.hostUrl(field)
    var tokenProvider: (Context, String) -> String? = { context, email ->
        GoogleAuthUtil.getToken(context, Account(email, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE), SCOPE)
    }

    private val client = OkHttpClient()

    private fun token(context: Context, email: String): String? = try {
        tokenProvider(context, email)
    } catch (e: Exception) {
        Log.e(TAG, "token failed", e)
        null
    }

    private fun request(url: String, token: String) = Request.Builder().url(url).header("Authorization", "Bearer $token")

    suspend fun uploadBackup(context: Context, accountEmail: String): Boolean = withContext(Dispatchers.IO) {
        val token = token(context, accountEmail) ?: return@withContext false
        upload(context, token) in 200..299
    }

    /** Uploads this device's backup with a Drive token; the HTTP status, or -1 when Drive can't be reached. */
    fun upload(context: Context, token: String): Int {
        val name = "mertstream_backup_tv_" + System.currentTimeMillis() + ".txt"
        val metadata = JSONObject().put("name", name).put("parents", JSONArray().put("appDataFolder")).toString()
        val body = MultipartBody.Builder(UUID.randomUUID().toString())
            .setType("multipart/related".toMediaType())
            .addPart(metadata.toRequestBody("application/json; charset=UTF-8".toMediaType()))
            .addPart(BackupHelper.exportBackupToString(context).toRequestBody("text/plain; charset=UTF-8".toMediaType()))
            .build()
        return try {
            client.newCall(request("$baseUrl/upload/drive/v3/files?uploadType=multipart", token).post(body).build())
                .execute().use { it.code }
        } catch (e: Exception) {
            Log.e(TAG, "upload failed", e)
            -1
        }
    }

    /** Newest first; empty when there is none or the account can't be reached. */
    suspend fun listBackups(accountEmail: String): List<DriveBackupEntry> = withContext(Dispatchers.IO) {
        val token = token(MertStreamApp.instance, accountEmail) ?: return@withContext emptyList()
        list(token).second
    }

    /** The HTTP status (-1 when Drive can't be reached) and the backups, newest first. */
    fun list(token: String): Pair<Int, List<DriveBackupEntry>> = try {
        val url = "$baseUrl/drive/v3/files?spaces=appDataFolder&fields=files(id,name,createdTime)&orderBy=createdTime%20desc&pageSize=50"
        client.newCall(request(url, token).build()).execute().use { response ->
            if (!response.isSuccessful) return response.code to emptyList()
            val files = JSONObject(response.body?.string().orEmpty()).optJSONArray("files") ?: JSONArray()
            response.code to (0 until files.length()).map { i ->
                val f = files.getJSONObject(i)
                DriveBackupEntry(f.getString("id"), f.optString("name"), parseTime(f.optString("createdTime")))
            }.sortedByDescending { it.createdTimeMillis }
        }
    } catch (e: Exception) {
        Log.e(TAG, "list failed", e)
        -1 to emptyList()
    }

    private fun parseTime(rfc3339: String): Long = try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(rfc3339.take(19))?.time ?: 0L
    } catch (e: Exception) {
        0L
    }

    /** Restores the newest backup: null on success, "no_backup" when there is none, else an error text. */
    suspend fun downloadAndRestore(context: Context, accountEmail: String): String? {
        val token = withContext(Dispatchers.IO) { token(context, accountEmail) } ?: return "auth_failed"
        val (code, backups) = withContext(Dispatchers.IO) { list(token) }
        if (code !in 200..299) return if (code == -1) "error" else "http_$code"
        val newest = backups.firstOrNull() ?: return "no_backup"
        return withContext(Dispatchers.IO) { restore(context, token, newest.fileId) }
    }

    /** Null on success, else an error text. */
    suspend fun downloadAndRestoreById(context: Context, accountEmail: String, fileId: String): String? = withContext(Dispatchers.IO) {
        val token = token(context, accountEmail) ?: return@withContext "auth_failed"
        restore(context, token, fileId)
    }

    /** Restores one backup with a Drive token: null on success, else an error text ("http_401" when the token is refused). */
    fun restore(context: Context, token: String, fileId: String): String? = try {
        client.newCall(request("$baseUrl/drive/v3/files/$fileId?alt=media", token).build()).execute().use { response ->
            if (response.code == 404) return "no_backup"
            if (!response.isSuccessful) return "http_${response.code}"
            val reader = response.body?.charStream()?.buffered() ?: return "empty"
            BackupHelper.importBackupFromReader(context, reader)
        }
    } catch (e: Exception) {
        Log.e(TAG, "restore failed", e)
        e.message ?: "error"
    }
}
