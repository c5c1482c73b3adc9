/*
 * Shows a program's title in bold white, and shows a localized fallback string when the title is
 * blank.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.epg.EpgProgram

@Composable
internal fun ProgramDetailTitle(
    program: EpgProgram,
) {
    Text(
        text = program.title.ifBlank {
            AppStrings.composeString(R.string.program_detail_title_fallback)
        },
        color = Color.White,
        fontWeight = FontWeight.Bold,
    )
}
