/*
 * Click action for a program item: reports its start time to onTimeSelected, then its start time
 * and title to onProgramSelected, the same as the select key.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.epg.EpgProgram

internal class CatchupProgramClick(
    private val onTimeSelected: Function1<Long, Unit>,
    private val program: EpgProgram,
    private val onProgramSelected: Function2<Long, String, Unit>
) : Function0<Unit> {
    override fun invoke() {
        onTimeSelected.invoke(program.startMillis)
        onProgramSelected.invoke(program.startMillis, program.title)
    }
}
