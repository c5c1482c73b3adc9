/*
 * Requests a sports refresh when the composable enters with a given view model, and runs again
 * only if the model instance changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.ralrizo.mertstreamtv.sports.SportsViewModel

/**
 * Triggers a refresh of the sports data via [SportsViewModel].
 *
 * The refresh is skipped only when [SportsViewModel.isRefreshing] is set
 * and [SportsViewModel.hasNoMatches] is false.
 *
 * @param model the sports view model
 */
@Composable
internal fun SportsRefreshEffect(model: SportsViewModel) {
    LaunchedEffect(model) {
        // Even while a refresh is running, refresh is called again if there are no matches.
        if (!model.isRefreshing || model.hasNoMatches.value) {
            model.refresh()
        }
    }
}
