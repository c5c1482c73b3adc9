/*
 * Copies a non-empty query into searchQueryState; an empty query keeps the previous value.
 */
package com.ralrizo.mertstreamtv.ui.theme

private fun syncQueryState(
    query: String,
    searchQueryState: androidx.compose.runtime.MutableState<String>,
) {
    if (query.isNotEmpty()) {
        searchQueryState.value = query
    }
}
