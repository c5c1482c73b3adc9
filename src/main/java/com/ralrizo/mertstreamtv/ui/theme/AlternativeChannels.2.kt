/*
 * Shows a titled vertical list of alternative live streams as pill-shaped rows, and passes the
 * stream of whichever row is clicked to onPick. An empty list draws nothing. Only the first row
 * carries the FocusRequester, and a LaunchedEffect keyed on the first stream's streamId asks that
 * row for focus shortly after it appears, so D-pad input starts on the list. Each row has its own
 * MutableInteractionSource, and its focus state drives the row's background, border, text colour
 * and weight.
 */
@file:JvmName("AlternativeChannelsKt")

package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.delay

/**
 * Alternatif yayinlari listeler; ilk satir odak alir, secilen yayin onPick ile bildirilir.
 */
@Composable
fun AlternativeChannelsPanel(
    alternatives: List<LiveStream>,
    onPick: (LiveStream) -> Unit
) {
    // Returning before any remember or LaunchedEffect means an empty list composes nothing, and
    // firstOrNull below always finds an element.
    if (alternatives.isEmpty()) return

    // One requester survives recompositions, and only the row at index 0 attaches it.
    val focusRequester = remember { FocusRequester() }
    // The effect's key: a new list whose first stream has a different id restarts the effect and
    // requests focus again, while a list with the same first id does not.
    val firstFocusableName = alternatives.firstOrNull()?.streamId

    // Ilk yayin degistiginde kisa bir gecikmeyle odagi ilk satira ver.
    LaunchedEffect(firstFocusableName) {
        // The wait lets the first row's focusRequester modifier be composed and attached before
        // focus is requested.
        delay(150)
        // runCatching swallows the exception thrown when the requester is not yet attached, so a
        // failed attempt is dropped and only retried when the first id changes.
        runCatching { focusRequester.requestFocus() }
    }

    Column(
        modifier = Modifier.padding(top = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = AppStrings.stringResource(id = R.string.alternative_channels_title),
            color = themeColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(8.dp))
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            alternatives.forEachIndexed { index, alt ->
                val interactionSource = remember { MutableInteractionSource() }
                val isFocused by interactionSource.collectIsFocusedAsState()
                // Example: a focused row gets themeColor at 22% alpha, and an unfocused one gets
                // white at 8%.
                val pillBg = if (isFocused) themeColor.copy(alpha = 0.22f)
                else Color.White.copy(alpha = 0.08f)
                // Order matters: clip before background rounds the fill, focusRequester before
                // clickable targets the clickable's focus node, and padding last insets the text
                // inside the pill; indication is null, so the colours and border are the only
                // focus feedback.
                Row(
                    modifier = Modifier
                        .width(300.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(pillBg)
                        .border(
                            if (isFocused) 1.5.dp else 0.dp, if (isFocused) themeColor else Color.Unspecified,
                            RoundedCornerShape(10.dp)
                        )
                        .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                        .clickable(interactionSource = interactionSource, indication = null) { onPick(alt) }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null name shows as empty text, cut to one ellipsized line within the 300
                    // dp row.
                    Text(
                        text = alt.name ?: "",
                        color = if (isFocused) Color.White else Color.White.copy(alpha = 0.85f),
                        fontSize = 13.sp,
                        fontWeight = if (isFocused) FontWeight.Bold else FontWeight.Normal,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}
