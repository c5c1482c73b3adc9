/*
 * Runs a full playlist refresh using the stored password and reports the outcome in a short toast.
 * The refresh counter goes up whenever the engine returns, and isRefreshing is cleared however the
 * call ends.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine

/**
 * Performs the actual refresh work and reports the result in a toast.
 */
internal suspend fun doRefresh(
    context: Context,
    baseUrl: String,
    username: String,
    refreshCount: MutableIntState,
    isRefreshing: MutableState<Boolean>,
) {
    try {
        val billingWarning = UniversalPlaylistEngine.performFullPlaylistRefresh(
            context,
            baseUrl,
            username,
            PrefsHelper.getPassword(context),
        )
        // The counter rises even when a warning comes back: a null result shows the updated toast,
        // while a result such as "x" shows the failure format filled with "x".
        refreshCount.intValue++
        val toastMessage = if (billingWarning == null) {
            AppStrings.getLocalizedString(
                context,
                R.string.auto_refresh_updated_toast,
            )
        } else {
            AppStrings.getLocalizedStringWithArgs(
                context,
                R.string.refresh_failed_error_format,
                billingWarning,
            )
        }
        AppToast.showToast(context, toastMessage, Toast.LENGTH_SHORT)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A thrown exception skips the counter increment; if its message is null, the failure
        // format is filled with an empty string.
        AppToast.showToast(
            context,
            AppStrings.getLocalizedStringWithArgs(
                context,
                R.string.refresh_failed_error_format,
                e.message ?: "",
            ),
            Toast.LENGTH_SHORT,
        )
    } finally {
        // This runs after success, a returned warning or a caught exception alike, so the flag is
        // false once this function finishes.
        isRefreshing.value = false
    }
}
