/*
 * Shows a dialog where the user can put one item into, or take it out of, folders of the current
 * stream type, and can create a new folder. Folders are first filtered to those whose stream type
 * matches currentType. Each folder row is marked as containing the item when any of its entries
 * matches the item's id and the type, and also the account when one is given. Clicking a row, or
 * pressing D-pad center or Enter on it, passes the folder id and that membership flag to onToggle,
 * and the caller does the actual change. Two local state values switch the top slot between a
 * tappable row and a name field. The dialog never closes itself after a toggle or a create; only
 * onDismiss closes it.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.view.KeyEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.ui.theme.DialogBackgroundColor
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor
import com.ralrizo.mertstreamtv.ui.theme.textFieldModifier

/**
 * Membership and counts come entirely from the folders list, so a row's checkmark only changes
 * when the caller passes in an updated list after onToggle.
 */
@Composable
fun PremiumFolderPickerDialog(
    folders: List<PremiumFolderWithItems>,
    item: RecentItem,
    currentType: String,
    onToggle: (folderId: Long, isCurrentlyInFolder: Boolean) -> Unit,
    onCreateFolder: (folderName: String) -> Unit,
    onDismiss: () -> Unit,
    accountId: String? = null
) {
    // Recomputed only when currentType or folders change; for example, with folders of types
    // "live" and "movie" and currentType "movie", only the movie folders are listed.
    val filteredFolders = remember(currentType, folders) { folders.filter { it.folder.itemStreamType == currentType } }
    // Both state values live only while the dialog is in composition, so reopening it starts with
    // the field closed and the name cleared.
    var showCreateField by remember { mutableStateOf(false) }
    var newFolderName by remember { mutableStateOf("") }

    // confirmButton is left empty, so the dialog has no confirm action; the close button and an
    // outside dismiss both call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            Button(onClick = onDismiss) { Text(AppStrings.composeString(R.string.close)) }
        },
        title = { Text("") },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Create new folder input
                if (showCreateField) {
                    // The typed text is kept in newFolderName on every change and is passed to
                    // onCreateFolder exactly as typed.
                    OutlinedTextField(
                        value = newFolderName,
                        onValueChange = { newFolderName = it },
                        modifier = textFieldModifier().fillMaxWidth(),
                        label = { Text("") },
                        shape = RoundedCornerShape(8.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = getThemeColor()
                        ),
                        singleLine = true
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // The name is handed to onCreateFolder before the state is reset;
                        // resetting the state then clears the field and switches the slot back to
                        // the tappable row.
                        Button(
                            onClick = {
                                onCreateFolder(newFolderName)
                                newFolderName = ""
                                showCreateField = false
                            }
                        ) {
                            Text("")
                        }
                    }
                } else {
                    // This row gets its own interaction source so that its focus state alone
                    // drives its highlight colour and border.
                    val interactionSource = remember { MutableInteractionSource() }
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    Surface(
                        onClick = { showCreateField = true },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusable(interactionSource = interactionSource)
                            .onKeyEvent { ev ->
                                if (ev.type == KeyEventType.KeyDown && (ev.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || ev.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER)) {
                                    // Only KeyDown is acted on, so one press opens the field once;
                                    // returning true consumes the key so it is not handled again
                                    // elsewhere.
                                    showCreateField = true
                                    true
                                } else false
                            },
                        shape = RoundedCornerShape(8.dp),
                        color = if (isFocused) getThemeColor().copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
                        border = BorderStroke(1.dp, if (isFocused) getThemeColor() else Color.White.copy(alpha = 0.05f))
                    ) {
                        Text("", modifier = Modifier.padding(12.dp))
                    }
                }

                // The hint appears only when no folder has this type and the name field is closed,
                // so it never sits under an open field.
                if (filteredFolders.isEmpty() && !showCreateField) {
                    Text(
                        AppStrings.composeString(R.string.premium_folders_none_in_type),
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }

                // Membership is checked per folder. With item.id 42 and currentType "movie", an
                // entry with streamId 42 and type "movie" counts when accountId is null. When
                // accountId is "a1", the entry must also have originalAccountId "a1".
                filteredFolders.forEach { fw ->
                    val inFolder = fw.items.any { it.streamId == item.id && it.streamType == currentType && (accountId == null || it.originalAccountId == accountId) }
                    // The remember sits inside forEach, so each folder row keeps its own focus
                    // tracking across recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    // The flag passed is the membership computed in this composition, so the
                    // caller can tell whether to add the item or remove it.
                    Surface(
                        onClick = { onToggle(fw.folder.id, inFolder) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusable(interactionSource = interactionSource)
                            .onKeyEvent { ev ->
                                if (ev.type == KeyEventType.KeyDown && (ev.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || ev.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER)) {
                                    // Mirrors onClick so that D-pad and Enter users get the same
                                    // toggle; returning true stops the key from also firing the
                                    // click.
                                    onToggle(fw.folder.id, inFolder)
                                    true
                                } else false
                            },
                        shape = RoundedCornerShape(8.dp),
                        color = if (isFocused) getThemeColor().copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
                        border = BorderStroke(1.dp, if (isFocused) getThemeColor() else Color.White.copy(alpha = 0.05f))
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(12.dp),
                            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                        ) {
                            // A filled check in the theme colour marks membership; a grey empty
                            // circle marks a folder without the item.
                            Icon(
                                imageVector = if (inFolder) Icons.Filled.CheckCircle else Icons.Filled.RadioButtonUnchecked,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = if (inFolder) getThemeColor() else Color.Gray
                            )
                            Spacer(Modifier.width(10.dp))
                            // The weight lets the name take the spare width, which pushes the
                            // count to the right edge.
                            Text(fw.folder.folderName, modifier = Modifier.weight(1f), color = Color.White, fontSize = 13.sp)
                            // The count is the folder's total number of entries, not filtered by
                            // account or by this item.
                            Text(fw.items.size.toString(), color = Color.Gray, fontSize = 11.sp)
                        }
                    }
                }
            }
        },
        shape = RoundedCornerShape(12.dp),
        containerColor = DialogBackgroundColor
    )
}
