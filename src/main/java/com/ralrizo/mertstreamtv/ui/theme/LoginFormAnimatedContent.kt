/*
 * Renders the login form body for an integer mode, choosing which text fields appear, how each is
 * labelled and which one submits. Callers own every value and change callback, and the same pairs
 * are reused under different labels: nameValue holds a MAC address in mode 3, and serverValue
 * holds an M3U URL, a Stalker URL or a file path depending on mode. Only the last field of each
 * branch uses ImeAction.Done and receives onSubmit. Mode 4 hands contentSlot to qrCodePanel
 * instead of showing fields, and any unlisted mode falls to a file-picker branch that reports
 * presses through submitPressedState rather than onSubmit.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.InsertDriveFile
import androidx.compose.material.icons.automirrored.filled.Label
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Router
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * As an extension on AnimatedContentScope it can only be called inside an AnimatedContent content
 * lambda; this body writes dialogOpenState and submitPressedState but never reads them.
 */
@Composable
internal fun AnimatedContentScope.LoginFormAnimatedContent(
    mode: Int,
    usernameValue: String,
    onUsernameChange: (String) -> Unit,
    serverValue: String,
    onServerChange: (String) -> Unit,
    nameValue: String,
    onNameChange: (String) -> Unit,
    passwordValue: String,
    onSubmit: () -> Unit,
    onPasswordChange: (String) -> Unit,
    contentSlot: (String, String, String, String) -> Unit,
    dialogOpenState: MutableState<Boolean>,
    submitPressedState: MutableState<Boolean>
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Branches match exact ints, so mode 2, negative values and anything above 7 all reach the
        // else branch.
        when (mode) {
            // Mode 0 asks for username, server URL, display name and password; the password comes
            // last, so its Done action triggers onSubmit.
            0 -> {
                LoginInputField(
                    value = usernameValue,
                    label = AppStrings.str(R.string.login_username),
                    icon = Icons.AutoMirrored.Filled.Label,
                    imeAction = ImeAction.Next,
                    onValueChange = onUsernameChange
                )
                LoginInputField(
                    value = serverValue,
                    label = AppStrings.str(R.string.login_server_url),
                    icon = Icons.Default.Link,
                    imeAction = ImeAction.Next,
                    onValueChange = onServerChange
                )
                LoginInputField(
                    value = nameValue,
                    label = AppStrings.str(R.string.login_display_name),
                    icon = Icons.Default.Person,
                    imeAction = ImeAction.Next,
                    onValueChange = onNameChange
                )
                LoginInputField(
                    value = passwordValue,
                    label = AppStrings.str(R.string.login_password),
                    icon = Icons.Default.Lock,
                    isPassword = true,
                    imeAction = ImeAction.Done,
                    onSubmit = onSubmit,
                    onValueChange = onPasswordChange
                )
            }

            // Mode 1 has only two fields, with serverValue carrying an M3U URL; the URL field is
            // last, so it takes ImeAction.Done and onSubmit while name and password are not shown.
            1 -> {
                LoginInputField(
                    value = usernameValue,
                    label = AppStrings.str(R.string.login_username),
                    icon = Icons.AutoMirrored.Filled.Label,
                    imeAction = ImeAction.Next,
                    onValueChange = onUsernameChange
                )
                LoginInputField(
                    value = serverValue,
                    label = AppStrings.str(R.string.login_m3u_url),
                    icon = Icons.Default.Link,
                    imeAction = ImeAction.Done,
                    onSubmit = onSubmit,
                    onValueChange = onServerChange
                )
            }

            // Mode 3 reuses nameValue and onNameChange for a MAC address, so whatever the caller
            // stores as the display name holds the MAC in this mode.
            3 -> {
                LoginInputField(
                    value = usernameValue,
                    label = AppStrings.str(R.string.login_username),
                    icon = Icons.AutoMirrored.Filled.Label,
                    imeAction = ImeAction.Next,
                    onValueChange = onUsernameChange
                )
                LoginInputField(
                    value = serverValue,
                    label = AppStrings.str(R.string.login_m3u_or_stalker_url),
                    icon = Icons.Default.Link,
                    imeAction = ImeAction.Next,
                    onValueChange = onServerChange
                )
                LoginInputField(
                    value = nameValue,
                    label = AppStrings.str(R.string.login_mac_address),
                    icon = Icons.Default.Router,
                    imeAction = ImeAction.Done,
                    onSubmit = onSubmit,
                    onValueChange = onNameChange
                )
            }

            // Mode 4 shows no text fields and has no submit path here; the four-string contentSlot
            // goes straight to qrCodePanel.
            4 -> {
                qrCodePanel(
                    onSuccess = contentSlot
                )
            }

            5, 6, 7 -> {
                // Modes 5, 6 and 7 show mode 0's fields with the server one labelled as a file
                // path; only mode 7 adds PlexLinkDialog, whose dismiss callback sets
                // dialogOpenState to false.
                if (mode == 7) {
                    PlexLinkDialog({ dialogOpenState.value = false }) { url, user, token, name ->
                        onServerChange(url); onUsernameChange(user); onPasswordChange(token)
                        if (nameValue.isBlank()) onNameChange(name)
                        dialogOpenState.value = false
                    }
                }
                LoginInputField(
                    value = usernameValue,
                    label = AppStrings.str(R.string.login_username),
                    icon = Icons.AutoMirrored.Filled.Label,
                    imeAction = ImeAction.Next,
                    onValueChange = onUsernameChange
                )
                LoginInputField(
                    value = serverValue,
                    label = AppStrings.str(R.string.login_file_path),
                    icon = Icons.Default.Link,
                    imeAction = ImeAction.Next,
                    onValueChange = onServerChange
                )
                LoginInputField(
                    value = nameValue,
                    label = AppStrings.str(R.string.login_display_name),
                    icon = Icons.Default.Person,
                    imeAction = ImeAction.Next,
                    onValueChange = onNameChange
                )
                LoginInputField(
                    value = passwordValue,
                    label = AppStrings.str(R.string.login_password),
                    icon = Icons.Default.Lock,
                    isPassword = true,
                    imeAction = ImeAction.Done,
                    onSubmit = onSubmit,
                    onValueChange = onPasswordChange
                )
            }

            else -> {
                // The fallback shows the username field and a file-picker button; no field here
                // gets ImeAction.Done or onSubmit, so a submit is signalled only by raising
                // submitPressedState.
                LoginInputField(
                    value = usernameValue,
                    label = AppStrings.str(R.string.login_username),
                    icon = Icons.AutoMirrored.Filled.Label,
                    imeAction = ImeAction.Next,
                    onValueChange = onUsernameChange
                )
                // File picker button
                val fileInteraction = remember { MutableInteractionSource() }
                // The remembered interaction source keeps its focus state across recompositions
                // and is also passed to the Button, so this one focus flag drives scale, border,
                // container colour and icon tint together.
                val fileFocused by fileInteraction.collectIsFocusedAsState()
                // Animates between 1f and 1.04f, so the 56.dp-high button grows to about 58.2dp
                // when focused.
                val fileScale by animateFloatAsState(
                    targetValue = if (fileFocused) 1.04f else 1f,
                    label = "fileScale"
                )
                // Remembered without keys, so the handler keeps writing to the submitPressedState
                // passed on first composition even if a different state object is supplied later.
                val fileKeyHandler = remember {
                    PressedStateKeyHandler(submitPressedState)
                }
                // Clicks and Enter or D-pad-centre key-downs both only set submitPressedState to
                // true; writing true again changes nothing, so the flag must go back to false
                // before another press shows up as a change. Scale comes before border in the
                // chain, so the border grows with the button.
                Button(
                    onClick = { submitPressedState.value = true },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .scale(fileScale)
                        .border(
                            1.dp,
                            if (fileFocused) themeColor else Color.White.copy(
                                alpha = 0.12f
                            ),
                            RoundedCornerShape(10.dp)
                        )
                        .onKeyEvent(fileKeyHandler),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = when {
                            // Focused uses themeColor at 15% alpha, unfocused Color.Black at 35%; the
                            // border switches the same way between themeColor and Color.White at 12%.
                            fileFocused -> themeColor.copy(alpha = 0.15f)
                            else -> Color.Black.copy(alpha = 0.35f)
                        },
                        contentColor = Color.White
                    ),
                    interactionSource = fileInteraction
                ) {
                    // The icon is decorative (null content description) and its tint follows
                    // focus, while the label text keeps a fixed 40% alpha.
                    Icon(
                        Icons.AutoMirrored.Filled.InsertDriveFile,
                        null,
                        modifier = Modifier.size(18.dp),
                        tint = if (fileFocused) themeColor else Color.White.copy(alpha = 0.4f)
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = AppStrings.str(R.string.login_select_file),
                        color = Color.White.copy(alpha = 0.4f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}
