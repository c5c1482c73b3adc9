/*
 * Calls refresh unless one is already running while matches exist.
 */
package com.ralrizo.mertstreamtv.sports

internal fun refreshIfIdle(model: SportsViewModel) {
    if (!model.isRefreshing || model.hasNoMatches.value) {
        model.refresh()
    }
}
