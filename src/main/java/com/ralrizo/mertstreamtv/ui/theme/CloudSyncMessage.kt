/*
 * Runs one Drive operation picked by the operation string and returns the message to show, or null
 * when the caller should show the backup list instead. Failures of the final restore branch are
 * reported through restoreFailed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.sync.DriveSyncHelper
import kotlin.jvm.internal.Ref

internal suspend fun cloudSyncMessage(
    operation: String,
    context: Context,
    accountEmail: String,
    restoreFailed: Ref.BooleanRef,
    backupList: MutableState<List<DriveSyncHelper.DriveBackupEntry>>,
    hasBackups: MutableState<Boolean>
): String? {
    // An upload reports only success or the generic error and never touches restoreFailed.
    if (operation == "upload") {
        val success = DriveSyncHelper.uploadBackup(context, accountEmail)
        return if (success) {
            AppStrings.getLocalizedString(context, R.string.drive_backup_success)
        } else {
            AppStrings.getLocalizedString(context, R.string.error_generic)
        }
    }

    if (operation == "list_restore") {
        val list = DriveSyncHelper.listBackups(accountEmail)
        // Stored even when empty, so an earlier list is replaced.
        backupList.value = list
        // A non-empty list returns null so no message hides the list. This code sets hasBackups to
        // true but never back to false.
        return if (list.isNotEmpty()) {
            hasBackups.value = true
            null
        } else {
            AppStrings.getLocalizedString(context, R.string.drive_no_cloud_backup)
        }
    }

    // Any operation other than "upload" or "list_restore" falls through to downloadAndRestore,
    // which takes no file id and returns null once the newest backup is restored.
    val result = DriveSyncHelper.downloadAndRestore(context, accountEmail)
    return when (result) {
        null -> AppStrings.getLocalizedString(context, R.string.backup_restored_restart)

        "no_backup" -> AppStrings.getLocalizedString(context, R.string.drive_no_cloud_backup)
        else -> {
            restoreFailed.element = true
            AppStrings.getLocalizedString(context, R.string.error_generic)
        }
    }
}
