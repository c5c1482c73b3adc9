/*
 * Turns one resolved stream into a user-facing outcome: a success starts playback, and the
 * account-not-found and account-expired cases set errorMessage to a localized string read through
 * the given context.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal fun handleResolvedStream(
    resolved: ResolvedStream,
    play: (String, String, String?, Long?, Long?) -> Unit,
    context: Context,
    loadingOverlay: MutableState<Long?>,
    selectedFolderId: MutableState<Long?>,
    errorMessage: MutableState<String?>
) {
    when (resolved) {
        is ResolvedStream.Success -> {
            // The account name is used when present, otherwise its user; the third argument is
            // always null, and the overlay and folder values are read at call time.
            play(resolved.streamUrl, resolved.account.name ?: resolved.account.user, null, loadingOverlay.value, selectedFolderId.value)
        }
        ResolvedStream.AccountNotFound -> {
            errorMessage.value = AppStrings.getLocalizedString(context, R.string.error_account_not_found)
        }
        ResolvedStream.AccountExpired -> {
            errorMessage.value = AppStrings.getLocalizedString(context, R.string.error_account_expired)
        }
    }
}
