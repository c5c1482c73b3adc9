/*
 * Suspends while collecting the view model's resolved streams and hands each result to
 * handleResolvedStream. That handler never suspends, so collectLatest's cancel-on-new-value never
 * interrupts one.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.collectLatest

private suspend fun collectResolvedStreams(
    viewModel: PremiumFoldersViewModel,
    play: (String, String, String?, Long?, Long?) -> Unit,
    context: Context,
    loadingOverlay: MutableState<Long?>,
    selectedFolderId: MutableState<Long?>,
    errorMessage: MutableState<String?>
) {
    viewModel.resolvedStreams.collectLatest { resolved ->
        handleResolvedStream(resolved, play, context, loadingOverlay, selectedFolderId, errorMessage)
    }
}
