/*
 * Uses the same title and subtitle row as TitleSubtitleContent, driven by a highlight state. When
 * the state is true, both texts are underlined and the subtitle is replaced by a fixed app string
 * resource.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun HighlightedTitleSubtitleContent(
    title: String,
    subtitle: String,
    isHighlighted: State<Boolean>,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Reading isHighlighted.value during composition subscribes this row to the state, so any
        // change recomposes it with the new underline and text.
        Text(
            text = title,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textDecoration = isHighlighted.value.let {
                if (it) TextDecoration.Underline else TextDecoration.None
            },
        )
        // The passed subtitle is shown only while the state is false. While highlighted, the
        // resource string takes its place whatever subtitle holds.
        Text(
            text = if (isHighlighted.value) AppStrings.string(R.string.highlighted_now_playing) else subtitle,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            textDecoration = if (isHighlighted.value) TextDecoration.Underline else TextDecoration.None,
        )
    }
}
