/*
 * Restores one chosen Drive backup on the IO dispatcher, then clears the loading flag and shows
 * the resulting message. If restoreBackupMessage reports the backup restored, it waits 1200 ms so
 * the message can be seen, then recreates the activity when one was given, which applies it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.sync.DriveSyncHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun restoreSelectedBackup(
    activity: Activity?,
    context: Context,
    accountEmail: String,
    entry: DriveSyncHelper.DriveBackupEntry,
    isDriveLoading: MutableState<Boolean>,
    driveMessage: MutableState<String?>
) {
    val restored = Ref.BooleanRef()
    val message = withContext(Dispatchers.IO) {
        restoreBackupMessage(context, accountEmail, entry, restored)
    }
    isDriveLoading.value = false
    driveMessage.value = message
    if (restored.element) {
        delay(1200)
        activity?.recreate()
    }
}
