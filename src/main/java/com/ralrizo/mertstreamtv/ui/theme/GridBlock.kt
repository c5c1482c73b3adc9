/*
 * Cell kinds for a program grid row: no data, a gap measured in minutes, or an EpgProgram entry.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.epg.EpgProgram

internal sealed class GridBlock {
    object NoData : GridBlock()
    data class GapBlock(val minutes: Int) : GridBlock()
    data class ProgramBlock(val program: EpgProgram) : GridBlock()
}
