/*
 * Reads the saved favorites, keeps only entries typed "live", and writes their ids as a set into
 * the given Compose state, replacing the previous value on each call.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper

class LiveFavoriteIdsLoader(
    private val context: Context,
    private val liveIdsState: MutableState<Set<String>>
) {
    suspend operator fun invoke() {
        liveIdsState.value = PrefsHelper.gson
            .let { PrefsHelper.getFavorites(context) }
            .filter { it.type == "live" }
            .map { it.id }
            .toSet()
    }
}
