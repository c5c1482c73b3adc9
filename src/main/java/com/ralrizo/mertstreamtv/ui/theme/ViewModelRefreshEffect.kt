/*
 * Hands the given context to the view model's fetch of grouped live categories.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

private suspend fun ViewModelRefreshEffect(viewModel: LivePlayerViewModel, context: Context) {
    viewModel.fetchGroupedLiveCategoriesIfMultiAccount(context)
}
