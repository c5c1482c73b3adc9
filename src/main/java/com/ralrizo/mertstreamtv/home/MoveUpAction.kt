/*
 * Moves a section one place earlier by passing -1 to move.
 */
package com.ralrizo.mertstreamtv.home

import android.content.Context
import androidx.compose.runtime.MutableState

internal fun accountMoveUpHandler(
    id: String,
    context: Context,
    order: MutableState<List<String>>
) {
    moveRow(context, order, id, -1)
}
