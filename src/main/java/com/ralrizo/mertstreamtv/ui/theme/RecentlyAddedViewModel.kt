/*
 * Keeps the recently added lists per section and the chosen section while the app runs, so a
 * section fetched once is shown again without a new load.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class RecentlyAddedViewModel : ViewModel() {
    val data = mutableStateMapOf<String, List<RecentEntry>>()
    val categoryIndex = mutableIntStateOf(0)
    /** Per section, the streamKey of the entry focused last, so a return focuses it again. */
    val statusMap = mutableStateMapOf<String, String>()
    /** The list row focused when no entry of the section is remembered. */
    val selectedIndex = mutableIntStateOf(0)
}

val BackgroundDark = BackgroundColor

/** The entries of one content type added in the last 90 days, newest first; empty on failure. */
internal suspend fun fetchRecentlyAdded(context: Context, url: String, user: String, pass: String, type: String): List<RecentEntry> {
    val cache = mutableStateMapOf<String, List<RecentEntry>>()
    loadRecentlyAdded(cache, type, mutableStateOf(false), url, user, context, type, pass)
    return cache[type] ?: emptyList()
}
