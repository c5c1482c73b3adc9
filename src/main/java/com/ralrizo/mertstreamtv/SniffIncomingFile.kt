/*
 * Classifies an incoming file as "m3u", "backup" or "unknown" and returns that with its display
 * name. It first queries the display name, then inspects the first lines of content. It falls back
 * to the file extension only when the content decided nothing. Each stage catches its own
 * exceptions, so a failure just leaves that stage's default.
 */
package com.ralrizo.mertstreamtv

import android.net.Uri
import android.util.Log
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

fun sniffIncomingFile(activity: MainActivity, uri: Uri): Pair<String, String> {
    val context = activity
    var fileName = ""
    try {
        // The query may return null; use closes the cursor.
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
            // getColumnIndex returns -1 when the column is absent and moveToFirst fails on an
            // empty cursor; either way the name stays empty.
            if (nameIndex >= 0 && cursor.moveToFirst()) {
                fileName = cursor.getString(nameIndex) ?: ""
            }
        }
    } catch (e: Exception) {
        Log.w("DemoStream", "sniffIncomingFile: dosya adı okunamadı", e)
    }

    var sniffType = "unknown"
    try {
        activity.contentResolver.openInputStream(uri)?.use { stream ->
            val bufferedReader = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192)
            var line: String? = null
            var lineCount = 0
            // Yalnızca ilk 5 satıra bakılır
            while (bufferedReader.readLine().also { line = it } != null && lineCount < 5) {
                val currentLine = line!!.trim()
                lineCount++
                when {
                    // An #EXTM3U header decides at once.
                    currentLine.startsWith("#EXTM3U") -> {
                        sniffType = "m3u"
                        break
                    }
                    // With limit 3, exactly three parts means at least two pipes. For example,
                    // "int|key|42" has the tag "int" and is a backup. "a|b" gives two parts and is
                    // skipped. A line with an unlisted tag keeps the loop going.
                    currentLine.split("|", limit = 3).size == 3 -> {
                        val typeTag = currentLine.split("|", limit = 3)[0]
                        if (listOf("string", "boolean", "int", "long", "float", "set").contains(typeTag)) {
                            sniffType = "backup"
                            break
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        Log.w("DemoStream", "sniffIncomingFile: içerik okunamadı", e)
        // A read failure resets the type so the extension check below decides.
        sniffType = "unknown"
    }
    if (sniffType == "unknown") {
        val isSpecializedDbFile = fileName.lowercase(Locale.ROOT).let { lowerFileName ->
            lowerFileName.endsWith(".m3u") || lowerFileName.endsWith(".m3u8")
        }
        if (isSpecializedDbFile) {
            sniffType = "m3u"
        } else if (fileName.lowercase(Locale.ROOT).let { it.endsWith(".txt") || it.endsWith(".msb") || it.endsWith(".json") }) {
            sniffType = "backup"
        }
    }

    return Pair(sniffType, fileName)
}
