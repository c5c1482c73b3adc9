/*
 * Lays out the developer settings card: a header, a focusable EPG address box, a stepper for the
 * video buffering value, and a check button with a status line beneath it. All state arrives as
 * MutableState holders owned by the caller, so changes made here (count, selectedItem) and by the
 * called actions show up on both sides. Remote-control keys are handled alongside clicks, so D-pad
 * users can open the address editor and move between the minus and plus buttons. The button label
 * and the status text recompose whenever busy, statusMessage or statusError change.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun ColumnScope.SettingsCardContent(
    scope: kotlinx.coroutines.CoroutineScope,
    context: android.content.Context,
    checking: MutableState<Boolean>, epgUrl: MutableState<String>, selectedItem: MutableState<Boolean>,
    items: List<Any>, focusIndex: MutableIntState, count: MutableIntState,
    busy: MutableState<Boolean>, statusMessage: MutableState<String>, statusError: MutableState<Boolean>,
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Icon(Icons.Filled.CalendarMonth, null, Modifier.size(20.dp), getThemeColor())
            Spacer(Modifier.width(10.dp))
            Text(AppStrings.composeString(R.string.developer_section), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(12.dp))
        run {
            // The clickable and focusable modifiers share one interaction source, so f turns true
            // while this box holds focus. That flag drives both the border color and the label
            // color.
            val s = remember { MutableInteractionSource() }; val f by s.collectIsFocusedAsState()
            // Clip comes before border so the shape and the outline share the 8dp corners, and
            // padding comes last so it insets only the text inside the border. The null indication
            // passed to clickable means no ripple is drawn, leaving the border as the focus cue.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .border(1.dp, if (f) getThemeColor() else Color.DarkGray, RoundedCornerShape(8.dp))
                    .onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyUp && (event.key == Key.DirectionCenter || event.key == Key.Enter)) {
                            // Only a KeyUp of the center or Enter key opens the editor, and
                            // returning true consumes that key. Every other key returns false, so
                            // focus navigation keeps working.
                            epgUrlEditAction(checking)
                            true
                        } else false
                    }
                    .clickable(s, null) { epgUrlEditAction(checking) }
                    .focusable(interactionSource = s)
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
            ) {
                Text(AppStrings.composeString(R.string.epg_url_label), color = if (f) getThemeColor() else Color.Gray, fontSize = 11.sp)
                Spacer(Modifier.height(2.dp))
                // A blank address shows the fixed hint text in gray. A set address is drawn in
                // white and cut to a single line with an ellipsis.
                Text(epgUrl.value.ifBlank { "https://.../epg.xml" }, color = if (epgUrl.value.isBlank()) Color.Gray else Color.White, fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
        }
        Spacer(Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(AppStrings.composeString(R.string.video_buffering_text_setting), color = Color.White, fontSize = 13.sp)
            // The focus requesters let each stepper button hand focus straight to the other on
            // left and right presses.
            val minRF = remember { FocusRequester() }; val plusRF = remember { FocusRequester() }
            val si = remember { MutableInteractionSource() }; val pi = remember { MutableInteractionSource() }
            val isMinF by si.collectIsFocusedAsState(); val isPlusF by pi.collectIsFocusedAsState()
            // The effect is keyed on both flags, so it reruns on every focus change. It sets
            // selectedItem true while either stepper button is focused and false once focus leaves
            // both.
            LaunchedEffect(isMinF, isPlusF) { selectedItem.value = isMinF || isPlusF }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // Each click lowers count by exactly one. A Right key down moves focus to the plus
                // button and is consumed; other keys pass through.
                IconButton(
                    onClick = { count.intValue-- },
                    modifier = Modifier.focusRequester(minRF).onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight) {
                            plusRF.requestFocus()
                            true
                        } else false
                    },
                    interactionSource = si,
                ) { Text("-") }
                // Positive values get a leading plus sign, so 3 shows as +3, 0 as 0, and -2 as -2
                // from its own minus sign. The fixed 28dp width keeps the buttons from shifting as
                // the number of digits changes.
                Text(if (count.intValue > 0) "+${count.intValue}" else "${count.intValue}", Modifier.width(28.dp), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                // This mirrors the minus button: each click raises count by one, and a Left key
                // down sends focus back to minus.
                IconButton(
                    onClick = { count.intValue++ },
                    modifier = Modifier.focusRequester(plusRF).onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionLeft) {
                            minRF.requestFocus()
                            true
                        } else false
                    },
                    interactionSource = pi,
                ) { Text("+") }
            }
        }
        Spacer(Modifier.height(8.dp))
        // The check action receives the busy and status holders, and the label reads busy to show
        // its spinner while the flag is set.
        TextButton(onClick = { settingsCheckAction(scope, context, busy, statusMessage, statusError) }) { LoadingButtonLabel(busy) }
        // The status line is drawn only when a message exists. statusError picks gray over the
        // theme's onSurface color.
        if (statusMessage.value.isNotEmpty()) {
            val statusColor = if (statusError.value) Color.Gray else MaterialTheme.colorScheme.onSurface
            Text(statusMessage.value, color = statusColor, fontSize = 11.sp)
        }
    }
}
