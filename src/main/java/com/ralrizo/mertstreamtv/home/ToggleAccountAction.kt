/*
 * Flips a section's on/off flag, writing it both to the observable map the UI reads and to
 * HomePrefs, then may name that section in the dialog state.
 */
package com.ralrizo.mertstreamtv.home

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal fun accountToggleHandler(
    on: Boolean,
    enabled: SnapshotStateMap<String, Boolean>,
    id: String,
    context: Context,
    countable: Set<String>,
    accountTotal: Int,
    countDialogFor: MutableState<String?>
) {
    // on is the state before the tap, so !on below means switching on.
    val new = !on
    enabled[id] = new
    HomePrefs.set(context, HomePrefs.prefKeyFor(id), new)
    // Turning a countable section on with more than one account opens the count picker.
    if (!on && id in countable && accountTotal > 1) countDialogFor.value = id
}
