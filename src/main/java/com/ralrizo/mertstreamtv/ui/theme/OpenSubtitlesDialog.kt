/*
 * A dialog that signs in to OpenSubtitles, searches subtitles for one title and downloads the one
 * the user picks. The login state comes from shared preferences once. After that it changes only
 * through a successful login, a logout or a 401 reply, and it decides whether the login form or
 * the results view is shown. A LaunchedEffect keyed on that state and on the language toggle
 * reruns the search whenever either changes, so a login leads straight into a search. A shared
 * busy flag lets only one login or download run at a time. The buttons and rows change their look
 * on focus instead of showing a ripple.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.LocaleHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.subtitles.OpenSubtitlesClient
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

/**
 * Subtitle search dialog backed by OpenSubtitles.com.
 *
 * Without a stored token it shows username + password fields and a login
 * button; once logged in it searches for the given title and lists the results.
 *
 * Picking a subtitle downloads it and hands the file + language code back
 * to [onSubtitleReady].
 */
@Composable
fun OpenSubtitlesDialog(
    query: String,
    year: Int?,
    season: Int?,
    episode: Int?,
    onDismiss: () -> Unit,
    onSubtitleReady: (File, String) -> Unit
) {
    // The same context reads preferences, looks up localized strings and is passed to every
    // OpenSubtitlesClient call.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The remember block has no keys, so the preference is read only on first composition. A token
    // stored later by login is reflected by setting hasToken directly, not by reading it again.
    var hasToken by remember {
        val token = context.getSharedPreferences("opensubtitles_prefs", Context.MODE_PRIVATE).getString("token", null)
        mutableStateOf(!token.isNullOrBlank())
    }

    // False limits the search to langs. Flipping it is one of the two keys that restart the search
    // effect.
    var allLanguages by remember { mutableStateOf(false) }
    var searching by remember { mutableStateOf(false) }
    // busy covers login and download, while searching covers only the effect. Click handlers check
    // busy so a second tap during a request is ignored.
    var busy by remember { mutableStateOf(false) }
    var results by remember { mutableStateOf<List<OpenSubtitlesClient.SubtitleResult>>(emptyList()) }
    // One message slot serves both views. In the results view a non-null value replaces the list.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Computed once per dialog. For example, a saved locale "tr" gives "tr,en", while "en" gives
    // just "en" because distinct drops the repeat.
    val langs = remember {
        // Preferred languages: the app UI language plus English.
        val saved = LocaleHelper.getSavedLocale(context)?.language ?: Locale.getDefault().language
        listOf(saved.lowercase().take(2), "en").distinct().joinToString(",")
    }

    // When hasToken or allLanguages changes, Compose cancels the running search coroutine and
    // starts a new one.
    LaunchedEffect(hasToken, allLanguages) {
        // Without a token nothing is searched and the login form is shown instead.
        if (!hasToken) return@LaunchedEffect
        searching = true
        // Clearing the error here also removes a message left over from an earlier login failure.
        errorMessage = null
        // When every language is wanted, null is passed in place of the langs list.
        when (val o = OpenSubtitlesClient.search(
            context, year, season, episode, query, if (!allLanguages) langs else null
        )) {
            is OpenSubtitlesClient.Outcome.Ok -> {
                results = o.value
                // An empty success is turned into a message, so the results view shows that text
                // rather than an empty list.
                if (o.value.isEmpty()) errorMessage = AppStrings.getLocalizedString(context, R.string.opensubs_empty)
            }
            is OpenSubtitlesClient.Outcome.Fail -> {
                results = emptyList()
                // Setting hasToken to false restarts the effect, which then returns at once. The
                // error set below stays visible on the login form.
                if (o.code == 401) {
                    // Token rejected — fall back to the login form.
                    hasToken = false
                }
                errorMessage = AppStrings.getLocalizedStringWithArgs(context, R.string.opensubs_error, o.message)
            }
        }
        // Reached after both outcomes, so the loading text always clears once the search
        // completes.
        searching = false
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { DialogButton(AppStrings.composeString(R.string.btn_close), onDismiss) },
        title = { Text("OpenSubtitles", color = Color.White) },
        text = {
            Column(modifier = Modifier.fillMaxWidth()) {
                if (!hasToken) {
                    Text(AppStrings.composeString(R.string.opensubs_login_hint), color = Color.White.copy(alpha = 0.65f), fontSize = 12.sp)
                    Spacer(Modifier.padding(top = 10.dp))
                    OutlinedTextField(
                        value = username,
                        onValueChange = { username = it },
                        singleLine = true,
                        label = { Text(AppStrings.composeString(R.string.opensubs_username)) },
                        modifier = textFieldModifier().fillMaxWidth(),
                        colors = subtitleFieldColors()
                    )
                    Spacer(Modifier.padding(top = 8.dp))
                    OutlinedTextField(
                        value = password,
                        onValueChange = { password = it },
                        singleLine = true,
                        label = { Text(AppStrings.composeString(R.string.opensubs_password)) },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        modifier = textFieldModifier().fillMaxWidth(),
                        colors = subtitleFieldColors()
                    )
                    Spacer(Modifier.padding(top = 10.dp))
                    DialogButton(
                        text = if (busy) AppStrings.composeString(R.string.loading_text) else AppStrings.composeString(R.string.opensubs_login_button)
                    ) {
                        // Guards against starting two logins at the same time from repeated
                        // clicks.
                        if (!busy) {
                            busy = true
                            scope.launch {
                                when (OpenSubtitlesClient.login(
                                    context,
                                    username,
                                    password
                                )) {
                                    is OpenSubtitlesClient.Outcome.Ok -> {
                                        // Switching to true shows the results view and relaunches
                                        // the effect, which runs the first search.
                                        hasToken = true
                                        // Drop the password from memory; the token is all we need now.
                                        password = ""
                                    }
                                    is OpenSubtitlesClient.Outcome.Fail -> {
                                        errorMessage = AppStrings.getLocalizedString(context, R.string.opensubs_login_failed)
                                    }
                                }
                                // Reset after either outcome so the button label returns from the
                                // loading text.
                                busy = false
                            }
                        }
                    }
                    // This shows a failed login and also the error carried over when a 401 during
                    // search or download forced the login form.
                    if (errorMessage != null) {
                        Spacer(Modifier.padding(top = 8.dp))
                        Text(errorMessage ?: "", color = Color(0xFFFF6B6B), fontSize = 12.sp)
                    }
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        DialogButton(
                            if (allLanguages) AppStrings.composeString(R.string.opensubs_my_languages) else AppStrings.composeString(R.string.opensubs_all_languages)
                        ) {
                            // Blocked while a download runs, because toggling would restart the
                            // search in the middle of it.
                            if (!busy) allLanguages = !allLanguages
                        }
                        Spacer(Modifier.width(8.dp))
                        DialogButton(AppStrings.composeString(R.string.opensubs_logout)) {
                            // Results and error are cleared first. The effect restarted by
                            // hasToken = false then returns without searching.
                            OpenSubtitlesClient.logout(context)
                            results = emptyList()
                            errorMessage = null
                            hasToken = false
                        }
                        Spacer(Modifier.width(10.dp))
                        // For example, year 2010, season 2 and episode 5 give the label "Title
                        // (2010) S2E5". A null or zero season or episode drops the episode part.
                        val yearSuffix = year?.let { " ($it)" } ?: ""
                        val labelSuffix = if (season != null && episode != null && season > 0 && episode > 0) " S${season}E${episode}" else ""
                        Text(
                            query + yearSuffix + labelSuffix,
                            color = Color.White.copy(alpha = 0.6f),
                            fontSize = 11.sp,
                            maxLines = 1
                        )
                    }
                    Spacer(Modifier.padding(top = 8.dp))
                    // The order of this when sets priority: searching, then downloading, then an
                    // error, then the list. An error therefore hides the list until the next
                    // search clears it.
                    when {
                        searching -> Text(AppStrings.composeString(R.string.loading_text), color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
                        busy -> Text(AppStrings.composeString(R.string.opensubs_downloading), color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
                        errorMessage != null -> Text(errorMessage ?: "", color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
                        else -> LazyColumn(
                            // Capped height; the list scrolls beyond it.
                            modifier = Modifier.heightIn(max = 300.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            items(results) { sub ->
                                SubtitleRow(sub) {
                                    if (!busy) {
                                        // Setting busy switches the view to the downloading text
                                        // and blocks other row clicks until the download finishes.
                                        busy = true
                                        scope.launch {
                                            when (val dl = OpenSubtitlesClient.download(context, sub.fileId)) {
                                                is OpenSubtitlesClient.Outcome.Ok -> {
                                                    // busy is cleared before the callback so the dialog
                                                    // is no longer in the downloading state when the
                                                    // caller gets the file and language code.
                                                    busy = false
                                                    onSubtitleReady(dl.value, sub.language)
                                                }
                                                is OpenSubtitlesClient.Outcome.Fail -> {
                                                    busy = false
                                                    // A rejected token sends the user back to the login
                                                    // form, and the error is shown there.
                                                    if (dl.code == 401) hasToken = false
                                                    errorMessage = AppStrings.getLocalizedStringWithArgs(
                                                        context,
                                                        R.string.opensubs_error,
                                                        dl.message
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        },
        shape = RoundedCornerShape(14.dp),
        containerColor = DialogBackgroundColor
    )
}

/**
 * A text button whose look depends only on focus. Passing indication = null removes the ripple, so
 * the theme-colored background is the only feedback.
 */
@Composable
fun DialogButton(text: String, onClick: () -> Unit) {
    // The remembered source is shared by clickable and the focus collector, so both read the same
    // focus state across recompositions.
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    Text(
        text,
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(if (focused) getThemeColor() else Color.White.copy(alpha = 0.12f))
            .clickable(interactionSource = source, indication = null, onClick = { onClick() })
            .padding(horizontal = 16.dp, vertical = 10.dp),
        color = if (focused) Color.Black else Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * One search result: the language code, the release name and a line with the download count plus
 * an "HI" tag for hearing-impaired subtitles.
 */
@Composable
fun SubtitleRow(
    sub: OpenSubtitlesClient.SubtitleResult,
    onClick: () -> Unit
) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(if (focused) getThemeColor().copy(alpha = 0.18f) else Color.White.copy(alpha = 0.06f))
            .border(if (focused) 1.5.dp else 0.dp,
                if (focused) getThemeColor() else Color.Transparent,
                RoundedCornerShape(10.dp))
            .clickable(interactionSource = source, indication = null, onClick = { onClick() })
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The language code is uppercased and given a fixed 34dp width so the release names in
        // every row start at the same x position.
        Text(
            sub.language.uppercase(),
            color = getThemeColor(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.width(34.dp)
        )
        // weight(1f) gives this column all the width left after the language column.
        Column(modifier = Modifier.weight(1f)) {
            Text(sub.release, color = Color.White, fontSize = 12.sp, maxLines = 1)
            Text(
                AppStrings.composeFormattedString(R.string.opensubs_downloads, sub.downloads) +
                    (if (sub.hearingImpaired) "  ·  HI" else ""),
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 10.sp
            )
        }
    }
}

/**
 * Shared colors for the username and password fields: white text, with the theme color on the
 * focused border and cursor.
 */
@Composable
fun subtitleFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = Color.White,
    unfocusedTextColor = Color.White,
    focusedBorderColor = getThemeColor(),
    unfocusedBorderColor = Color.White.copy(alpha = 0.2f),
    cursorColor = getThemeColor()
)
