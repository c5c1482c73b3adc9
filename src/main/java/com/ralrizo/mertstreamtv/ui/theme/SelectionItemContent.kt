/*
 * Renders one focusable row with a premium icon, a label and, when selected, a check mark. Its
 * background and border reflect focus and selection, and activating it runs the action from
 * PremiumLogoutAction with the context and both premium visibility states. One interaction source
 * feeds both clickable and focusable, so the focus tracked for styling is the same focus the
 * remote moves.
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.WorkspacePremium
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R
import unnamed.PremiumLogoutAction

@Composable
private fun SelectionItemContent(
    isSelected: Boolean,
    context: Context,
    showPremiumOptions: MutableState<Boolean>,
    showPremiumContent: MutableState<Boolean>
) {
    // The source is remembered so it survives recomposition; a new one on each pass would lose the
    // focus state collected below.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Ripple indication is off, so the background and border changes are the only feedback for
    // focus and clicks, and the click action is remembered per context, so it is rebuilt only when
    // the context changes.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(
                when {
                    // Focus takes priority over selection, so a row that is both focused and
                    // selected shows the theme tint rather than the white fill.
                    isFocused -> getThemeColor().copy(alpha = 0.15f)
                    isSelected -> Color.White.copy(alpha = 0.08f)
                    else -> Color.White.copy(alpha = 0.03f)
                }
            )
            .border(
                width = 2.dp,
                color = when {
                    // The border follows the same order, so the focused row gets a solid
                    // theme-colored outline at 2 dp.
                    isFocused -> getThemeColor()
                    isSelected -> Color.White
                    else -> Color.White.copy(alpha = 0.05f)
                },
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = remember(context) { PremiumLogoutAction(context, showPremiumOptions, showPremiumContent, 0) }.let { action -> { action() } }
            )
            .focusable(interactionSource = interactionSource)
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.WorkspacePremium,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color(0xFFFFC107)
        )

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) lets the label take the leftover width, which pushes the check mark to the
        // end of the row.
        Text(
            text = stringResource(id = R.string.uyktsyor),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            color = Color.White,
            modifier = Modifier.weight(1f)
        )

        // Selection adds only this check mark; the icon and label look the same either way.
        if (isSelected) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = getThemeColor()
            )
        }
    }
}
