/*
 * Calls fetchGroupedLiveCategoriesIfMultiAccount on the view model with the stored context; it
 * keeps no state of its own.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

class GroupedCategoryFetch(
    private val viewModel: LivePlayerViewModel,
    private val context: Context
) {
    fun run() {
        viewModel.fetchGroupedLiveCategoriesIfMultiAccount(context)
    }
}
