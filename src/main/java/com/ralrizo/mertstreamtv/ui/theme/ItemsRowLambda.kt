/*
 * Draws one row of a lazy list of user-agent presets. The row looks up its preset by index and
 * compares its value with selectedKey to decide whether it is the current choice. One interaction
 * source feeds both clickable and focusable, so D-pad focus changes restyle the row. Clicking runs
 * a remembered PresetSelectAction. Selected rows get a full theme-colour border, bold themed text
 * and a check icon.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class ItemsRowLambda(
    private val items: List<UserAgentPresets.Preset>,
    private val selectedKey: String?,
    private val context: Context,
    private val account: Account,
    private val selectionState: MutableState<UserAgentPresets.Preset?>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or this lookup throws.
        val preset = items[index]
        // Two nulls compare equal, so a null selectedKey marks the preset whose value is null as
        // selected. For example, value "x" with selectedKey "x" is selected.
        val selected = preset.value == selectedKey
        // This source is remembered so it survives recomposition, and focus collected from it
        // reflects this row.
        val source = remember { MutableInteractionSource() }
        val focused by source.collectIsFocusedAsState()
        // The action is cached per context, account and preset, so recomposition reuses it instead
        // of building a new handler.
        val action = remember(context, account, preset) {
            PresetSelectAction(context, account, preset, selectionState)
        }
        // Border priority is selected, then focused, then idle, so a focused selected row keeps
        // the solid theme colour. With indication null, focus styling is the only visual feedback.
        val itemModifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (focused) getThemeColor().copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
                RectangleShape
            )
            .border(
                1.dp,
                if (selected) {
                    getThemeColor()
                } else if (focused) {
                    getThemeColor().copy(alpha = 0.5f)
                } else {
                    Color.White.copy(alpha = 0.05f)
                },
                RoundedCornerShape(8.dp)
            )
            .clickable(interactionSource = source, indication = null, onClick = action)
            .focusable(interactionSource = source)
            .padding(12.dp)
        // A null preset value shows a fixed localized label instead of the preset name.
        val label = if (preset.value == null) AppStrings.composeString(R.string.user_agent_default) else preset.label
        val color = if (selected) getThemeColor() else Color.White
        val weight = if (selected) FontWeight.Bold else FontWeight.Normal
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = itemModifier
        ) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = color,
                fontSize = 14.sp,
                fontWeight = weight
            )
            // The check icon appears only on the selected row.
            if (selected) {
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = getThemeColor()
                )
            }
        }
    }
}
