/*
 * Renders the body of a program detail dialog as a vertical column. It shows a header line with
 * the title and the program's start and end times, then the description when it has text, then at
 * most one footer notice chosen from the catchup and archive flags. Every value comes in as a
 * parameter, and the composable keeps no state of its own.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.epg.EpgProgram
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.hasCatchup

import java.text.SimpleDateFormat
import java.util.Date

@Composable
internal fun ProgramDetailDialogContent(
    title: String,
    timeFormat: SimpleDateFormat,
    program: EpgProgram,
    showCatchup: Boolean,
    stream: LiveStream,
    allowArchive: Boolean,
    isPlaying: Boolean
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val str = timeFormat.format(Date(program.startMillis))
        val str2 = timeFormat.format(Date(program.endMillis))
        // A format that yields "20:00" and "21:30" with a title of "News" gives the header "News ·
        // 20:00 - 21:30".
        val str3 = title + " · " + str + " - " + str2
        Text(text = str3, color = getThemeColor(), fontSize = 13.sp, fontWeight = FontWeight.Medium)
        // A blank description drops both the text and its spacer, so no empty gap is left.
        if (program.description.isNotBlank()) {
            Spacer(Modifier.height(10.dp))
            Text(text = program.description, color = Color.LightGray, fontSize = 13.sp)
        }
        // The catchup notice takes precedence. The archive notice is considered only when catchup
        // was not requested or the stream supports it, and then only if archive is allowed and
        // nothing is playing.
        if (showCatchup && !stream.hasCatchup) {
            Spacer(Modifier.height(10.dp))
            Text(text = stringResource(R.string.program_no_catchup), color = Color.Gray, fontSize = 12.sp)
        } else {
            if (allowArchive && !isPlaying) {
                Spacer(Modifier.height(10.dp))
                Text(text = stringResource(R.string.program_catchup_available), color = Color(0xFFFFC107), fontSize = 12.sp)
            }
        }
    }
}
