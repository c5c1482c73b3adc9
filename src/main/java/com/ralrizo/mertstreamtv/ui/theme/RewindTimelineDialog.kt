/*
 * Shows a large dialog where the user picks a past moment on a live channel and starts timeshift
 * playback from it. The window runs from a lower bound, derived from the channel's availability,
 * up to the current time. One `selectedWallTime` state drives the header texts, the scrub bar, the
 * transport buttons and the highlighted EPG row. Controls only move that state until a commit: the
 * scrub bar's center key, the wide button or a program row calls `onPlayTimeshiftAt` and then
 * `onDismiss`, while the live button calls `onReturnToLive` and then `onDismiss`. The private
 * composables below are its building blocks.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.epg.EpgProgram
import com.ralrizo.mertstreamtv.model.LiveStream

/**
 * Builds the rewind dialog for one stream; `onSyncTimeshiftAvailability` returns how many
 * milliseconds into the past can be replayed, and `onPlayTimeshiftAt` receives the chosen
 * wall-clock time plus the program title, or an empty string when no program covers that time.
 */
@Composable
fun RewindTimelineDialog(
    stream: LiveStream,
    url: String,
    user: String,
    pass: String,
    tsEnabled: Boolean,
    storedArchiveTime: Long,
    onSyncTimeshiftAvailability: (LiveStream) -> Long,
    onPlayTimeshiftAt: (Long, String) -> Unit,
    onReturnToLive: () -> Unit,
    onDismiss: () -> Unit
) {
    // Keyed on `streamId`, so the EPG lookup runs once per channel instead of on every
    // recomposition.
    val programs = remember(stream.streamId) { com.ralrizo.mertstreamtv.epg.EpgManager.findPrograms(stream) }
    // Read again on every recomposition, so `upperBoundary` moves forward each time the dialog
    // recomposes while `lowerBoundary` stays fixed for the stream.
    val now = System.currentTimeMillis()
    // The rewind window always reaches at least one minute into the past
    val lowerBoundary = remember(stream.streamId) {
        val availability = onSyncTimeshiftAvailability(stream)
        // Example: an availability of 30000 is raised to 60000, giving a bound of `now` minus one
        // minute; 7200000 gives `now` minus two hours. The callback runs only once per `streamId`
        // because it sits inside `remember`.
        val actualAvailabilityPast = if (availability < 60000L) 60000L else availability
        now - actualAvailabilityPast
    }
    val upperBoundary = now

    // Starts at the stored archive time when timeshift is already on, otherwise at `now`; the
    // clamp snaps a stored time older than the window to `lowerBoundary`. This state is not keyed
    // on the stream.
    var selectedWallTime by remember { mutableStateOf((if (tsEnabled) storedArchiveTime else now).coerceIn(lowerBoundary, now)) }
    val formatHsh = remember { java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()) }
    val formatFull = remember { java.text.SimpleDateFormat("dd MMM HH:mm", java.util.Locale.getDefault()) }

    val focusRequester = remember { androidx.compose.ui.focus.FocusRequester() }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        LaunchedEffect(Unit) {
            // Puts initial focus on the live button, which owns this requester; any exception, such as
            // the requester not being attached yet, is swallowed and focus is left as it is.
            try { focusRequester.requestFocus() } catch (e: Exception) {}
        }
        Column(
            modifier = Modifier
                .fillMaxWidth(0.70f)
                .fillMaxHeight(0.85f)
                .background(Color(0xFF0B0D10), RoundedCornerShape(16.dp))
                .border(1.dp, getThemeColor().copy(alpha = 0.20f), RoundedCornerShape(16.dp))
                .padding(20.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.History, null, modifier = Modifier.size(22.dp), tint = getThemeColor())
                Spacer(Modifier.width(10.dp))
                Text(text = stream.name ?: "", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Black, maxLines = 1)
            }
            Spacer(Modifier.height(16.dp))

            // Start is inclusive and end is exclusive, so at an exact boundary the later program
            // wins; the value is null inside an EPG gap or when there is no guide.
            val activeProg = programs.firstOrNull { selectedWallTime >= it.startMillis && selectedWallTime < it.endMillis }
            // Anything within 20 seconds of now counts as live
            val isPlayingLive = selectedWallTime >= upperBoundary - 20000

            Text(
                text = if (isPlayingLive) AppStrings.composeString(R.string.scrub_live_now) else formatFull.format(java.util.Date(selectedWallTime)),
                color = if (isPlayingLive) Color(0xFFFF3B30) else Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            if (!isPlayingLive) {
                // Example: 95 minutes back gives `diffMins` 95, so the hour-minute string gets 1
                // and 35; 40 minutes back uses the minute-only string. `coerceAtLeast(0)` keeps
                // the value from going negative if the selection passes `upperBoundary`.
                val diffMins = ((upperBoundary - selectedWallTime) / 60000).toInt().coerceAtLeast(0)
                val distText = if (diffMins >= 60) AppStrings.composeStringWithArgs(R.string.scrub_live_dist_hm, arrayOf<Any>(diffMins/60, diffMins%60)) else AppStrings.composeStringWithArgs(R.string.scrub_live_dist_m, arrayOf<Any>(diffMins))
                Text(text = distText, color = getThemeColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
            if (activeProg != null) {
                Text(text = com.ralrizo.mertstreamtv.epg.EpgManager.decodeIfBase64(activeProg.title), color = Color.LightGray, fontSize = 13.sp, maxLines = 1)
            }

            Spacer(Modifier.height(14.dp))

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(text = formatHsh.format(java.util.Date(selectedWallTime)), color = Color.Gray, fontSize = 11.sp, fontWeight = FontWeight.Medium)
                // The right label shows when the active program ends, or the current time if no
                // program matches.
                Text(
                    text = if (isPlayingLive) AppStrings.composeString(R.string.scrub_live_now) else formatHsh.format(java.util.Date(activeProg?.endMillis ?: upperBoundary)),
                    color = if (isPlayingLive) Color(0xFFFF3B30) else Color.Gray,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // The bar only reports new times through `onScrub`; it redraws from `currentValue` on
            // the next recomposition.
            RewindScrubBar(
                currentValue = selectedWallTime,
                min = lowerBoundary,
                max = upperBoundary,
                isLiveLine = isPlayingLive,
                onScrub = { x -> selectedWallTime = x },
                liveLabel = if (isPlayingLive) AppStrings.composeString(R.string.scrub_live_now) else formatHsh.format(java.util.Date(selectedWallTime)),
                onCenterExit = {
                    onPlayTimeshiftAt(selectedWallTime, activeProg?.title ?: "")
                    onDismiss()
                },
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(Modifier.height(14.dp))

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                // Steps are clamped to the window; for example, -10 minutes from a point five
                // minutes after `lowerBoundary` lands exactly on `lowerBoundary`.
                TransportButton(Icons.Filled.FastRewind, "-10 dk") { selectedWallTime = (selectedWallTime - 600000).coerceAtLeast(lowerBoundary) }
                TransportButton(Icons.Filled.FastRewind, "-1 dk") { selectedWallTime = (selectedWallTime - 60000).coerceAtLeast(lowerBoundary) }
                // Resets the selection to the live clock before leaving and carries the focus
                // requester, so this button is focused when the dialog opens.
                TransportButton(Icons.Filled.LiveTv, "CANLI", true, focusRequester) {
                    selectedWallTime = System.currentTimeMillis()
                    onReturnToLive()
                    onDismiss()
                }
                TransportButton(Icons.Filled.FastForward, "+1 dk") { selectedWallTime = (selectedWallTime + 60000).coerceAtMost(upperBoundary) }
                TransportButton(Icons.Filled.FastForward, "+10 dk") { selectedWallTime = (selectedWallTime + 600000).coerceAtMost(upperBoundary) }
            }
            Spacer(Modifier.height(10.dp))

            // Commits the current selection with the active program's raw title, then closes the
            // dialog.
            Button(
                onClick = {
                    onPlayTimeshiftAt(selectedWallTime, activeProg?.title ?: "")
                    onDismiss()
                },
                modifier = Modifier.fillMaxWidth(),
                // a tint of the accent behind the label drawn in the accent colour itself
                colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = AccentColor.copy(alpha = 0.15f)),
                content = ComposableSingletonsRewindTimelineDialogKt1.instance
            )

            Spacer(Modifier.height(14.dp))
            Text(text = AppStrings.composeString(R.string.title_epg), color = getThemeColor().copy(alpha = 0.7f), fontSize = 10.sp, fontWeight = FontWeight.Black, letterSpacing = 0.5.sp)
            Spacer(Modifier.height(6.dp))

            if (programs.isEmpty()) {
                Text(text = AppStrings.composeString(R.string.no_epg_available), color = Color.Gray, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
            } else {
                // `weight(1f)` gives the list the column's remaining height, so long guides scroll
                // inside the dialog.
                androidx.compose.foundation.lazy.LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Newest programs come first; the list is re-sorted when this block
                    // recomposes.
                    items(programs.sortedByDescending { it.startMillis }) { prog ->
                        val isCur = selectedWallTime >= prog.startMillis && selectedWallTime < prog.endMillis
                        programItem(prog, formatHsh, isCur) {
                            // A start time outside the window is clamped to `lowerBoundary` or
                            // `upperBoundary`. The raw title is passed on, while the row displays
                            // the decoded one.
                            selectedWallTime = prog.startMillis.coerceIn(lowerBoundary, upperBoundary)
                            onPlayTimeshiftAt(selectedWallTime, prog.title)
                            onDismiss()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders one guide row with its time range and title, highlighted when it contains the selected
 * time, and calls `onSelect` on click; the formatter argument is used for both the start and end
 * times.
 */
@Composable
fun programItem(prog: EpgProgram, formatFull: java.text.SimpleDateFormat, isCur: Boolean, onSelect: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isProgFocused by interactionSource.collectIsFocusedAsState()
    // Compared against the wall clock rather than the selected time, so only programs that have
    // already ended get the grey time range.
    val isFinished = prog.endMillis <= System.currentTimeMillis()
    // Background priority: focus beats the current-program tint, which beats the faint default.
    // The border marks only the current program, and `indication = null` leaves focus shown only
    // by these colors.
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(when { isProgFocused -> getThemeColor().copy(alpha = 0.2f); isCur -> getThemeColor().copy(alpha = 0.1f); else -> Color.White.copy(alpha = 0.03f) }).border(1.dp, if (isCur) getThemeColor().copy(alpha = 0.5f) else Color.Transparent, RoundedCornerShape(8.dp)).clickable(interactionSource = interactionSource, indication = null, onClick = onSelect).padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "${formatFull.format(java.util.Date(prog.startMillis))} - ${formatFull.format(java.util.Date(prog.endMillis))}", modifier = Modifier.width(90.dp), color = if (isFinished) Color.Gray else getThemeColor(), fontSize = 11.sp, fontWeight = FontWeight.Bold)
        Text(text = com.ralrizo.mertstreamtv.epg.EpgManager.decodeIfBase64(prog.title), modifier = Modifier.weight(1f), color = Color.White, fontSize = 13.sp, maxLines = 1)
    }
}

@Composable
internal fun RewindScrubBar(
    currentValue: Long,
    min: Long,
    max: Long,
    isLiveLine: Boolean,
    onScrub: (Long) -> Unit,
    liveLabel: String,
    onCenterExit: () -> Unit,
    modifier: Modifier
) {
    // `validRange` avoids dividing by zero when the bounds meet. Example: a two-hour window with
    // the value 30 minutes before `max` gives 90/120, a `percentage` of 0.75.
    val actualRange = max - min
    val validRange = if (actualRange < 1) 1L else actualRange
    val percentage = ((currentValue - min).toFloat() / validRange).coerceIn(0f, 1f)
    // The drag reads the latest bounds and callback, so a new `max` (the clock moves on each
    // recomposition) doesn't restart the pointer handler and end the drag.
    val latestMax by rememberUpdatedState(max)
    val latestRange by rememberUpdatedState(validRange)
    val latestOnScrub by rememberUpdatedState(onScrub)

    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The 34dp top padding leaves room for the time bubble, which is drawn 30dp above the bar.
    Box(modifier = modifier.padding(top = 34.dp)) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .clip(RoundedCornerShape(10.dp))
                .background((if (isFocused) getThemeColor() else Color.White).copy(alpha = if (isFocused) 0.10f else 0.03f))
                .border(1.dp, (if (isFocused) getThemeColor() else Color.White).copy(alpha = if (isFocused) 0.60f else 0.08f), RoundedCornerShape(10.dp))
                .onKeyEvent { keyEvent ->
                    if (keyEvent.type == androidx.compose.ui.input.key.KeyEventType.KeyDown) {
                        // Only KeyDown is handled. Left and right move one minute within the
                        // bounds, and center or Enter commits. Returning true consumes the key;
                        // other keys return false so normal focus navigation still works.
                        when (keyEvent.nativeKeyEvent.keyCode) {
                            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> { onScrub((currentValue - 60000L).coerceAtLeast(min)); true }
                            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> { onScrub((currentValue + 60000L).coerceAtMost(max)); true }
                            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> { onCenterExit(); true }
                            else -> false
                        }
                    } else false
                }
                .focusable(interactionSource = interactionSource)
                .pointerInput(min) {
                    detectDragGestures { change, _ ->
                        val x = change.position.x
                        // Drag position maps linearly to time; for example, x = 300 on a
                        // 600-pixel-wide bar gives `min` plus half of `validRange`, clamped to the
                        // bounds.
                        latestOnScrub((min + ((x / size.width) * latestRange).toLong()).coerceIn(min, latestMax))
                    }
                }
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // `maxWidth.value` is the inner width in dp, after the 8dp padding, as a float; the
            // offsets below scale it by `percentage` and turn it back into dp.
            val barWidthPx = this.maxWidth.value

            // The bubble appears only while the bar has focus and turns red on the live line.
            if (isFocused) {
                Box(
                    modifier = Modifier
                        .offset(x = (barWidthPx * percentage - 24).dp, y = (-30).dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (isLiveLine) Color(0xFFFF3B30) else getThemeColor())
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    Text(text = liveLabel, color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Black, maxLines = 1)
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .align(Alignment.CenterStart)
                    .clip(RoundedCornerShape(50))
                    .background(Color.White.copy(alpha = 0.15f))
            ) {
                // The filled part of the track covers the same fraction as the thumb position.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(percentage)
                        .clip(RoundedCornerShape(50))
                        .background(if (isLiveLine) Color(0xFFFF3B30) else getThemeColor())
                )
            }

            // Subtracting 8, half the 16dp thumb, centers the thumb on the current position.
            Box(
                modifier = Modifier
                    .offset(x = (barWidthPx * percentage - 8).dp)
                    .align(Alignment.CenterStart)
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(if (isLiveLine) Color(0xFFFF3B30) else getThemeColor())
                    .border(2.dp, Color.White, CircleShape)
            )
        }
    }
}

/**
 * Renders a small icon-and-label button; `isActive` gives the red live styling, and an optional
 * `focusRequester` lets the caller focus it from code.
 */
@Composable
internal fun TransportButton(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String, isActive: Boolean = false, focusRequester: androidx.compose.ui.focus.FocusRequester? = null, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isBtnFocused by interactionSource.collectIsFocusedAsState()
    // Background priority: focus beats active, which beats default. The requester is attached only
    // when one is given, and `indication = null` means focus is shown only by the tint and border.
    Column(modifier = Modifier.then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier).clip(RoundedCornerShape(10.dp)).background(if (isBtnFocused) getThemeColor().copy(alpha = 0.25f) else if (isActive) Color(0xFFFF3B30).copy(alpha = 0.15f) else Color.White.copy(alpha = 0.06f)).border(1.dp, if (isBtnFocused) getThemeColor() else Color.Transparent, RoundedCornerShape(10.dp)).clickable(interactionSource = interactionSource, indication = null, onClick = onClick).padding(horizontal = 10.dp, vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(imageVector = icon, contentDescription = label, modifier = Modifier.size(18.dp), tint = if (isActive) Color(0xFFFF3B30) else Color.White)
        Text(text = label, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}
