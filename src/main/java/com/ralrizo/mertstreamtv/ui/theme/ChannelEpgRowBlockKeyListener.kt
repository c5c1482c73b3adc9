/*
 * Key handler for one program block in a guide row. A key-down of D-pad center or Enter hands that
 * block's program to onClick and consumes the event.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.epg.EpgProgram

internal class ChannelEpgRowBlockKeyListener(
    private val onClick: (EpgProgram) -> Unit,
    private val block: GridBlock.ProgramBlock
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        return if (event.type == KeyEventType.KeyDown &&
            (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
                keyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)
        ) {
            // The block is fixed when the listener is built, so each rendered block needs its own
            // listener.
            onClick(block.program); true
        } else false
    }

}
