/*
 * Draws one cell of a channel's EPG row in a lazy list, choosing the layout from the kind of
 * GridBlock at the given index. A gap becomes an empty spacer, missing data becomes a fixed
 * placeholder, and a program becomes a focusable tile. Gap and program widths share one scale of
 * 3.2 dp per minute. A tile's click or confirm key hands its program to onProgramClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.epg.EpgProgram
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.hasCatchup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * currentTime is the instant every live or past check compares against, and index must lie within
 * items or the lookup throws.
 */
@Composable
internal fun LazyItemScope.ChannelEpgRowItemContent(
    items: List<GridBlock>,
    index: Int,
    currentTime: Long,
    stream: LiveStream,
    onProgramClick: (EpgProgram) -> Unit
) {
    val block = items[index]
    when (block) {
        is GridBlock.GapBlock -> {
            // 80 dp per 25 minutes gives 3.2 dp per minute with no minimum, so a 10-minute gap is
            // 32 dp wide.
            Box(
                modifier = Modifier.width(width = (block.minutes * (80.dp.value / 25f)).dp)
                    .fillMaxHeight()
            )
        }
        is GridBlock.NoData -> {
            // The placeholder has a fixed 220 dp width that does not depend on time, and it uses
            // the same vertical inset and corner radius as program tiles.
            Box(
                modifier = Modifier.width(width = 220.dp)
                    .fillMaxHeight()
                    .padding(vertical = 8.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(
                        shape = RectangleShape, 
                        color = Color.White.copy(alpha = 0.03f)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = AppStrings.composeString(R.string.epg_no_data),
                    color = Color.Gray,
                    fontSize = 11.sp
                )
            }
        }
        is GridBlock.ProgramBlock -> {
            val prog = block.program
            // A program is live when now falls in [start, end), and the end instant itself already
            // counts as past, so live and past never both hold.
            val isLive = prog.startMillis <= currentTime && prog.endMillis > currentTime
            val isPast = prog.endMillis <= currentTime
            // Catch-up styling applies only to finished programs on streams that support it, so
            // live and future programs never get it.
            val hasCatchup = stream.hasCatchup && isPast
            
            // The formatter is remembered so it is built once rather than on every recomposition,
            // and it formats 24-hour times in the default locale and time zone.
            val timeFormat = remember { 
                SimpleDateFormat("HH:mm", Locale.getDefault())
            }
            // Integer division floors to whole minutes, and the floor of 1 covers very short or
            // reversed times, so 90 seconds gives 1 minute.
            val durationMins = ((prog.endMillis - prog.startMillis) / 60000L)
                .toInt()
                .coerceAtLeast(1)
            // Programs use the same 3.2 dp per minute as gaps but are never narrower than 140 dp.
            // For example, 30 minutes gives 96, which is raised to 140, while 60 minutes gives
            // 192.
            val blockWidth = (durationMins * (80.dp.value / 25f)).coerceAtLeast(140f)

            // clickable and focusable share this one source, so isFocused follows this tile's
            // focus and drives the scale, colours and text styling.
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused by interactionSource.collectIsFocusedAsState()
            
            val focusScale by animateFloatAsState(
                targetValue = if (isFocused) 1.03f else 1f,
                label = "epgProgramScale"
            )

            // Modifier order matters here. The outer vertical padding spaces the tile within the
            // row, clip comes before background so the fill is rounded, and the last padding
            // insets the text. clickable has no ripple, so focus shows only through scale, fill
            // and border.
            Box(
                modifier = Modifier.width(width = blockWidth.dp)
                    .fillMaxHeight()
                    .padding(vertical = 8.dp)
                    .scale(focusScale)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(
                        shape = RectangleShape,
                        color = when {
                            // The branch order sets priority: focus beats live and live beats
                            // catch-up, so a focused live tile shows the focus colour.
                            isFocused -> AppPrimaryLight
                            isLive -> Color(0xFF332310)
                            hasCatchup -> Color(0xFF252830)
                            else -> Color(0xFF1E222A)
                        }
                    )
                    .border(
                        width = if (isFocused) 2.dp else 1.dp,
                        color = when {
                            isFocused -> Color.White.copy(alpha = 0.9f)
                            isLive -> Color(0xFFFFA726).copy(alpha = 0.65f)
                            else -> Color.Transparent
                        },
                        shape = RoundedCornerShape(8.dp)
                    )
                    // DPAD center / enter opens the program like a click
                    .onKeyEvent {
                        // Only a key-down of code 23 or 66 opens the program, and returning true
                        // consumes it, while false lets other keys, such as arrows, pass on.
                        if (it.type == KeyEventType.KeyDown &&
                            (it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER)
                        ) {
                            onProgramClick(prog)
                            true
                        } else {
                            false
                        }
                    }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { 
                            onProgramClick(prog)
                        }
                    )
                    .focusable(interactionSource = interactionSource)
                    .padding(horizontal = 8.dp, vertical = 6.dp)
            ) {
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The two checks are exclusive, so a tile shows at most one prefix: a text
                        // badge when live, or a history icon when finished with catch-up.
                        if (isLive) {
                            Text(
                                text = "● ${AppStrings.composeString(R.string.epg_live)}",
                                fontSize = 9.sp,
                                color = if (isFocused) Color(0xFFFF3B30) else Color(0xFFFFA726),
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                        } else if (hasCatchup) {
                            Icon(
                                imageVector = Icons.Default.History,
                                contentDescription = null,
                                tint = if (isFocused) Color(0xFF121212) else AppPrimaryLight.copy(alpha = 0.9f),
                                modifier = Modifier.size(10.dp)
                            )
                            Spacer(modifier = Modifier.width(3.dp))
                        }
                        
                        Text(
                            text = "${timeFormat.format(Date(prog.startMillis))}-${timeFormat.format(Date(prog.endMillis))}",
                            fontSize = 9.sp,
                            color = if (isFocused) Color(0xFF121212).copy(alpha = 0.7f) else Color.White.copy(alpha = 0.5f),
                            maxLines = 1
                        )
                    }
                    // A blank title falls back to "?" so the tile never renders empty, and long
                    // titles wrap to two lines before ending in an ellipsis.
                    Text(
                        text = prog.title.ifBlank { "?" },
                        fontSize = 12.sp,
                        color = if (isFocused) Color(0xFF121212) else if (isLive) Color.White else Color.White.copy(alpha = 0.85f),
                        fontWeight = if (isFocused) FontWeight.Bold else FontWeight.Normal,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}
