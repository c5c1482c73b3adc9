package com.ralrizo.mertstreamtv

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importPlaylist(
    activity: MainActivity, pickedUri: Uri,
    inputM3u: State<String>, context: android.content.Context,
    isImporting: MutableState<Boolean>, importStatus: MutableState<String>,
    playerViewModel: LivePlayerViewModel,
    dashboardViewModel: DashboardViewModel,
    onImportSuccess: (String, String) -> Unit,
    showPlayerDialog: MutableState<Boolean>
) {
    try {
        // Look for an account URL within the first 300 lines of the picked file
        var credFound: Triple<String, String, String>? = null
        activity.contentResolver.openInputStream(pickedUri)?.use { inputStream ->
            val reader = inputStream.bufferedReader()
            // Only the first 300 lines are scanned, so a URL further down is missed and the file
            // is treated as a local playlist.
            for (i in 0 until 300) {
                val line = reader.readLine() ?: break
                val trimmed = line.trim()
                if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
                    credFound = PrefsHelper.parseM3uUrl(trimmed, false)
                    // The first http(s) line that parses into credentials ends the scan, and lines
                    // that don't parse are skipped.
                    if (credFound != null) break
                }
            }
        }

        // No URL found: keep a local copy of the playlist and use it as a file source
        if (credFound == null) {
            try {
                val dir = java.io.File(activity.filesDir, "imported_m3u").also { it.mkdirs() }
                // The millisecond prefix keeps repeated imports under one name from overwriting
                // each other; an empty name gives, say, 1234_playlist.m3u.
                val tsName = "${System.currentTimeMillis()}_${inputM3u.value.ifEmpty { "playlist.m3u" }}"
                val saved = java.io.File(dir, tsName)
                // The picked stream is opened again because use closed the scan's stream.
                activity.contentResolver.openInputStream(pickedUri)?.use { inputStream ->
                    saved.outputStream().use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                // A null stream copies nothing, so a missing or empty file is reported as no file.
                if (!saved.exists() || saved.length() == 0L) {
                    withContext(Dispatchers.Main) {
                        importNoFileReset(activity, context, isImporting, importStatus)
                    }
                    return
                }
                credFound = Triple("file://${saved.absolutePath}", "M3U", "")
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    importFailureReset(activity, context, e, isImporting, importStatus)
                }
                return
            }
        }

        credFound?.let { (serverUrl, username, password) ->
            val import = RetrofitClient.getApi(serverUrl, username)
            val res = import.login(username, password)
            // Only auth equal to 1 counts as success; a null userInfo or any other value shows the
            // authentication error.
            if (res.userInfo?.auth == 1) {
                val finalName = inputM3u.value.trim().ifEmpty { "M3U Hesap" }
                withContext(Dispatchers.Main) {
                    importLoginSuccess(serverUrl, username, password, context, finalName, res.userInfo, playerViewModel, dashboardViewModel, activity, onImportSuccess, showPlayerDialog, isImporting)
                }
            } else {
                withContext(Dispatchers.Main) {
                    importStatusReset(activity, context, isImporting, importStatus)
                }
            }
        }
    } catch (e: Exception) {
        // Scan, network and login failures end here, while copy failures are reported by the inner
        // catch.
        withContext(Dispatchers.Main) {
            importErrorReset(activity, context, e, isImporting, importStatus)
        }
    }
}
