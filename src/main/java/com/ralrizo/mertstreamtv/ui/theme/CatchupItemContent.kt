/*
 * Draws one card of the catch-up programme row for the list index it receives, because the class
 * is itself a composable function of LazyItemScope and index. Focus comes from one interaction
 * source shared by clickable and focusable. That focus drives the scale animation, the background
 * and border colours, and a LaunchedEffect that runs CatchupFocusEffect with the shared focusState
 * and listState. Key presses go to CatchupItemKeyHandler and clicks go to CatchupItemClick, each
 * handed the card's programme and callbacks. programs and focusRequesters are both read at idx, so
 * they must line up index for index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.epg.EpgProgram

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope

import unnamed.ComposeHelpers

/**
 * Holds everything a card needs as constructor values, so one instance can serve every index of
 * the row. focusItems and focusRequester are only passed on to the key handler.
 */
class CatchupItemContent(
    private val programs: List<EpgProgram>,
    private val nowMillis: Long,
    private val focusState: MutableState<Boolean>,
    private val listState: LazyListState,
    private val cardWidth: Float,
    private val cardHeight: Float,
    private val focusRequesters: List<FocusRequester>,
    private val scope: CoroutineScope,
    private val focusItems: List<FocusRequester>,
    private val focusRequester: FocusRequester,
    private val onItemFocused: () -> Unit,
    private val onProgramClick: (EpgProgram) -> Unit,
    private val onProgramSelected: (EpgProgram, Long) -> Unit,
    private val timeFormat: SimpleDateFormat,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * The LazyItemScope parameter is named scope and shadows the CoroutineScope property, which is
     * why the key handler receives this.scope.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, idx: Int) {
        // Throws IndexOutOfBoundsException when idx is not below programs.size.
        val program = programs[idx]
        // Remembered per item so the same source survives recomposition; clickable and focusable
        // both report into it, so focusedState tracks this card alone.
        val interactionSource = remember { MutableInteractionSource() }
        val focusedState = interactionSource.collectIsFocusedAsState()
        val isFocused by focusedState
        // Start is inclusive and end exclusive: a programme running from 20:00 to 21:00 is current
        // at 20:00 but not at 21:00, so at a boundary only the next programme is marked.
        val isCurrent = nowMillis >= program.startMillis && nowMillis < program.endMillis
        // Grows the focused card by 8 percent and animates back to normal size when focus leaves.
        val scaleValue by animateFloatAsState(
            targetValue = if (isFocused) 1.08f else 1f,
            label = "epgCardScale"
        )

        // Keyed on isFocused, so the effect restarts, cancelling the previous run, each time focus
        // enters or leaves this card.
        LaunchedEffect(isFocused) {
            CatchupFocusEffect(idx, focusedState, focusState, listState)
        }

        Column(
            modifier = Modifier
                .width(cardWidth.dp)
                .height(cardHeight.dp)
                .scale(scaleValue)
                .focusRequester(focusRequesters[idx])
                .clip(RoundedCornerShape(10.dp))
                .background(
                    when {
                        // Focus is checked before isCurrent, so a focused current programme gets
                        // the stronger focus tint rather than the current-programme tint.
                        isFocused -> getThemeColor().copy(alpha = 0.22f)
                        isCurrent -> getThemeColor().copy(alpha = 0.08f)
                        else -> Color.White.copy(alpha = 0.04f)
                    }
                )
                .border(
                    width = 1.5.dp,
                    color = when {
                        isFocused -> getThemeColor()
                        isCurrent -> getThemeColor().copy(alpha = 0.35f)
                        else -> Color.White.copy(alpha = 0.08f)
                    },
                    shape = RoundedCornerShape(10.dp)
                )
                .then(
                    ComposeHelpers.keyInputModifier(
                        Modifier,
                        CatchupItemKeyHandler(
                            idx = idx,
                            focusItems = focusItems,
                            onItemFocused = onItemFocused,
                            onProgramClick = onProgramClick,
                            program = program,
                            onProgramSelected = onProgramSelected,
                            scope = this.scope,
                            listState = listState,
                            focusRequesters = focusRequesters,
                            focusRequester = focusRequester
                        )
                    )
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = CatchupItemClick(onProgramClick, program, onProgramSelected)
                )
                .focusable(interactionSource = interactionSource)
                .padding(horizontal = 8.dp, vertical = 5.dp)
        ) {
            val startDate = Date(program.startMillis)
            val endDate = Date(program.endMillis)
            // Both times use the one shared SimpleDateFormat, so whatever pattern the caller set
            // applies to every card.
            androidx.tv.material3.Text(
                text = "${timeFormat.format(startDate)} - ${timeFormat.format(endDate)}",
                color = if (isFocused || isCurrent) getThemeColor() else Color.Gray,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(2.dp))
            androidx.tv.material3.Text(
                text = decodeBase64Text(program.title),
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(2.dp))
            // Whole minutes, truncated and at least 1: 2,700,000 ms gives 2,700,000 / 60000 = 45,
            // 119,999 ms gives 1, and a zero or negative span also shows 1.
            val durationMinutes = maxOf(1, ((program.endMillis - program.startMillis) / 60000L).toInt())
            androidx.tv.material3.Text(
                text = "${durationMinutes} dk",
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 9.sp,
                maxLines = 1
            )
        }
    }
}
