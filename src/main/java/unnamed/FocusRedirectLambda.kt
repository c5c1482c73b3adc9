/*
 * Supplies focus-entry behavior for a row list. Branch 1 receives FocusProperties and passes d a
 * branch-0 instance built from the same list, requesters and index. Branch 0 picks which
 * FocusRequester to return when focus arrives.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusRedirectLambda(
    val focusStates: SnapshotStateList<Boolean>,
    val rowRequesters: List<FocusRequester>,
    val focusIndex: MutableIntState,
    val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 -> {
                value as FocusDirection
                val index = focusIndex.intValue
                // focusIndex is checked against each list separately, so an index of 3 with two
                // focus states yields false and falls back to FocusRequester.b.
                val isRowFocused = if (index >= 0 && index < focusStates.size) focusStates[index] else false
                // Enters the remembered row when it was focused, otherwise uses the default target
                val requester: FocusRequester
                if (isRowFocused) {
                    val rowIndex = focusIndex.intValue
                    requester = if (rowIndex >= 0 && rowIndex < rowRequesters.size) rowRequesters[rowIndex] else FocusRequester.Default
                } else {
                    requester = FocusRequester.Default
                }
                return requester
            }
            else -> {
                val properties = value as FocusProperties
                val redirect = FocusRedirectLambda(focusStates, rowRequesters, focusIndex, 0)
                properties.enter = { redirect(it) as FocusRequester }
                return Unit
            }
        }
    }

}
