/*
 * Renders a stream's name as 16sp text, showing a localized unknown label when the name is null;
 * when selected, it appends a localized suffix and switches the text color.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream

class StreamNameText(
    private val stream: LiveStream,
    private val selected: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val name = stream.name ?: AppStrings.getString(
            R.string.unknown
        )
        // An empty suffix leaves unselected names unchanged, so the concatenation below needs no
        // branch.
        val readdedSuffix = if (selected) AppStrings.getString(
            R.string.readded_suffix
        ) else ""

        Text(
            text = name + readdedSuffix,
            color = if (selected) Color.Gray else Color.White,
            fontSize = 16.sp
        )
    }
}
