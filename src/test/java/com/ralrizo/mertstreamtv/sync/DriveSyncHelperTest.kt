package com.ralrizo.mertstreamtv.sync

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.cloudSyncMessage
import com.ralrizo.mertstreamtv.ui.theme.restoreBackupMessage
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Backup to and restore from the app folder of a Drive account, against a local Drive stand-in. */
@RunWith(RobolectricTestRunner::class)
class DriveSyncHelperTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private val files = LinkedHashMap<String, Pair<String, String>>()

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            val path = ex.requestURI.path
            val (code, reply) = when {
                ex.requestHeaders.getFirst("Authorization") != "Bearer drive-token" -> 401 to ""
                path == "/upload/drive/v3/files" -> {
                    val parts = ex.requestBody.readBytes().decodeToString().split("\r\n\r\n")
                    val name = JSONObject(parts[1].substringBefore("\r\n")).getString("name")
                    files["f${files.size + 1}"] = name to parts[2].substringBeforeLast("\r\n--")
                    200 to "{}"
                }
                path == "/drive/v3/files" -> 200 to JSONObject().put("files", JSONArray(files.map { (id, f) ->
                    JSONObject().put("id", id).put("name", f.first).put("createdTime", "2026-12-16T09:00:0${id.last()}.000Z")
                })).toString()
                path.startsWith("/drive/v3/files/") -> files[path.substringAfterLast('/')]?.let { 200 to it.second } ?: (404 to "")
                else -> 404 to ""
            }
            val bytes = reply.toByteArray()
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        defaultTokens = DriveSyncHelper.tokenProvider
        DriveSyncHelper.baseUrl = "http://127.0.0.1:${server.address.port}"
        DriveSyncHelper.tokenProvider = { _, email -> if (email == "ana@example.com") "drive-token" else null }
    }

    private lateinit var defaultTokens: (Context, String) -> String?

    // the helper is one object for every test of the process
    @After
    fun stop() {
        server.stop(0)
        DriveSyncHelper.baseUrl = "https://www.googleapis.com"
        DriveSyncHelper.tokenProvider = defaultTokens
    }

    @Test
    fun uploadListAndRestore() = runBlocking {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("custom_epg_url", "http://127.0.0.1/guide.xml").commit()
        assertTrue(DriveSyncHelper.uploadBackup(context, "ana@example.com"))
        prefs.edit().remove("custom_epg_url").commit()

        val list = DriveSyncHelper.listBackups("ana@example.com")
        assertEquals(1, list.size)
        assertTrue(list[0].fileName.contains("_tv_"))
        assertTrue(list[0].createdTimeMillis > 0)

        assertNull(DriveSyncHelper.downloadAndRestoreById(context, "ana@example.com", list[0].fileId))
        assertEquals("http://127.0.0.1/guide.xml", prefs.getString("custom_epg_url", null))
    }

    @Test
    fun aChosenBackupRestoredShowsThatItIsRestored() = runBlocking {
        assertTrue(DriveSyncHelper.uploadBackup(context, "ana@example.com"))
        val restored = Ref.BooleanRef()
        val message = restoreBackupMessage(context, "ana@example.com", DriveSyncHelper.listBackups("ana@example.com")[0], restored)
        assertEquals(context.getString(R.string.backup_restored_restart), message)
        assertTrue(restored.element)
        val failed = Ref.BooleanRef()
        val newest = cloudSyncMessage("restore", context, "ana@example.com", failed, mutableStateOf(emptyList()), mutableStateOf(false))
        assertEquals(context.getString(R.string.backup_restored_restart), newest)
        assertFalse(failed.element)
    }

    @Test
    fun emptyFolderAndUnknownAccount() = runBlocking {
        assertEquals("no_backup", DriveSyncHelper.downloadAndRestore(context, "ana@example.com"))
        assertTrue(DriveSyncHelper.listBackups("other@example.com").isEmpty())
        assertEquals(false, DriveSyncHelper.uploadBackup(context, "other@example.com"))
    }

    @Test
    fun restoreWithARefusedAccountIsAnErrorNotAMissingBackup() = runBlocking {
        DriveSyncHelper.uploadBackup(context, "ana@example.com")
        assertEquals("auth_failed", DriveSyncHelper.downloadAndRestore(context, "other@example.com"))
    }
}
