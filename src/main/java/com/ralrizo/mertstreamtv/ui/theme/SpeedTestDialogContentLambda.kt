/*
 * Lays out the body of the speed-test dialog from state holders owned by the caller. A ping row
 * and a speed row colour their value text by fixed thresholds, and exactly one of three footers
 * follows. The caller updates these states during a test, and each read here recomposes the
 * column. The in-progress footer takes precedence over an error, and the status panel appears only
 * when neither applies.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Every parameter is a shared state holder that this class only reads, so labels are shown exactly
 * as given rather than formatted from pingMs or speedMbps.
 */
internal class SpeedTestDialogContentLambda(
    private val pingMs: MutableLongState,
    private val pingLabel: MutableState<String>,
    private val speedMbps: MutableFloatState,
    private val speedLabel: MutableState<String>,
    private val inProgress: MutableState<Boolean>,
    private val progress: MutableFloatState,
    private val errorMessage: MutableState<String?>,
    private val statusMessage: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Zero means no measurement yet and stays white. Otherwise lower is better and the
            // bounds are exclusive: 80 ms is green, 180 ms is yellow, and 250 ms or more is red.
            val pingColor = when {
                pingMs.longValue == 0L -> Color.White
                pingMs.longValue < 100L -> Color.Green
                pingMs.longValue < 250L -> Color.Yellow
                else -> Color.Red
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The caption comes from AppStrings by its R.string id and is always gray; only the
                // value text beside it changes colour.
                Text(text = AppStrings.composeString(R.string.speed_test_ping), color = Color.Gray,)
                Text(
                    text = pingLabel.value,
                    color = pingColor,
                    fontWeight = FontWeight.Bold,
                )
            }
            // Here higher is better and the lower bounds are inclusive: 25.0 Mbps is green, 12 is
            // yellow, 9.9 is red, and exactly 0 is white.
            val speedColor = when {
                speedMbps.floatValue == 0.0f -> Color.White
                speedMbps.floatValue >= 25.0f -> Color.Green
                speedMbps.floatValue >= 10.0f -> Color.Yellow
                else -> Color.Red
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(text = AppStrings.composeString(R.string.speed_test_download), color = Color.Gray,)
                Text(
                    text = speedLabel.value,
                    color = speedColor,
                    fontWeight = FontWeight.Bold,
                )
            }
            // The footer branches are checked in order, so a non-null errorMessage is not shown
            // while inProgress is true and appears once the test stops.
            if (inProgress.value) {
                // The indicator takes progress as a fraction of its track, so 0.5 fills half of
                // it.
                LinearProgressIndicator(
                    progress = progress.floatValue, modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .clip(shape = RoundedCornerShape(4.dp)),
                    color = Color.Cyan,
                    trackColor = Color.White.copy(alpha = 0.1f),
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = AppStrings.composeString(R.string.speed_test_running),
                    color = Color.Gray, fontSize = 12.sp,
                )
            } else if (errorMessage.value != null) {
                // The elvis fallback only satisfies the nullable type, since this branch runs only
                // when errorMessage is non-null.
                Text(
                    text = errorMessage.value ?: "",
                    color = Color.Red,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
            } else {
                // Reached when no test is running and errorMessage is null. statusMessage is
                // centred in a faint rounded panel with 12 dp of padding inside its background.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.White.copy(alpha = 0.05f),
                            shape = RoundedCornerShape(8.dp),
                        )
                        .padding(all = 12.dp),
                ) {
                    Text(
                        text = statusMessage.value, modifier = Modifier.fillMaxWidth(), color = Color.White,
                        fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
