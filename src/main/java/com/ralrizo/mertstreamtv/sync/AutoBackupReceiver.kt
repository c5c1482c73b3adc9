/*
 * Woken by the alarm of AutoBackupManager: while auto backup is on, writes the settings backup
 * file through BackupHelper, off the main thread.
 */
package com.ralrizo.mertstreamtv.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.ralrizo.mertstreamtv.BackupHelper
import com.ralrizo.mertstreamtv.PrefsHelper

class AutoBackupReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appContext = context.applicationContext
        if (!PrefsHelper.isAutoBackupEnabled(appContext)) return
        val pending = goAsync()
        Thread {
            try {
                Log.d("AutoBackupReceiver", BackupHelper.exportBackupToDownloads(appContext))
            } catch (e: Exception) {
                Log.e("AutoBackupReceiver", "auto backup failed", e)
            } finally {
                pending?.finish()
            }
        }.start()
    }
}
