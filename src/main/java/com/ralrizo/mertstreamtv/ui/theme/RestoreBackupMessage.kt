/*
 * Downloads and restores the chosen Drive backup by its file id and turns the helper's result into
 * a localized message. A null result means the restore failed; this is also reported through
 * restoreFailed so the caller can react. Any other non-null result except "no_backup" gives the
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
    restoreFailed: Ref.BooleanRef
): String {
    val result = DriveSyncHelper.downloadAndRestoreById(context, accountEmail, entry.fileId)
    return when (result) {
        null -> {
            restoreFailed.element = true
            AppStrings.getLocalizedString(context, R.string.drive_restore_error)
        }

        "no_backup" -> AppStrings.getLocalizedString(context, R.string.drive_no_cloud_backup)
        else -> AppStrings.getLocalizedString(context, R.string.error_generic)
    }
}
