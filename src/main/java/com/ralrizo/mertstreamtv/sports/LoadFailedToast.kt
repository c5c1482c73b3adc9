/*
 * Turns a pending refresh into a single toast once loading ends, choosing one of two localized
 * strings by whether any matches were loaded.
 */
package com.ralrizo.mertstreamtv.sports

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.R

// Shows the outcome once a pending manual refresh has finished loading.
internal fun showLoadFailedToast(
    model: SportsViewModel, context: Context, pending: MutableState<Boolean>,
) {
    if (!pending.value) return
    if (model.isLoading.value) return
    // Cleared before the toast is shown, so later calls return early until pending is set again.
    pending.value = false
    val message = if (model.hasNoMatches.value)
        AppStrings.getLocalizedString(context, R.string.sports_guide_no_matches)
    else AppStrings.getLocalizedString(context, R.string.sync_completed)
    AppToast.showToast(context, message, 0)
}
