/*
 * Moves a section one place later by passing +1 to move.
 */
package com.ralrizo.mertstreamtv.home

import android.content.Context
import androidx.compose.runtime.MutableState

private fun accountMoveDownHandler(
    id: String,
    context: Context,
    order: MutableState<List<String>>
) {
    move(context, order, id, +1)
}
