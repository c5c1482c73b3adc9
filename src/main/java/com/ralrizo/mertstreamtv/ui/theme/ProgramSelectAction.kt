/*
 * Callback bound to one channel that, given a program, stores that channel and program as a pair
 * in the selected-program state, replacing any earlier selection.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.epg.EpgProgram
import com.ralrizo.mertstreamtv.model.LiveStream

private class ProgramSelectAction(
    private val stream: LiveStream,
    private val selectedProgramState: MutableState<Pair<LiveStream, EpgProgram>?>
) : Function1<EpgProgram, Unit> {
    override fun invoke(p: EpgProgram) {
        selectedProgramState.value = stream to p
    }
}
