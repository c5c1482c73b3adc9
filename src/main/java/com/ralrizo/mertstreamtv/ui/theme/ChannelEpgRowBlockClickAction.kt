/*
 * Click handler that passes its fixed block's program to onClick, matching the Enter-key path.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.epg.EpgProgram

internal class ChannelEpgRowBlockClickAction(
    private val onClick: (EpgProgram) -> Unit,
    private val block: GridBlock.ProgramBlock
) : () -> Unit {

    override fun invoke() = onClick(block.program)

}
