/*
 * Invoking it makes filter the selected value, the same thing FilterEnterHandler does on Enter.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.runtime.MutableState

internal class FilterSelectAction(
    private val filter: SportFilter,
    private val selected: MutableState<SportFilter>,
) : () -> Unit {
    override fun invoke() { selected.value = filter }
}
