/*
 * Downloads and restores the chosen Drive backup by its file id and turns the helper's result into
 * a localized message. A null result means the backup was restored; this is also reported through
 * restored so the caller can apply it. Any other non-null result except "no_backup" gives the
 * generic error text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.sync.DriveSyncHelper
import kotlin.jvm.internal.Ref

internal suspend fun restoreBackupMessage(
    context: Context,
    accountEmail: String,
    entry: DriveSyncHelper.DriveBackupEntry,
    restored: Ref.BooleanRef
): String {
    val result = DriveSyncHelper.downloadAndRestoreById(context, accountEmail, entry.fileId)
    return when (result) {
        null -> {
            restored.element = true
            AppStrings.getLocalizedString(context, R.string.backup_restored_restart)
        }

        "no_backup" -> AppStrings.getLocalizedString(context, R.string.drive_no_cloud_backup)
        else -> AppStrings.getLocalizedString(context, R.string.error_generic)
    }
}
