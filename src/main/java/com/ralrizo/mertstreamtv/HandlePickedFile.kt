/*
 * Reads the activity's picked Uri and sniffs it on the IO dispatcher. It then publishes the
 * detected type and name, and opens the backup or M3U sheet. An unknown type clears the Uri and
 * shows an invalid-file toast.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handlePickedFile(
    activity: MainActivity,
    context: Context,
    detectedType: MutableState<String?>,
    detectedFileName: MutableState<String?>,
    showBackupSheet: MutableState<Boolean>,
    showM3uSheet: MutableState<Boolean>
) {
    val uri = activity.pickedUriState.value
    // With no Uri only the type is cleared; the previous file name is left as it was.
    if (uri == null) { detectedType.value = null; return }
    // The resolver query and stream read block, so they run on IO while this coroutine suspends.
    val result = withContext(Dispatchers.IO) { sniffIncomingFile(activity, uri) }
    val (type, name) = result
    detectedType.value = type
    detectedFileName.value = name
    when {
        type == "backup" -> showBackupSheet.value = true
        type == "m3u"    -> showM3uSheet.value = true
        else             -> {
            // Only the unknown case clears the Uri; for backup and m3u it stays set.
            activity.pickedUriState.value = null
            AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.error_invalid_file), android.widget.Toast.LENGTH_SHORT)
        }
    }
}
