/*
 * Compose button content that draws a file icon and then a localized label from string resources.
 * The icon color follows a shared boolean state: the accent color when it is true and a fixed
 * muted color otherwise. Reading that state during composition makes this lambda recompose
 * whenever the state flips. The label color is fixed and does not depend on the state. When
 * composition can skip and no input changed, nothing is redrawn and the group end is skipped to.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.InsertDriveFile
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import com.ralrizo.mertstreamtv.R
import unnamed.UiHelpers

// Button content: file icon, tinted while the state is true, followed by a dimmed label.
internal class AccountFileButtonLabel(
    val selectedState: MutableState<Boolean>
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        val changed = p3
        val composer = p2
        // When the changed bits show that no parameter changed and the composer allows skipping,
        // both emits are bypassed and the earlier output is kept.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            val focused = selectedState.value
            // The state is read here, inside composition, so changing it triggers recomposition of
            // this content and swaps the icon tint.
            val iconColor = if (focused) AccentColor else Color.White.copy(alpha = 0.4f)
            val vector = Icons.AutoMirrored.Filled.InsertDriveFile
            val modifier = Modifier.Companion
            IconKt.b(
                vector,
                null,
                SizeKt.q(
                    modifier,
                    18f
                ),
                iconColor,
                composer,
                432,
                0
            )
            // The helper receives the composer for the string lookup and returns the text that the
            // Text call below draws.
            val text = UiHelpers.spacerAndString(
                modifier,
                10,
                composer,
                R.string.account_choose_file,
                composer
            )
            // This is the same muted color the icon uses when the state is false, so an unselected
            // icon and the label match.
            val textColor = Color.White.copy(alpha = 0.4f)
            TextKt.b(
                text,
                null,
                textColor,
                TextUnitKt.b(14),
                null,
                FontWeight.SemiBold,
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
                composer,
                200064,
                0,
                131026
            )
            return
        }
        // This is reached only when skipping is allowed and nothing changed.
        composer.skipToGroupEnd()
    }
}
