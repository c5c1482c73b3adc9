/*
 * Row content for a button label: each invocation draws one text from a string resource. Its color
 * follows the focus state given at construction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import com.ralrizo.mertstreamtv.AppStrings

class ButtonLabelContent(
    isFocused: MutableState<Boolean>
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * It is kept as read-only State. Reading value inside invoke ties the color to the caller's
     * MutableState, so a focus change recolors the label.
     */
    private val isFocused: State<Boolean> = isFocused

    override fun invoke(scope: RowScope, composable: Composer, bitmask: Int) {
        // When both this bitmask test and the composer check hold, composable.v() runs and no text
        // is emitted for this call.
        if ((bitmask and 17) == 16 && composable.r()) {
            composable.v()
            return
        }
        // Only the string, color, size and weight are set here; isFocused picks between the two
        // colors each time this runs.
        TextKt.b(
            AppStrings.composeString(composable, 2131886416),
            null,
            if (isFocused.value) Color.Black else Color.White,
            TextUnitKt.b(13),
            null,
            FontWeight.Bold,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composable,
            199680,
            0,
            131026
        )
    }
}
