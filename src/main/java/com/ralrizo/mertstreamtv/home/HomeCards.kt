/*
 * The cards the home rows' item builders draw: posters, channel and radio tiles, info cards with a
 * time badge, platform cards and the clear-all box, plus the account status colour.
 */
package com.ralrizo.mertstreamtv.home

import android.view.KeyEvent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.ui.theme.AccentColor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun KeyEvent_isEnter(keyCode: Int): Boolean =
    keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER

/** Grey without account info, red when unhealthy or expired, amber under 7 days left, else green. */
fun accountStatusColor(entry: AccountStatusEntry): Color {
    val days = entry.daysLeft
    return when {
        !entry.hasInfo -> Color(0xFF9E9E9E)
        !entry.healthy || (days != null && days < 0) -> Color(0xFFF44336)
        days != null && days < 7 -> Color(0xFFFFC107)
        else -> Color(0xFF4CAF50)
    }
}

/** A poster card's focus properties: Up from the card moves to [requester] (what sits above its row). */
fun setPosterCardFocus(requester: FocusRequester, properties: FocusProperties) {
    properties.up = requester
}

/** A channel tile's focus properties: Up from the tile moves to [requester] (what sits above its row). */
fun setChannelTileFocus(requester: FocusRequester, properties: FocusProperties) {
    properties.up = requester
}

fun formatReminderTime(millis: Long): String =
    SimpleDateFormat("dd MMM HH:mm", Locale.getDefault()).format(Date(millis))

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FocusCard(
    modifier: Modifier,
    requester: FocusRequester?,
    onFocus: () -> Unit,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    content: @Composable (Boolean) -> Unit,
) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val shape = RoundedCornerShape(10.dp)
    Box(
        modifier = modifier
            .then(if (requester != null) Modifier.focusRequester(requester) else Modifier)
            .onFocusChanged { if (it.isFocused) onFocus() }
            .clip(shape)
            .background(if (focused) Color(0xFF232B3B) else Color(0xFF16161E))
            .border(if (focused) 2.dp else 0.dp, if (focused) AccentColor else Color.Transparent, shape)
            .combinedClickable(interactionSource = source, indication = null, onLongClick = onLongClick, onClick = onClick)
    ) { content(focused) }
}

@Composable
fun PosterCard(
    title: String,
    poster: String?,
    subtitle: String?,
    onClick: () -> Unit,
    onRemove: (() -> Unit)?,
    requester: FocusRequester?,
    onFocus: () -> Unit,
) {
    FocusCard(Modifier.width(130.dp), requester, onFocus, onClick, onRemove) {
        Column {
            Box(Modifier.fillMaxWidth().height(185.dp).background(Color(0xFF0F1114))) {
                if (!poster.isNullOrBlank()) {
                    AsyncImage(poster, title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
            }
            CardTexts(title, subtitle)
        }
    }
}

@Composable
fun ChannelTile(
    item: RecentItem,
    width: Dp,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    requester: FocusRequester?,
    onFocus: () -> Unit,
) {
    FocusCard(Modifier.width(width), requester, onFocus, onClick, onRemove) {
        Column {
            Box(Modifier.fillMaxWidth().height(80.dp).background(Color(0xFF0F1114)), contentAlignment = Alignment.Center) {
                if (item.poster.isNotBlank()) {
                    AsyncImage(item.poster, item.name, modifier = Modifier.fillMaxSize().padding(10.dp), contentScale = ContentScale.Fit)
                }
            }
            CardTexts(item.name, null)
        }
    }
}

@Composable
fun RadioHistoryCard(
    station: com.ralrizo.mertstreamtv.radio.RadioHistoryItem,
    requester: FocusRequester?,
    onFocus: () -> Unit,
    onClick: () -> Unit,
) {
    FocusCard(Modifier.width(140.dp), requester, onFocus, onClick, null) {
        Column {
            Box(Modifier.fillMaxWidth().height(80.dp).background(Color(0xFF0F1114)), contentAlignment = Alignment.Center) {
                if (!station.logo.isNullOrBlank()) {
                    AsyncImage(station.logo, station.name, modifier = Modifier.fillMaxSize().padding(10.dp), contentScale = ContentScale.Fit)
                } else {
                    Icon(Icons.Filled.Radio, null, tint = AccentColor, modifier = Modifier.size(32.dp))
                }
            }
            CardTexts(station.name, null)
        }
    }
}

@Composable
fun InfoCard(
    width: Dp,
    onClick: () -> Unit,
    requester: FocusRequester?,
    focusAction: () -> Unit,
    content: @Composable (Boolean) -> Unit,
) {
    FocusCard(Modifier.width(width), requester, focusAction, onClick, null) { focused ->
        Box(Modifier.padding(horizontal = 14.dp, vertical = 12.dp)) { content(focused) }
    }
}

@Composable
fun TimeBadge(text: String, focused: Boolean) {
    Text(
        text,
        color = if (focused) Color.Black else Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(if (focused) Color.White else AccentColor.copy(alpha = 0.35f))
            .padding(horizontal = 8.dp, vertical = 4.dp),
    )
}

@Composable
fun PlatformCard(match: PlatformMatch, logoUrl: String?, modifier: Modifier, onClick: () -> Unit) {
    val platform = match.platform
    FocusCard(modifier.width(200.dp).height(112.dp), null, {}, onClick, null) {
        Box(
            Modifier.fillMaxSize().background(Brush.linearGradient(listOf(Color(platform.color1), Color(platform.color2)))),
            contentAlignment = Alignment.Center,
        ) {
            val logoFailed = remember(logoUrl) { mutableStateOf(false) }
            if (logoUrl != null && !logoFailed.value) {
                AsyncImage(
                    logoUrl, platform.name, modifier = Modifier.fillMaxSize().padding(18.dp), contentScale = ContentScale.Fit,
                    onError = { handlePlatformCardError(logoFailed, it) }
                )
            } else {
                Text(platform.name, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            }
        }
    }
}

/** A platform logo that failed to load: failed turns true, so the platform's name shows instead. */
fun onPlatformImageError(failed: MutableState<in Boolean>, error: AsyncImagePainter.State.Error) {
    failed.value = true
}

/** The platform card's logo failed to load (see onPlatformImageError). */
fun handlePlatformCardError(failed: MutableState<in Boolean>, error: AsyncImagePainter.State.Error) =
    onPlatformImageError(failed, error)

@Composable
fun ClearAllBox(width: Dp, height: Dp, onClick: () -> Unit) {
    FocusCard(Modifier.width(width).height(height), null, {}, onClick, null) {
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center) {
            Icon(Icons.Filled.DeleteSweep, null, tint = Color.White.copy(alpha = 0.8f), modifier = Modifier.size(28.dp))
            Text(AppStrings.composeString(R.string.clear), color = Color.White, fontSize = 12.sp, modifier = Modifier.padding(top = 6.dp))
        }
    }
}

@Composable
private fun CardTexts(title: String, subtitle: String?) {
    Text(title, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(8.dp))
    if (!subtitle.isNullOrBlank()) {
        Text(subtitle, color = Color.Gray, fontSize = 11.sp, maxLines = 1, modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp))
    }
}
