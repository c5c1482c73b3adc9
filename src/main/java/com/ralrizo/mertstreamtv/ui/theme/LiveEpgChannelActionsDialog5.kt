/*
 * Builds the body of a channel actions dialog as a scrollable column of focusable rows: watch,
 * parental lock, an optional favorite toggle, and optional play and reload rows. Each row has its
 * own interaction source, so its fill and border switch to the theme color while it has focus.
 * D-pad up and down move focus from row to row through the shared focusRequesters list, using
 * index 0, index 1 and the three index parameters. Center or enter runs the same action as a
 * click. Every action reports its result by writing the caller's MutableState holders, and most of
 * them close the dialog by setting showDialog to false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.view.KeyEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

// Action list shown inside the live EPG channel actions dialog.
internal fun liveEpgChannelActionsDialogContent(
    focusRequesters: List<FocusRequester>,
    context: Context,
    recentItem: RecentItem,
    playingItem: MutableState<RecentItem?>,
    categoryName: String,
    playerViewModel: LivePlayerViewModel,
    baseUrl: String,
    username: String,
    password: String,
    selectedItem: MutableState<RecentItem?>,
    lockItem: MutableState<RecentItem?>,
    favoriteActionIndex: Int,
    playActionIndex: Int,
    showFavoriteAction: Boolean,
    onToggleFavorite: () -> Unit,
    showPlaybackActions: Boolean,
    reloadActionIndex: Int,
    showDialog: MutableState<Boolean>,
    isPlaying: Boolean,
    isFavorite: Boolean
): @Composable () -> Unit = {
    androidx.compose.foundation.layout.Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The watch row's colors follow its focus state. collectIsFocusedAsState recomposes the
        // row when focus enters or leaves through this interaction source, so it must be the same
        // source that is passed to focusable below.
        val watchActionInteraction = remember { MutableInteractionSource() }
        val isWatchActionFocused by watchActionInteraction.collectIsFocusedAsState()
        // A click starts the channel with categoryName as its stream category, marks it as
        // playing, clears the selection and closes the dialog. The stream id is parsed from
        // recentItem.id: an id of "123" gives 123, and a non-numeric id such as "abc" falls back
        // to 0.
        Surface(
            onClick = {
                playerViewModel.playStream(
                    context = context,
                    url = UrlUtils.buildLiveUrl(baseUrl, username, password, recentItem.id),
                    streamName = recentItem.name,
                    streamId = recentItem.id.toIntOrNull() ?: 0,
                    logoUrl = recentItem.logoUrl,
                    epgChannelId = recentItem.epgChannelId,
                    streamCategory = categoryName
                )
                playingItem.value = recentItem
                selectedItem.value = null
                showDialog.value = false
            },
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[0]).focusable(interactionSource = watchActionInteraction)
                .onKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                    // This point is reached only for key-down events. Returning false for other
                    // keys, and for key-up, lets the event pass on to other handlers, while
                    // returning true consumes it.
                    when (event.nativeKeyEvent.keyCode) {
                        // The watch row is first in the focus order, so it handles only down.
                        // focusRequesters must hold an entry at index 1, or this lookup throws
                        // IndexOutOfBoundsException.
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            focusRequesters[1].safeRequestFocus()
                            true
                        }
                        // Center and enter repeat the onClick steps, so both paths have to be
                        // changed together.
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            playerViewModel.playStream(
                                context = context,
                                url = UrlUtils.buildLiveUrl(baseUrl, username, password, recentItem.id),
                                streamName = recentItem.name,
                                streamId = recentItem.id.toIntOrNull() ?: 0,
                                logoUrl = recentItem.logoUrl,
                                epgChannelId = recentItem.epgChannelId,
                                streamCategory = categoryName
                            )
                            playingItem.value = recentItem
                            // recentItem is a captured parameter, so clearing selectedItem here
                            // does not change the values already passed to playStream or
                            // playingItem.
                            selectedItem.value = null
                            showDialog.value = false
                            true
                        }
                        else -> false
                    }
                },
            shape = RoundedCornerShape(8.dp),
            color = if (isWatchActionFocused) getThemeColor().copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
            border = BorderStroke(1.dp, if (isWatchActionFocused) getThemeColor() else Color.White.copy(alpha = 0.05f))
        ) {
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label reads isPlaying as it was captured when this lambda was created, not
                // as derived from playingItem.
                androidx.compose.material3.Text(
                    text = if (isPlaying) "▶ Oynatılıyor" else "▶ İzle",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // The lock row is always composed and always uses index 1. It sits between the watch row
        // and whichever of the favorite or play rows comes next.
        val lockActionInteraction = remember { MutableInteractionSource() }
        val isLockActionFocused by lockActionInteraction.collectIsFocusedAsState()
        // The lock action copies selectedItem into lockItem before it clears selectedItem;
        // swapping the two assignments would store null in lockItem. It uses selectedItem, not
        // recentItem, so lockItem receives whatever selection the caller currently holds.
        Surface(
            onClick = {
                lockItem.value = selectedItem.value
                selectedItem.value = null
                showDialog.value = false
            },
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[1]).focusable(interactionSource = lockActionInteraction)
                .onKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                    when (event.nativeKeyEvent.keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            focusRequesters[0].safeRequestFocus()
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // Down goes to the favorite row when favoriteActionIndex is greater
                            // than 1 and to the play row otherwise. For example,
                            // favoriteActionIndex 2 focuses index 2, while 0 or 1 focuses
                            // playActionIndex. The test reads only the index, not
                            // showFavoriteAction.
                            focusRequesters[if (favoriteActionIndex > 1) favoriteActionIndex else playActionIndex].safeRequestFocus()
                            true
                        }
                        // Same steps as onClick: hand the selection to lockItem, clear it, then
                        // close.
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            lockItem.value = selectedItem.value
                            selectedItem.value = null
                            showDialog.value = false
                            true
                        }
                        else -> false
                    }
                },
            shape = RoundedCornerShape(8.dp),
            color = if (isLockActionFocused) getThemeColor().copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
            border = BorderStroke(1.dp, if (isLockActionFocused) getThemeColor() else Color.White.copy(alpha = 0.05f))
        ) {
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                androidx.compose.material3.Icon(
                    imageVector = Icons.Default.Lock,
                    contentDescription = "Ebeveyn Kilidi",
                    modifier = Modifier.size(20.dp),
                    tint = Color.Gray
                )
                Spacer(modifier = Modifier.width(12.dp))
                androidx.compose.material3.Text(
                    text = "Ebeveyn Kilidi (Yapım Aşamasında)",
                    color = Color.Gray,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // The favorite row is composed only while showFavoriteAction is true. Its remembered
        // interaction source is dropped when the row leaves composition, and a new one is created
        // if the row comes back.
        if (showFavoriteAction) {
            val favActionInteraction = remember { MutableInteractionSource() }
            val isFavActionFocused by favActionInteraction.collectIsFocusedAsState()
            // The toggle itself is delegated to onToggleFavorite, and the dialog closes right
            // after. selectedItem and playingItem are left as they were.
            Surface(
                onClick = {
                    onToggleFavorite()
                    showDialog.value = false
                },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[favoriteActionIndex]).focusable(interactionSource = favActionInteraction)
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                        when (event.nativeKeyEvent.keyCode) {
                            // Up always goes back to the lock row at index 1, and down goes to
                            // playActionIndex.
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                focusRequesters[1].safeRequestFocus()
                                true
                            }
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                focusRequesters[playActionIndex].safeRequestFocus()
                                true
                            }
                            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                                onToggleFavorite()
                                showDialog.value = false
                                true
                            }
                            else -> false
                        }
                    },
                shape = RoundedCornerShape(8.dp),
                color = if (isFavActionFocused) getThemeColor().copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
                border = BorderStroke(1.dp, if (isFavActionFocused) getThemeColor() else Color.White.copy(alpha = 0.05f))
            ) {
                androidx.compose.foundation.layout.Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label reads isFavorite as captured when this lambda was built. It keeps
                    // showing the state from before the toggle until the caller supplies a new
                    // value.
                    androidx.compose.material3.Text(
                        text = if (isFavorite) "★ Favorilerden Çıkar" else "☆ Favorilere Ekle",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // The play and reload rows are composed together, and only while showPlaybackActions is
        // true.
        if (showPlaybackActions) {
            val playActionInteraction = remember { MutableInteractionSource() }
            val isPlayActionFocused by playActionInteraction.collectIsFocusedAsState()
            // Playing from this row matches the watch row, except that streamCategory is passed as
            // null instead of categoryName.
            Surface(
                onClick = {
                    playerViewModel.playStream(
                        context = context,
                        url = UrlUtils.buildLiveUrl(baseUrl, username, password, recentItem.id),
                        streamName = recentItem.name,
                        streamId = recentItem.id.toIntOrNull() ?: 0,
                        logoUrl = recentItem.logoUrl,
                        epgChannelId = recentItem.epgChannelId,
                        streamCategory = null
                    )
                    playingItem.value = recentItem
                    selectedItem.value = null
                    showDialog.value = false
                },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[playActionIndex]).focusable(interactionSource = playActionInteraction)
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                        when (event.nativeKeyEvent.keyCode) {
                            // Up targets favoriteActionIndex and down targets reloadActionIndex,
                            // which places this row between the favorite and reload rows in the
                            // focus order.
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                focusRequesters[favoriteActionIndex].safeRequestFocus()
                                true
                            }
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                focusRequesters[reloadActionIndex].safeRequestFocus()
                                true
                            }
                            // Center or enter repeats the onClick steps, also with a null stream
                            // category.
                            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                                playerViewModel.playStream(
                                    context = context,
                                    url = UrlUtils.buildLiveUrl(baseUrl, username, password, recentItem.id),
                                    streamName = recentItem.name,
                                    streamId = recentItem.id.toIntOrNull() ?: 0,
                                    logoUrl = recentItem.logoUrl,
                                    epgChannelId = recentItem.epgChannelId,
                                    streamCategory = null
                                )
                                playingItem.value = recentItem
                                selectedItem.value = null
                                showDialog.value = false
                                true
                            }
                            else -> false
                        }
                    },
                shape = RoundedCornerShape(8.dp),
                color = if (isPlayActionFocused) getThemeColor().copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
                border = BorderStroke(1.dp, if (isPlayActionFocused) getThemeColor() else Color.White.copy(alpha = 0.05f))
            ) {
                androidx.compose.foundation.layout.Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    androidx.compose.material3.Text(
                        text = "▶ Oynat",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // The reload row is last in the focus order, so it handles only up, back to the play
            // row.
            val reloadActionInteraction = remember { MutableInteractionSource() }
            val isReloadActionFocused by reloadActionInteraction.collectIsFocusedAsState()
            // Reload clears playingItem, restarts the stream, then sets playingItem back to
            // recentItem. While playStream runs, playingItem holds null; afterwards it holds
            // recentItem, as after a normal play.
            Surface(
                onClick = {
                    playingItem.value = null
                    playerViewModel.playStream(
                        context = context,
                        url = UrlUtils.buildLiveUrl(baseUrl, username, password, recentItem.id),
                        streamName = recentItem.name,
                        streamId = recentItem.id.toIntOrNull() ?: 0,
                        logoUrl = recentItem.logoUrl,
                        epgChannelId = recentItem.epgChannelId,
                        streamCategory = null
                    )
                    playingItem.value = recentItem
                    selectedItem.value = null
                    showDialog.value = false
                },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[reloadActionIndex]).focusable(interactionSource = reloadActionInteraction)
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                        // There is no down case, so a down press returns false and is left to
                        // other handlers.
                        when (event.nativeKeyEvent.keyCode) {
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                focusRequesters[playActionIndex].safeRequestFocus()
                                true
                            }
                            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                                playingItem.value = null
                                playerViewModel.playStream(
                                    context = context,
                                    url = UrlUtils.buildLiveUrl(baseUrl, username, password, recentItem.id),
                                    streamName = recentItem.name,
                                    streamId = recentItem.id.toIntOrNull() ?: 0,
                                    logoUrl = recentItem.logoUrl,
                                    epgChannelId = recentItem.epgChannelId,
                                    streamCategory = null
                                )
                                playingItem.value = recentItem
                                selectedItem.value = null
                                showDialog.value = false
                                true
                            }
                            else -> false
                        }
                    },
                shape = RoundedCornerShape(8.dp),
                color = if (isReloadActionFocused) getThemeColor().copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f),
                border = BorderStroke(1.dp, if (isReloadActionFocused) getThemeColor() else Color.White.copy(alpha = 0.05f))
            ) {
                androidx.compose.foundation.layout.Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    androidx.compose.material3.Text(
                        text = "⟳ Yeniden Yükle",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
