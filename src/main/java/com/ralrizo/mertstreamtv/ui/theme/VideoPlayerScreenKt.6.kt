/*
 * Builds the TV player's focus-driven controls in Compose: a labelled menu tile, a round icon
 * button, and a channel list that slides in from the left. The two controls track focus themselves
 * and restyle on every change: color, tint, font weight and an animated scale. The channel overlay
 * reads its list from the shared LivePlayerViewModel and moves focus to the first row when it
 * opens. It closes on Back, on a tap to the right of the list, or after a channel is picked.
 */
@file:JvmName("VideoPlayerScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

// Yatay menü öğesi - Player İçin
@Composable
fun MenuListItemHorizontal(
    title: String,
    subtitle: String? = null,
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    modifier: Modifier = Modifier,
    onFocusChanged: (Boolean) -> Unit = {},
    onClick: () -> Unit
) {
    // The Surface below emits its focus interactions into this source, and collectIsFocusedAsState
    // turns them into state. That state drives every style switch in the tile.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Focus durumu değiştiğinde çağırana bildir
    LaunchedEffect(isFocused) {
        // This also runs on first composition with false, so callers get an initial unfocused
        // report before any real focus change.
        onFocusChanged(isFocused)
    }
    // The tile grows by 5% when focused and eases back to 1.0 when focus leaves; scale does not
    // change its layout size.
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.05f else 1.0f,
        label = "scale"
    )
    // Width may vary between 110 and 150 dp to fit the title, while height stays fixed at 50 dp.
    Surface(
        onClick = onClick,
        modifier = modifier
            .widthIn(min = 110.dp, max = 150.dp)
            .height(50.dp)
            .scale(scale),
        shape = RoundedCornerShape(8.dp),
        color = if (isFocused) themeColor else Color.White.copy(alpha = 0.05f),
        contentColor = if (isFocused) Color.Black else Color.White,
        interactionSource = interactionSource
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(6.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = icon,
                contentDescription = title,
                tint = if (isFocused) Color.Black else Color.White,
                modifier = Modifier.weight(1f)
            )
            Text(
                text = title,
                style = MaterialTheme.typography.labelMedium,
                color = if (isFocused) Color.Black else Color.Gray,
                fontWeight = if (isFocused) FontWeight.Bold else FontWeight.Normal,
                maxLines = 2,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center
            )
            // A subtitle line is added only for non-null, non-empty text, so an empty string gives
            // the same layout as null.
            if (subtitle != null && subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.labelSmall,
                    color = if (isFocused) Color.Black.copy(alpha = 0.8f) else Color.Gray.copy(alpha = 0.7f),
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
            }
        }
    }
}

// Modern Icon Button - Player İçin
@Composable
fun IconSquareButton(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    buttonSize: Int,
    isSelected: Boolean = true,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Focus is held in local state from onFocusChanged. The clickable is the focus target, so the
    // remote's OK reaches its click (a focusable before it would hold the focus and keep OK away).
    var isFocused by remember { mutableStateOf(false) }
    
    // The 15% growth happens only when the button is both focused and selected, because an
    // unselected button can never gain focus.
    val scale by animateFloatAsState(
        targetValue = if (isFocused && isSelected) 1.15f else 1.0f,
        label = "button_scale"
    )
    
    // Order matters here: padding comes before size, so each button takes buttonSize plus 12 dp of
    // width. Clip comes before background, so the white fill is drawn as a circle.
    Box(
        modifier = modifier
            .padding(horizontal = 6.dp)
            .size(buttonSize.dp)
            .scale(scale)
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
            }
            .clip(CircleShape)
            .background(
                when {
                    // isSelected works as an enabled flag: when false, the button cannot be
                    // focused or clicked, and its icon is dimmed gray.
                    !isSelected -> Color.Transparent
                    isFocused -> Color.White
                    else -> Color.Transparent
                }
            )
            .clickable(enabled = isSelected, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The icon is half the button size, using integer division; for example, a 48 dp button
        // gets a 24 dp icon, and 45 gives 22.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size((buttonSize / 2).dp),
            tint = when {
                !isSelected -> Color.Gray.copy(alpha = 0.4f)
                isFocused -> Color.Black
                else -> Color.White
            }
        )
    }
}

// Modal Channel List Overlay - Sol tarafta açılan kanal listesi
@Composable
fun SideChannelListOverlay(
    currentChannelId: Int,
    onChannelSelected: (LiveStream, List<LiveStream>, Int?) -> Unit,
    onDismiss: () -> Unit
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the list shown
    // here is the same object other screens in that owner use.
    val livePlayerViewModel: LivePlayerViewModel = viewModel()
    val channels = livePlayerViewModel.visibleStreams
    val listState = rememberLazyListState()
    val focusRequester = remember { FocusRequester() }

    // Açılışta liste boş değilse ilk kanala fokus ver
    LaunchedEffect(Unit) {
        // Focus is requested only when there is a row to receive it. The catch absorbs the
        // exception requestFocus throws when the requester is not yet attached to a node.
        if (channels.isNotEmpty()) {
            try {
                focusRequester.requestFocus()
            } catch (_: Exception) {
                // ignore
            }
        }
    }

    // Modal overlay alanı
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onKeyEvent { event ->
                if (event.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_BACK && event.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) {
                    // Only the key-down half of Back is consumed here. The event reaches this
                    // handler only while focus is inside the overlay, which the initial focus
                    // request ensures.
                    onDismiss()
                    true
                } else false
            }
    ) {
        // Sidebar liste alanı
        Box(
            modifier = Modifier
                .width(320.dp)
                .fillMaxHeight()
                .background(Color.Black.copy(alpha = 0.1f))
        ) {
            // The sidebar is fixed at 320 dp, and the dismiss area below starts at that same
            // offset; both numbers must change together.
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // withIndex pairs each stream with its position. isFocused marks only the first
                // row and is not updated as the user moves through the list. That same first row
                // is the only one that carries the focusRequester.
                items(channels.withIndex().toList()) { (index, channel) ->
                    val isFocused = index == 0
                    // A pick passes the chosen stream, the whole visible list and null upward,
                    // then closes the overlay. isSelected highlights the row whose id matches
                    // currentChannelId.
                    ChannelListItem(
                        channel = channel,
                        isSelected = channel.streamId == currentChannelId,
                        isFocused = isFocused,
                        onClick = {
                            onChannelSelected(channel, channels, null)
                            onDismiss()
                        },
                        modifier = if (isFocused) Modifier.focusRequester(focusRequester) else Modifier
                    )
                }
            }
        }
        
        // Tap to dismiss on the right side that doesn't block sidebar
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 320.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // This box is drawn above the sidebar, but its start padding leaves the list
                    // uncovered. A tap on the remaining area closes the overlay, with no ripple
                    // because indication is null.
                    onDismiss()
                }
        )
    }
}
