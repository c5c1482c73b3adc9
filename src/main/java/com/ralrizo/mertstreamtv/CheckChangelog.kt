/*
 * Compares the installed version code with the one saved in SharedPreferences to decide whether to
 * show the changelog. The first run only records the current version, for example nothing stored
 * and version 7 saves 7. Later runs set the flag when the stored value is lower, for example
 * stored 5 and current 7.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState

fun checkChangelog(context: Context, showChangelog: MutableState<Boolean>) {
    val currentVersionCode = try {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // toInt keeps only the low 32 bits of the long version code.
            pInfo.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            pInfo.versionCode
        }
    } catch (e: Exception) {
        -1
    }

    val realPrefs = context.getSharedPreferences("demo_stream_prefs", Context.MODE_PRIVATE)
    val lastSeenVersion = realPrefs.getInt("last_seen_changelog_version_code", -1)

    if (lastSeenVersion == -1) {
        realPrefs.edit().putInt("last_seen_changelog_version_code", currentVersionCode).apply()
    } else if (lastSeenVersion < currentVersionCode) {
        showChangelog.value = true
    }
}
