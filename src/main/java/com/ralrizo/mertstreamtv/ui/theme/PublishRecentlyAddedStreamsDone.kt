/*
 * Marks the series prefetch as finished by setting seriesPrefetching to false.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal fun DashboardViewModel.publishRecentlyAddedStreamsDone() {
    seriesPrefetching.value = false
}
