/*
 * A parameterless navigator bound to a context, chosen by kind. Kind 1 opens the live route that
 * MainActivityContent picks for the context; the dashboard hands it to loadFirstLiveChannel, which
 * runs it when no channel could be loaded.
 */
package com.ralrizo.mertstreamtv

import android.content.Context

class ContextNavigateAction(
    private val kind: Int,
    private val onNavigate: (String, Boolean) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The first commit builds this action with kind 1 only.
        if (kind == 1) onNavigate(MainActivityContent.getLiveRoute(context), false)
    }
}
