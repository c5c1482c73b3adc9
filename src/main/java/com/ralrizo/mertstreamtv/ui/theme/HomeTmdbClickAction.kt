/*
 * Click callback that holds one result and its selected flag, so invoking it passes both to the
 * shared onClick handler.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.TmdbResult

internal class HomeTmdbClickAction(
    private val onClick: (TmdbResult, Boolean) -> Unit,
    private val result: TmdbResult,
    private val selected: Boolean
) : () -> Unit {
    override fun invoke() {
        onClick(result, selected)
    }
}
