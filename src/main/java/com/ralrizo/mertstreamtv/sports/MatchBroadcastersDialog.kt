/*
 * Lists the broadcasters of one match; choosing one hands its name on for a channel search.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.DeepGray

@Composable
fun MatchBroadcastersDialog(
    title: String,
    broadcasters: List<String>,
    onDismiss: () -> Unit,
    onBroadcasterSelected: (String) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = title) },
        text = {
            Column {
                if (broadcasters.isEmpty()) {
                    Text(text = AppStrings.composeString(R.string.sports_hub_no_channels), color = Color.LightGray)
                }
                broadcasters.forEach { name ->
                    TextButton(onClick = { onBroadcasterSelected(name) }) { Text(text = name, color = Color.White) }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(text = AppStrings.composeString(R.string.close)) }
        },
        shape = RoundedCornerShape(12.dp),
        containerColor = DeepGray
    )
}
