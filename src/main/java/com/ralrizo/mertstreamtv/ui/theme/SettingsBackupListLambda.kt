/*
 * Lists the Drive backup entries as focusable, clickable rows, each with a cloud icon, a label and
 * a date line, and clicking a row starts a restore of that entry. Each row tracks focus through
 * one interaction source that both clickable and focusable share, and that focus state drives the
 * row's fill, border and icon tint. The restore goes through BackupRestoreAction, which receives
 * the scope, activity, context and the shared selection, progress, message and busy states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.sync.DriveSyncHelper

@Composable
fun SettingsBackupListLambda(
    backupEntriesState: MutableState<List<DriveSyncHelper.DriveBackupEntry>>,
    scope: CoroutineScope,
    context: Context,
    activity: Activity,
    selectedState: MutableState<*>,
    progressState: MutableState<*>,
    messageState: MutableState<*>,
    busyState: MutableState<*>,
    dateFormat: SimpleDateFormat
) {
            // Reading value here subscribes this composition to the state, so assigning a new list
            // redraws the rows; an empty list renders an empty Column.
            val backupEntries = backupEntriesState.value
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The remember calls inside this loop are tied to call position, not to the entry.
                // If the list is reordered, each row slot keeps its old interaction source and
                // focus state.
                backupEntries.forEachIndexed { index, entry ->
                    val interactionSource = remember { MutableInteractionSource() }
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    // A focused row gets the theme color at 15% alpha; an unfocused row gets a
                    // faint white fill at 4% alpha, with its border at 8%.
                    val bgBrush =
                        if (isFocused) getThemeColor().copy(alpha = 0.15f) else Color.White.copy(alpha = 0.04f)
                    val borderColor =
                        if (isFocused) getThemeColor() else Color.White.copy(alpha = 0.08f)
                    // Rebuilt when scope, context, activity or entry changes; the state holders
                    // stay as first passed.
                    val onRestore = remember(scope, context, activity, entry) {
                        BackupRestoreAction(entry, scope, selectedState, progressState, messageState, activity, context, busyState) as () -> Unit
                    }

                    // clip comes before background so the fill follows the 8 dp rounded corners,
                    // and padding comes last so the 12 dp inset lies inside the border. indication
                    // is null, so the fill, border and tint are the only focus and press feedback.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(bgBrush)
                            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = onRestore
                            )
                            .focusable(interactionSource = interactionSource)
                            .padding(12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Filled.CloudDownload,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = if (isFocused) getThemeColor() else Color.Gray
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The first entry gets its own label; later entries are numbered from
                            // their position, so index 2 shows the number 3.
                            val label = if (index == 0) {
                                AppStrings.composeString(2131887628)
                            } else {
                                // Tag the label with the device type found in the file
                                // name; names of neither kind get no tag.
                                val base = AppStrings.get(2131887629, index + 1)
                                // "_tv_" is tested first, so a name containing both markers is
                                // tagged TV; a name containing only "_mobile_" gets the mobile
                                // string.
                                val deviceTag = when {
                                    entry.fileName.contains("_tv_") -> " \u00B7 TV"
                                    entry.fileName.contains("_mobile_") -> " \u00B7 " + AppStrings.composeString(2131887630)
                                    else -> ""
                                }
                                base + deviceTag
                            }
                            Text(
                                label,
                                color = Color.White,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium
                            )
                            // A creation time of zero or less is treated as unknown, and the file
                            // name is shown in its place.
                            val dateStr = if (entry.createdTimeMillis > 0) {
                                dateFormat.format(Date(entry.createdTimeMillis))
                            } else entry.fileName
                            Text(
                                dateStr,
                                color = Color.Gray,
                                fontSize = 11.sp
                            )
                        }
                    }
                }
            }
}
