/*
 * Shows cached library rows first, read on the IO dispatcher, then refreshes from the repository
 * only when that cache is stale or empty.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.home.LibraryRepository
import com.ralrizo.mertstreamtv.home.LibraryRows

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadLibraryRows(
    rememberHomeStateChanged: Boolean,
    loggedIn: Boolean,
    profileOpen: Boolean,
    context: Context,
    regionCode: String,
    token: String?,
    rowsState: MutableState<LibraryRows>
) {
    val showLibrary = loggedIn || profileOpen
    // Returns without clearing rowsState, so earlier rows stay when rememberHomeStateChanged is
    // true or the library is hidden.
    if (rememberHomeStateChanged || !showLibrary) return

    val cached = withContext(Dispatchers.IO) {
        LibraryRepository.loadCached(context)
    }
    rowsState.value = cached

    if (!LibraryRepository.isStale(cached) && !cached.isEmpty) {
        return
    }

    val fresh = LibraryRepository.refresh(
        context = context,
        url = regionCode,
        user = token.orEmpty(),
        pass = PrefsHelper.getPassword(context)
    )
    // A null refresh result keeps the cached rows on screen.
    fresh?.let { rowsState.value = it }
}
