/*
 * Builds a D-pad-driven home screen in Compose. It has a top bar with an account chip, a clock and
 * shortcut buttons, then a row of four category tiles, then content rows in a user-chosen order,
 * and finally a set of dialogs. RichHomeScreen owns almost all state. It reads stored data through
 * PrefsHelper and HomePrefs, loads remote lists inside LaunchedEffects, and bumps refreshTick or
 * recentTick so that remembered lists keyed on them reload. Each card handles its own focus by
 * sharing one MutableInteractionSource between clickable and focusable, plus an onKeyEvent handler
 * for the center and Enter keys. Focus and scroll position outlive the screen through
 * HomeFocusMemory: cards write a row key and an index, the screen marks a restore pending on first
 * composition, and the first row whose title matches consumes it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.Slideshow
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import unnamed.TmdbRowLambda
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.epg.EpgReminderStore
import com.ralrizo.mertstreamtv.home.AccountDetailsRow
import com.ralrizo.mertstreamtv.home.AccountStatusEntry
import com.ralrizo.mertstreamtv.home.AccountStatusRow
import com.ralrizo.mertstreamtv.home.HomePrefs
import com.ralrizo.mertstreamtv.home.LibraryRepository
import com.ralrizo.mertstreamtv.home.LibraryRows
import com.ralrizo.mertstreamtv.home.NextEpisodeItem
import com.ralrizo.mertstreamtv.home.PlatformsStrip
import com.ralrizo.mertstreamtv.home.RecentChannelsRow
import com.ralrizo.mertstreamtv.home.RecentPosterRow
import com.ralrizo.mertstreamtv.home.RecentRadiosRow
import com.ralrizo.mertstreamtv.home.RemindersRow
import com.ralrizo.mertstreamtv.home.SimplePosterRow
import com.ralrizo.mertstreamtv.home.TodayLiveRow
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.model.TmdbResult
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import com.ralrizo.mertstreamtv.profiles.ProfileManager
import com.ralrizo.mertstreamtv.radio.RadioHistory
import com.ralrizo.mertstreamtv.sports.SportsMatch
import com.ralrizo.mertstreamtv.sports.SportsViewModel
import com.ralrizo.mertstreamtv.sportshub.SportsHubService
import com.ralrizo.mertstreamtv.sportshub.SportsTodayRow
import com.ralrizo.mertstreamtv.sportshub.HubLaunch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Full-width dialog entry that tints its background and border with the accent color while
 * focused. When a FocusRequester is passed in, the caller can put initial focus on this entry,
 * which the account dialog does for exactly one entry.
 */
@Composable
fun ContinueWatchingDialogButton(
    text: String,
    icon: ImageVector,
    accent: Color,
    focusRequester: FocusRequester?,
    onClick: () -> Unit
) {
    // One interaction source feeds both clickable and focusable, so the focused flag follows D-pad
    // focus and drives the colors below without any extra focus listener.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .clip(RoundedCornerShape(10.dp))
            .background(if (focused) accent.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.06f))
            .border(1.dp, if (focused) accent else Color.Transparent, RoundedCornerShape(10.dp))
            .onKeyEvent { ev ->
                if (ev.type == KeyEventType.KeyDown && (ev.key == Key.DirectionCenter || ev.key == Key.Enter)) {
                    // Only key-down events for center and Enter trigger onClick, and they return
                    // true so the event stops here. Key-up events and every other key return
                    // false, so arrow keys still move focus normally between entries.
                    onClick()
                    true
                } else false
            }
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .focusable(interactionSource = interactionSource)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null contentDescription because the text label beside it already names
        // the action.
        Icon(icon, contentDescription = null, tint = accent, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Horizontal row of RecentItem posters with wrap-around focus: left on the first card jumps to the
 * last card, and right on the last card jumps to the first. When its title equals the stored row
 * key, it also restores a remembered focus position from HomeFocusMemory.
 */
@Composable
fun HomeContentRow(title: String, icon: ImageVector, items: List<RecentItem>, onClick: (RecentItem) -> Unit) {
    // The list state is held here so that wrapFocusTo and the restore effect can scroll the row
    // from outside its item content.
    val rowState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Holds one FocusRequester per item and is rebuilt only when the item count changes. Any index
    // used against it must stay below items.size, which is why targets are clamped or looked up
    // with getOrNull.
    val requesters = remember(items.size) { List(items.size) { FocusRequester() } }
    // Index of the card that most recently gained focus; it stays at -1 until some card is
    // focused.
    var focusedIndex by remember { mutableStateOf(-1) }
    var pendingFocus by remember { mutableStateOf<Int?>(null) }
    // Runs when the item count or pendingFocus changes. A null pendingFocus ends the effect at
    // once. Otherwise the index is clamped (9 with 5 items becomes 4), focus wraps there, and the
    // field is reset to null so each request is served only once.
    LaunchedEffect(items.size, pendingFocus) {
        val target = pendingFocus ?: return@LaunchedEffect
        if (items.isNotEmpty()) wrapFocusTo(scope, rowState, requesters, target.coerceIn(0, items.lastIndex))
        pendingFocus = null
    }
    // Restores the remembered focus position when returning to the home screen
    LaunchedEffect(items.size) {
        // Only the row whose title matches the stored row key takes the pending restore. It clears
        // the flag so that no other row, and no later run of this effect, grabs focus again. The
        // index is clamped in case the list shrank, so a stored 12 with 8 items restores to 7.
        if (HomeFocusMemory.restoreRequested && HomeFocusMemory.savedKey == title && items.isNotEmpty()) {
            val index = HomeFocusMemory.savedIndex.coerceIn(0, items.lastIndex)
            // Scrolling first makes sure the target item is composed, so its requester is attached
            // before focus is requested.
            rowState.scrollToItem(index)
            // requestFocus throws when its requester is not yet attached to a focusable node;
            // runCatching turns that case into a silent no-op.
            runCatching { requesters[index].requestFocus() }
            HomeFocusMemory.restoreRequested = false
        }
    }
    Column(modifier = Modifier.padding(bottom = 20.dp)) {
        Row(modifier = Modifier.padding(start = 28.dp, bottom = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(15.dp), tint = AccentColor)
            Spacer(modifier = Modifier.width(8.dp))
            Text(title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        // The LazyRow is itself focusable so the focus system can enter it as a group.
        // focusProperties.enter sends that entry to the first card, or to the default behavior
        // when the row is empty. When focus leaves the whole row (hasFocus turns false), the row
        // scrolls back to its first item.
        LazyRow(
            modifier = Modifier
                .onFocusChanged { if (!it.hasFocus) scope.launch { rowState.scrollToItem(0) } }
                .focusProperties { enter = { requesters.firstOrNull() ?: FocusRequester.Default } }
                .focusGroup(),
            state = rowState,
            contentPadding = PaddingValues(horizontal = 28.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // isFirst and isLast tell each card which edge key to intercept for wrapping. The
            // requester at index i is what wrapFocusTo uses to land on this card.
            itemsIndexed(items) { i, item ->
                HomePosterCard(
                    item = item,
                    isFirst = i == 0,
                    isLast = i == items.lastIndex,
                    modifier = Modifier
                        .focusRequester(requesters[i])
                        .onFocusChanged {
                            if (it.isFocused) {
                                focusedIndex = i
                                HomeFocusMemory.savedKey = title
                                HomeFocusMemory.savedIndex = i
                            }
                        },
                    onLeft = { wrapFocusTo(scope, rowState, requesters, items.lastIndex) },
                    onRight = { wrapFocusTo(scope, rowState, requesters, 0) },
                    onSelect = { onClick(item) }
                )
            }
        }
    }
    val focusedItem = items.getOrNull(focusedIndex)
}

/**
 * Scrolls to targetIndex and then focuses that item inside a single coroutine, so the scroll
 * finishes and the item is composed before requestFocus runs. getOrNull skips the focus step for
 * an index that has no requester.
 */
fun wrapFocusTo(scope: CoroutineScope, state: LazyListState, requesters: List<FocusRequester>, targetIndex: Int) {
    scope.launch {
        state.scrollToItem(targetIndex)
        requesters.getOrNull(targetIndex)?.requestFocus()
    }
}

/**
 * Poster card for a RecentItem. onLeft and onRight fire only on the first and last card, which
 * lets the parent row wrap focus around. On middle cards, direction keys return false, so the
 * normal focus search moves between neighbours.
 */
@Composable
fun HomePosterCard(item: RecentItem, isFirst: Boolean, isLast: Boolean, modifier: Modifier, onLeft: () -> Unit, onRight: () -> Unit, onSelect: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The caller's modifier, which carries the focusRequester, is applied to the poster Box and
    // not to the outer Column. Focus therefore lands on the image area, and the title text below
    // it is never focusable.
    Column(modifier = Modifier.width(130.dp)) {
        Box(
            modifier = modifier
                .width(130.dp)
                .height(185.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = if (isFocused) 0.10f else 0.05f))
                .onKeyEvent { ev ->
                    if (ev.type != KeyEventType.KeyDown) return@onKeyEvent false
                    // The edge checks run before the select check. A left press on a card that is
                    // not first falls through to the else branch and returns false.
                    when {
                        isFirst && ev.key == Key.DirectionLeft -> { onLeft(); true }
                        isLast && ev.key == Key.DirectionRight -> { onRight(); true }
                        // Center and Enter select the card; clickable below also covers touch and
                        // mouse clicks.
                        ev.key == Key.DirectionCenter || ev.key == Key.Enter -> { onSelect(); true }
                        else -> false
                    }
                }
                .clickable(interactionSource = interactionSource, indication = null, onClick = onSelect)
                .focusable(interactionSource = interactionSource)
                .border(if (isFocused) 2.dp else 0.dp, if (isFocused) AccentColor else Color.Transparent, RoundedCornerShape(12.dp))
        ) {
            // Live items get a Fit image with 18dp padding on a dark panel, since channel logos
            // are not poster-shaped. Other types fill the whole card with Crop. Both use the same
            // drawable when the poster is null or fails to load.
            if (item.type == "live") {
                Box(modifier = Modifier.fillMaxSize().background(Color(0xFF1A1A22)), contentAlignment = Alignment.Center) {
                    AsyncImage(model = item.poster, contentDescription = null, modifier = Modifier.fillMaxSize().padding(18.dp), error = painterResource(R.drawable.ic_logo_placeholder), fallback = painterResource(R.drawable.ic_logo_placeholder), contentScale = ContentScale.Fit)
                }
            } else {
                AsyncImage(model = item.poster, contentDescription = null, modifier = Modifier.fillMaxSize(), error = painterResource(R.drawable.ic_logo_placeholder), fallback = painterResource(R.drawable.ic_logo_placeholder), contentScale = ContentScale.Crop)
            }
            if (item.type == "live") {
                // A small badge in the top-left corner, for live items only. It is declared after
                // the image inside the same Box, so it draws on top of it.
                Box(modifier = Modifier.align(Alignment.TopStart).padding(6.dp).clip(RoundedCornerShape(4.dp)).background(Color.Red.copy(alpha = 0.85f)).padding(horizontal = 5.dp, vertical = 2.dp)) {
                    Text(AppStrings.string(R.string.search_type_live), color = Color.White, fontSize = 8.sp, fontWeight = FontWeight.Black)
                }
            }
        }
        Spacer(Modifier.height(6.dp))
        // The title is clipped to one line with an ellipsis, and becomes brighter and bolder while
        // the card above it is focused.
        Text(item.name, color = if (isFocused) Color.White else Color.White.copy(alpha = 0.70f), fontSize = 11.sp, fontWeight = if (isFocused) FontWeight.SemiBold else FontWeight.Medium, textAlign = TextAlign.Start, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

/**
 * Ranked trending card. A large rank number sits at the left, and the poster is shifted 18dp left
 * with a higher zIndex so it covers the right edge of the digits.
 */
@Composable
fun HomeTmdbPosterCard(result: TmdbResult, rank: Int, isFirst: Boolean, isLast: Boolean, modifier: Modifier, onSelect: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    Column {
        Row(modifier = Modifier.height(185.dp), verticalAlignment = Alignment.Bottom) {
            // zIndex 0 keeps the digits behind the poster. The 10dp downward offset drops them
            // toward the bottom of the 185dp row, and softWrap off keeps a two-digit rank such as
            // 15 on one line.
            Text(rank.toString(), modifier = Modifier.offset(y = 10.dp).zIndex(0f), color = if (isFocused) Color.White else Color(0xFFB0B0B0), fontSize = 88.sp, fontWeight = FontWeight.Black, softWrap = false, maxLines = 1)
            Box(
                modifier = modifier
                    .offset(x = (-18).dp)
                    .width(130.dp)
                    .height(185.dp)
                    .zIndex(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White.copy(alpha = if (isFocused) 0.10f else 0.05f))
                    .onKeyEvent { ev ->
                        if (ev.type != KeyEventType.KeyDown) return@onKeyEvent false
                        when {
                            // On the first and last card, edge keys are consumed with no action,
                            // so the key press cannot move focus sideways out of the row; this
                            // card does not wrap.
                            isFirst && ev.key == Key.DirectionLeft -> true
                            isLast && ev.key == Key.DirectionRight -> true
                            ev.key == Key.DirectionCenter || ev.key == Key.Enter -> { onSelect(); true }
                            else -> false
                        }
                    }
                    .clickable(interactionSource = interactionSource, indication = null, onClick = onSelect)
                    .focusable(interactionSource = interactionSource)
                    .border(if (isFocused) 2.dp else 0.dp, if (isFocused) AccentColor else Color.Transparent, RoundedCornerShape(12.dp))
            ) {
                // An image address is built from posterPath only when it is non-null. A null model
                // shows the fallback drawable, just as a failed load does.
                AsyncImage(model = result.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" }, contentDescription = null, modifier = Modifier.fillMaxSize(), error = painterResource(R.drawable.ic_logo_placeholder), fallback = painterResource(R.drawable.ic_logo_placeholder), contentScale = ContentScale.Crop)
            }
        }
        Spacer(Modifier.height(6.dp))
        // Shows title first, then name, then an empty string. The 130dp width, End alignment and
        // the same -18dp offset place the label under the shifted poster rather than under the
        // rank digits.
        Text(result.title ?: result.name ?: "", modifier = Modifier.width(130.dp).align(Alignment.End).offset(x = (-18).dp), color = if (isFocused) Color.White else Color.White.copy(alpha = 0.70f), fontSize = 11.sp, fontWeight = if (isFocused) FontWeight.SemiBold else FontWeight.Medium, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

/**
 * Row of numbered TmdbResult cards. Each card that gains focus records this row's title and its
 * own index in HomeFocusMemory, so the position can be restored after leaving the screen. The same
 * restore effect as HomeContentRow consumes that record.
 */
@Composable
fun HomeTmdbRow(title: String, icon: ImageVector, items: List<TmdbResult>, isMovie: Boolean, onClick: (TmdbResult, Boolean) -> Unit) {
    val rowState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Requesters are rebuilt only when the item count changes, matching the indexes used by the
    // restore effect and the card modifiers.
    val requesters = remember(items.size) { List(items.size) { FocusRequester() } }
    // Restores the remembered focus position when returning to the home screen
    LaunchedEffect(items.size) {
        if (HomeFocusMemory.restoreRequested && HomeFocusMemory.savedKey == title && items.isNotEmpty()) {
            val index = HomeFocusMemory.savedIndex.coerceIn(0, items.lastIndex)
            rowState.scrollToItem(index)
            runCatching { requesters[index].requestFocus() }
            HomeFocusMemory.restoreRequested = false
        }
    }
    Column(modifier = Modifier.padding(bottom = 20.dp)) {
        Row(modifier = Modifier.padding(start = 28.dp, bottom = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(15.dp), tint = AccentColor)
            Spacer(modifier = Modifier.width(8.dp))
            Text(title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        LazyRow(
            modifier = Modifier
                .onFocusChanged { if (!it.hasFocus) scope.launch { rowState.scrollToItem(0) } }
                .focusProperties { enter = { requesters.firstOrNull() ?: FocusRequester.Default } }
                .focusGroup(),
            state = rowState,
            contentPadding = PaddingValues(horizontal = 28.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // Ranks count from 1, so index 0 displays 1 and the fifteenth card displays 15.
            TmdbRowLambda(items, isMovie, requesters, title, onClick).invoke(this)
        }
    }
}

/**
 * One card of a HomeTmdbRow: the result at index of items, focused through its requester of
 * requesters; gaining focus records the row's title and the index in HomeFocusMemory.
 */
@Composable
fun HomeTmdbCard(items: List<TmdbResult>, i: Int, result: TmdbResult, requesters: List<FocusRequester>, title: String, onClick: (TmdbResult, Boolean) -> Unit, isMovie: Boolean) {
    HomeTmdbPosterCard(
        result = result,
        rank = i + 1,
        isFirst = i == 0,
        isLast = i == items.lastIndex,
        modifier = Modifier
            .focusRequester(requesters[i])
            .onFocusChanged {
                if (it.isFocused) {
                    // This runs on every focus gain, so the memory always holds the
                    // last focused card of any TMDB row. A category tile gaining focus
                    // later resets rowKey to null.
                    HomeFocusMemory.savedKey = title
                    HomeFocusMemory.savedIndex = i
                }
            },
        onSelect = { onClick(result, isMovie) }
    )
}

/**
 * Category tile that scales up and deepens its accent gradient while focused. The requester is
 * attached to the tile so the screen can put initial focus on a specific tile by index.
 */
@Composable
fun QuickCategoryCard(data: HomeTabData, requester: FocusRequester, modifier: Modifier, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // animateFloatAsState eases the scale between 1.0 and 1.08, and the accent alpha between 0.28
    // and 0.55, instead of jumping when focus changes.
    val scale by animateFloatAsState(if (focused) 1.08f else 1.0f, label = "quickCardScale")
    val accentAlpha by animateFloatAsState(if (focused) 0.55f else 0.28f, label = "quickCardAccentAlpha")
    Box(
        modifier = modifier
            .height(110.dp)
            .scale(scale)
            .focusRequester(requester)
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.linearGradient(listOf(data.baseColor, data.color.copy(alpha = accentAlpha)), start = Offset(0f, 0f)))
            .onKeyEvent { ev ->
                if (ev.type == KeyEventType.KeyDown && (ev.key == Key.DirectionCenter || ev.key == Key.Enter)) {
                    onClick()
                    true
                } else false
            }
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .focusable(interactionSource = interactionSource)
            .border(if (focused) 2.dp else 1.dp, if (focused) data.color else Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.Center
    ) {
        // A large, faint copy of the icon, rotated -12 degrees and offset 14dp past the
        // bottom-right corner. Because the tile is clipped, only part of it shows, as a watermark.
        Icon(data.icon, contentDescription = null, modifier = Modifier.align(Alignment.BottomEnd).offset(14.dp, 14.dp).size(72.dp).rotate(-12f), tint = Color.White.copy(alpha = 0.12f))
        // A scrim fading from transparent at the top to 32% black at the bottom. It draws above
        // the watermark but below the label column, which is declared after it.
        Box(modifier = Modifier.matchParentSize().background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.32f)))))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The main icon takes the tile's accent color and a small circular shadow only while
            // focused.
            Icon(data.icon, contentDescription = null, modifier = Modifier.size(36.dp).shadow(if (focused) 6.dp else 0.dp, CircleShape), tint = if (focused) data.color else Color.White.copy(alpha = 0.85f))
            Spacer(Modifier.height(8.dp))
            // The title is uppercased using the device's default locale.
            Text(
                data.title.uppercase(Locale.getDefault()),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 0.5.sp,
                style = TextStyle(shadow = Shadow(Color.Black.copy(alpha = 0.6f), Offset(0f, 2f), 4f))
            )
        }
    }
}

/**
 * Main screen composable. It gathers account, playlist, preference and remote data into remembered
 * state. It renders the top bar and a scrolling body whose section order comes from
 * HomePrefs.order. Five boolean flags drive its dialogs. All navigation goes through the callbacks
 * passed in.
 */
@Composable
fun RichHomeScreen(url: String, user: String, onSettingsClick: () -> Unit, onManageAccountsClick: () -> Unit, onBack: () -> Unit, onSearchClick: () -> Unit, onTypeSelected: (String) -> Unit, onMultiScreenSelected: (Int) -> Unit, onAccountSwitched: (String) -> Unit, onExit: () -> Unit, onPlay: (RecentItem) -> Unit, onSeries: (TmdbResult, Boolean) -> Unit, onFavorite: () -> Unit, onReminder: () -> Unit, onRadio: () -> Unit, onMovie: (String, Int) -> Unit, onSports: (String?) -> Unit, onTmdb: (String?) -> Unit, onPlatform: (String) -> Unit) {
    val context = LocalContext.current
    // Computed once for the composable's lifetime. It is true only when the UiModeManager service
    // exists and reports television mode.
    val isTv = remember {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }
    // The billing connection starts when the screen enters composition and ends in onDispose.
    // premiumState is collected into isPremium, which gates the premium label and the live-option
    // branches in the type and multi-screen dialogs.
    val billingManager = remember { BillingManager.getInstance(context) }
    val isPremium by billingManager.premiumState.collectAsState()
    LaunchedEffect(Unit) { billingManager.startConnection() }
    DisposableEffect(Unit) { onDispose { billingManager.endConnection() } }

    var showAccountDialog by remember { mutableStateOf(false) }
    var showMultiScreenDialog by remember { mutableStateOf(false) }
    var showTypeDialog by remember { mutableStateOf(false) }
    var showTypePremiumDialog by remember { mutableStateOf(false) }
    var showPremiumDialog by remember { mutableStateOf(false) }
    val askPlayerType = remember { PrefsHelper.getAskPlayerType(context) }
    // Keyed on showAccountDialog, so the account names and the no-playlists check are read again
    // each time the dialog opens or closes.
    val accountNames = remember(showAccountDialog) { PrefsHelper.getAccountNames(context).toList() }
    var refreshing by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Uses the user string when no playlist name is stored. It is re-read only when url or user
    // change.
    val playlistName = remember(url, user) { PrefsHelper.getPlaylistName(context).ifEmpty { user } }
    val noPlaylists = remember(showAccountDialog) { PrefsHelper.getPlaylists(context).isEmpty() }
    val premiumOnly = PremiumOnlyMode.isPremiumOnlyModeEnabled(context)
    // Header priority: premium-only mode wins first, then the no-playlists label, then the
    // playlist name. If that name is also empty, a further fallback string is used.
    val headerTitle = if (premiumOnly) {
        AppStrings.string(2131887183)
    } else if (noPlaylists) {
        AppStrings.string(R.string.home_no_playlists)
    } else {
        playlistName.ifEmpty { AppStrings.string(2131886638) }
    }
    // The expiry date is re-read only when url or user change. Its validity sets the status dot on
    // the account chip.
    val expiryDate = remember(url, user) { PrefsHelper.getExpiryDate(context) }
    val accountValid = PrefsHelper.isExpiryValid(expiryDate)

    var clockText by remember { mutableStateOf("") }
    var dateText by remember { mutableStateOf("") }
    // Formatted on entry and again at each minute boundary. "HH:mm" gives 24-hour time such as 21:05. The date pattern gives
    // the full weekday and month names in the device locale, and is uppercased where it is shown.
    LaunchedEffect(Unit) {
        while (true) {
            val now = LocalDateTime.now()
            clockText = now.format(DateTimeFormatter.ofPattern("HH:mm"))
            dateText = now.format(DateTimeFormatter.ofPattern("EEEE, d MMMM", Locale.getDefault()))
            delay(60_000L - now.second * 1000L - now.nano / 1_000_000L)
        }
    }

    // Four category tiles. Each first argument is the id passed to onTypeSelected, and the list
    // order decides which tabRequesters index each tile uses.
    val tabs = listOf(
        HomeTabData("live", AppStrings.string(R.string.tab_live_label), Icons.Filled.LiveTv, Color(0xFF00E5FF), Color(0xFF0B192C)),
        HomeTabData("vod", AppStrings.string(R.string.tab_movies_label), Icons.Filled.Movie, Color(0xFFE91E63), Color(0xFF1A0914)),
        HomeTabData("series", AppStrings.string(R.string.tab_series_label), Icons.Filled.Slideshow, Color(0xFFFF9800), Color(0xFF1C1408)),
        HomeTabData("tools", AppStrings.string(R.string.home_tab_tools), Icons.Filled.Explore, Color(0xFF37474F), Color(0xFF15191E))
    )

    var trendingMovies by remember { mutableStateOf<List<TmdbResult>>(emptyList()) }
    var trendingSeries by remember { mutableStateOf<List<TmdbResult>>(emptyList()) }
    var tmdbLoading by remember { mutableStateOf(false) }
    var refreshTick by remember { mutableIntStateOf(0) }
    // Trending lists are fetched only when the option is on, and fetched again whenever
    // refreshTick changes. Each call is wrapped so that a failure yields an empty list, and an
    // empty list hides its row.
    val showTmdb = HomePrefs.get(context, "showTmdbTrendingOnHome")
    LaunchedEffect(refreshTick, showTmdb) {
        if (!showTmdb) return@LaunchedEffect
        tmdbLoading = true
        trendingMovies = runCatching { TmdbService.getTrendingMovies() }.getOrDefault(emptyList())
        trendingSeries = runCatching { TmdbService.getTrendingTv() }.getOrDefault(emptyList())
        tmdbLoading = false
    }

    // sportsMatches is read straight from the view model, and the liveToday list is keyed on it.
    val sportsViewModel: SportsViewModel = viewModel()
    LaunchedEffect(Unit) { sportsViewModel.refresh() }
    val sportsMatches = sportsViewModel.matches_
    var recentTick by remember { mutableIntStateOf(0) }
    // recentItems reloads on a manual refresh (refreshTick), after a remove or clear (recentTick),
    // or when url or user change. favorites keeps only its first 15 entries.
    val recentItems = remember(refreshTick, recentTick, url, user) { PrefsHelper.getRecentItems(context) }
    val favorites = remember(refreshTick, url, user) { PrefsHelper.getFavorites(context).take(15) }

    // These visibility flags are read on every recomposition, so a changed preference takes effect
    // the next time the screen recomposes.
    val showRecentChannels = HomePrefs.get(context, "homeShowRecentChannels")
    val showNextEpisode = HomePrefs.get(context, "homeShowNextEpisode")
    val showReminders = HomePrefs.get(context, "homeShowReminders")
    val showLiveToday = HomePrefs.get(context, "homeShowLiveToday")
    val showAccountStatus = HomePrefs.get(context, "homeShowAccountStatus")
    val showLibraryRecent = HomePrefs.get(context, "homeShowLibraryRecent")
    val showLibraryPopular = HomePrefs.get(context, "homeShowLibraryPopular")
    val showPlatforms = HomePrefs.get(context, "homeShowPlatforms")
    val showRecentMovies = HomePrefs.get(context, "homeShowRecentMovies")
    val showRecentSeries = HomePrefs.get(context, "homeShowRecentSeries")
    val showFavorites = HomePrefs.get(context, "homeShowFavorites")
    val showAccountDetails = HomePrefs.get(context, "homeShowAccountDetails")
    val showRecentRadios = HomePrefs.get(context, "homeShowRecentRadios")
    val showSportsToday = HomePrefs.get(context, "homeShowSportsToday")

    // Starts from cached sports data when the section is enabled, so the row can appear before the
    // load finishes. A null cache becomes an empty list.
    var sportsToday by remember {
        mutableStateOf(if (showSportsToday) SportsHubService.cachedTodayPopular() ?: emptyList() else emptyList())
    }
    val sportsScope = rememberCoroutineScope()
    LaunchedEffect(showSportsToday) {
        // Launched in a separate remembered scope, so a running load is not cancelled when the
        // effect restarts because showSportsToday changed.
        if (showSportsToday) sportsScope.launch { sportsToday = SportsHubService.todayPopular(context, sportsScope) }
    }
    // Radio history is loaded under a key that RadioHistory.historyKey derives from url and user, and
    // is empty when the section is hidden.
    val recentRadios = remember(url, user, showRecentRadios) {
        if (showRecentRadios) RadioHistory.getHistory(context, RadioHistory.historyKey(context, url, user)) else emptyList()
    }
    var switchingAccount by remember { mutableStateOf<String?>(null) }
    var accountMessage by remember { mutableStateOf<String?>(null) }
    val accountScope = rememberCoroutineScope()
    val accountErrorText = AppStrings.string(R.string.home_account_switch_error)

    // Splits recents by type while keeping their stored order: up to 10 live channels, 6 movies
    // (type vod or movie) and 6 series.
    val recentChannels = remember(recentItems) { recentItems.filter { it.type == "live" }.take(10) }
    val recentMovies = remember(recentItems) { recentItems.filter { it.type == "vod" || it.type == "movie" }.take(6) }
    val recentSeries = remember(recentItems) { recentItems.filter { it.type == "series" }.take(6) }

    var platforms by remember { mutableStateOf<List<String>>(emptyList()) }
    var platformCounts by remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
    // Platforms and their counts are cleared in premium-only mode or when the section is hidden.
    // Otherwise they reload for the current account on each refresh.
    LaunchedEffect(url, user, refreshTick, premiumOnly, showPlatforms) {
        if (premiumOnly || !showPlatforms) {
            platforms = emptyList()
            platformCounts = emptyMap()
        } else {
            platforms = HomePrefs.platforms(context)
            platformCounts = HomePrefs.platformCounts(context, url, user)
        }
    }

    var nextEpisodes by remember { mutableStateOf<List<NextEpisodeItem>>(emptyList()) }
    // Next-episode entries are recomputed from recentItems whenever it changes, and are empty when
    // the section is hidden.
    LaunchedEffect(showNextEpisode, recentItems, url, user) {
        nextEpisodes = if (showNextEpisode) PrefsHelper.getNextEpisodes(context, url, user, recentItems) else emptyList()
    }
    // Reminders are re-read on refresh, and are empty when the section is hidden.
    val reminders = remember(refreshTick, showReminders) {
        if (showReminders) EpgReminderStore.getAll(context) else emptyList()
    }
    // Matches that are live now or kicked off today within the last three hours
    val liveToday = remember(showLiveToday, sportsMatches) {
        if (!showLiveToday) {
            emptyList()
        } else {
            val zone = ZoneId.systemDefault()
            val today = LocalDate.now(zone)
            val now = System.currentTimeMillis()
            sportsMatches.filter { match ->
                match.status == "LIVE" || (runCatching {
                    Instant.ofEpochMilli(match.kickoffMillis).atZone(zone).toLocalDate() == today
                }.getOrDefault(false) && now - match.kickoffMillis < 10_800_000L)
            }.sortedWith(compareBy<SportsMatch>({ it.status != "LIVE" }, { it.kickoffMillis })).take(12)
        }
    }

    var accounts by remember { mutableStateOf<List<AccountStatusEntry>>(emptyList()) }
    // Account infos are loaded only when at least one of the two account rows is shown.
    LaunchedEffect(showAccountStatus, showAccountDetails, url, user) {
        accounts = if (showAccountStatus || showAccountDetails) PrefsHelper.getAccountInfos(context, url, user) else emptyList()
    }
    val accountSwitchingText = AppStrings.string(R.string.home_account_switching)
    val accountSwitchedText = AppStrings.string(R.string.home_account_switched)
    // A switch first shows a progress label, then either a success or an error message; a thrown
    // exception counts as failure. Only on success does it reload account infos, notify the caller
    // and bump refreshTick, which reloads recents, favourites, platforms, library rows and
    // trending lists.
    val onAccountClick: (String) -> Unit = { accountName ->
        accountScope.launch {
            switchingAccount = accountSwitchingText
            val switched = runCatching { PrefsHelper.switchAccount(context, accountName, url, user, premiumOnly) }.getOrDefault(false)
            switchingAccount = null
            accountMessage = if (switched) accountSwitchedText else accountErrorText
            if (switched) {
                accounts = PrefsHelper.getAccountInfos(context, url, user)
                onAccountSwitched(accountName)
                refreshTick++
            }
        }
    }
    // Sets the account message to null once, when the screen enters composition.
    LaunchedEffect(Unit) { accountMessage = null }

    // Keyed on url and user, so a new account starts from an empty LibraryRows until the effect
    // below loads the real rows.
    val libraryRowsState = remember(url, user) { mutableStateOf(LibraryRows()) }
    var libraryRows by libraryRowsState
    LaunchedEffect(showLibraryRecent, showLibraryPopular, url, user, refreshTick, premiumOnly) {
        // The load is skipped in premium-only mode and when both library sections are hidden.
        libraryRows = if (premiumOnly || (!showLibraryRecent && !showLibraryPopular)) LibraryRows() else LibraryRepository.loadCached(context)
        loadLibraryRows(premiumOnly, showLibraryRecent, showLibraryPopular, context, url, user, libraryRowsState)
    }

    // Requesters for the four category tiles, in the same order as tabs.
    val tabRequesters = remember { List(4) { FocusRequester() } }
    // The scroll position starts from the value saved in HomeFocusMemory, and every change is
    // written back. Returning to the screen therefore reopens it at the same offset.
    val scrollState = rememberScrollState(HomeFocusMemory.scrollValue)
    LaunchedEffect(scrollState) {
        snapshotFlow { scrollState.value }.collect { HomeFocusMemory.scrollValue = it }
    }
    // Runs once, on first composition, before any effect. A non-null rowKey means some row card
    // was focused last time, so a restore is marked pending for the matching row to consume.
    remember {
        HomeFocusMemory.restoreRequested = HomeFocusMemory.savedKey != null
        0
    }
    // With no pending restore, initial focus goes to the first category tile; runCatching covers a
    // requester that is not yet attached.
    LaunchedEffect(Unit) {
        if (!HomeFocusMemory.restoreRequested) runCatching { tabRequesters[0].requestFocus() }
    }

    Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color(0xFF040407), Color(0xFF0C0C12))))) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxWidth().padding(start = 28.dp, top = 20.dp, end = 28.dp, bottom = 4.dp).height(IntrinsicSize.Min)) {
                Row(
                    modifier = Modifier.align(Alignment.CenterStart),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val chipSource = remember { MutableInteractionSource() }
                    val chipFocused by chipSource.collectIsFocusedAsState()
                    // Account chip: selecting it opens the account dialog. Its border and
                    // background change only while it has focus.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(14.dp))
                            .background(if (chipFocused) Color.White.copy(alpha = 0.08f) else Color.Transparent)
                            .border(1.dp, if (chipFocused) AccentColor.copy(alpha = 0.6f) else Color.Transparent, RoundedCornerShape(14.dp))
                            .clickable(interactionSource = chipSource, indication = null, onClick = { showAccountDialog = true })
                            .focusable(interactionSource = chipSource)
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier.size(34.dp)) {
                            Box(
                                modifier = Modifier.fillMaxSize().background(Brush.radialGradient(listOf(BrandColor, BrandColor.copy(alpha = 0.55f))), CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(Icons.Filled.Person, contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.White)
                            }
                            Box(
                                modifier = Modifier.align(Alignment.BottomEnd).size(13.dp).clip(CircleShape).background(Color(0xFF0C0C12)),
                                contentAlignment = Alignment.Center
                            ) {
                                // Status dot: green with a check when the stored expiry is valid,
                                // red with a cross otherwise.
                                Box(
                                    modifier = Modifier.size(9.dp).clip(CircleShape).background(if (accountValid) Color(0xFF4CAF50) else Color(0xFFF44336)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Icon(if (accountValid) Icons.Filled.Check else Icons.Filled.Close, contentDescription = null, modifier = Modifier.size(6.dp), tint = Color.White)
                                }
                            }
                        }
                        Spacer(modifier = Modifier.width(10.dp))
                        Text(headerTitle, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                        Icon(Icons.Filled.ArrowDropDown, contentDescription = null, modifier = Modifier.size(14.dp), tint = Color.White.copy(alpha = 0.35f))
                    }
                    // The premium label appears only while billing reports a premium state.
                    if (isPremium) {
                        Text(
                            AppStrings.string(2131887162),
                            modifier = Modifier.graphicsLayer { alpha = 0.95f },
                            color = Color(0xFFFFD54A),
                            fontSize = 15.sp,
                            fontStyle = FontStyle.Italic,
                            fontFamily = FontFamily.Serif
                        )
                    }
                    // Presses are ignored while a refresh is running, and the icon shows the sync
                    // glyph during the run. Whether PrefsHelper.refresh succeeds or throws,
                    // refreshTick is bumped afterwards, so every list keyed on it reloads.
                    TopBarIconOnlyButton(
                        icon = if (refreshing) Icons.Filled.Sync else Icons.Filled.Refresh,
                        description = AppStrings.string(R.string.action_refresh),
                        onClick = {
                            if (!refreshing) {
                                scope.launch {
                                    refreshing = true
                                    runCatching { PrefsHelper.refresh(context, url, user) }
                                    refreshing = false
                                    refreshTick++
                                }
                            }
                        }
                    )
                }
                // The clock block is aligned to the center of the whole top-bar Box, so the left
                // and right rows do not shift it.
                Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(clockText, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Light, letterSpacing = 0.5.sp)
                    Text(dateText.uppercase(Locale.getDefault()), color = AccentColor.copy(alpha = 0.75f), fontSize = 9.sp, fontWeight = FontWeight.Medium, letterSpacing = 1.sp)
                }
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The profile chip's click is wired to onRadio.
                    TopBarProfileChip(onClick = onRadio)
                    TopBarIconOnlyButton(icon = Icons.Filled.Settings, description = AppStrings.string(R.string.settings_label), onClick = { onSettingsClick() })
                    TopBarIconOnlyButton(icon = Icons.Filled.Search, description = AppStrings.string(R.string.action_search), onClick = { onSearchClick() })
                }
            }

            // The scrollable body; weight(1f) gives it all the height left below the top bar.
            Column(modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(scrollState).padding(top = 16.dp)) {
                // Like the lazy rows, the tile row is a focusable group whose entry is sent to the
                // first tile.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 28.dp)
                        .focusProperties { enter = { tabRequesters.firstOrNull() ?: FocusRequester.Default } }
                        .focusGroup(),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // A tile gaining focus sets rowKey to null, so leaving the screen from a tile
                    // does not restore into a content row next time. Selecting live while
                    // askPlayerType is set opens the type dialog instead of calling
                    // onTypeSelected.
                    tabs.forEachIndexed { index, data ->
                        QuickCategoryCard(
                            data = data,
                            requester = tabRequesters[index],
                            modifier = Modifier.weight(1f).onFocusChanged { if (it.isFocused) HomeFocusMemory.savedKey = null },
                            onClick = {
                                if (askPlayerType && data.id == "live") showTypeDialog = true else if (data.id == "tools") onExit() else onTypeSelected(data.id)
                            }
                        )
                    }
                }
                // Banner below the tiles; like the profile chip, it opens the profiles (onRadio).
                ProfilesPromoBanner(onClick = onRadio, modifier = Modifier.padding(horizontal = 28.dp).padding(top = 14.dp))
                Spacer(modifier = Modifier.height(22.dp))

                // Sections render in the order HomePrefs.order returns. key(section) keeps each
                // section's state tied to its name when that order changes. Names not listed in
                // the when render nothing.
                HomePrefs.order(context).forEach { section ->
                    key(section) {
                        when (section) {
                            "platforms" -> if (showPlatforms) {
                                // The platforms strip records its focused index under the key
                                // "platforms". It receives an index to restore only while a
                                // restore is pending for it, and its third callback marks that
                                // restore as consumed.
                                PlatformsStrip(
                                    platforms,
                                    platformCounts,
                                    { index ->
                                        HomeFocusMemory.savedKey = "platforms"
                                        HomeFocusMemory.savedIndex = index
                                    },
                                    if (HomeFocusMemory.restoreRequested && HomeFocusMemory.savedKey == "platforms") HomeFocusMemory.savedIndex else null,
                                    { HomeFocusMemory.restoreRequested = false },
                                    { onTypeSelected("series") }
                                )
                            }
                            "favorites" -> if (showFavorites && favorites.isNotEmpty()) {
                                HomeContentRow(title = AppStrings.string(R.string.home_row_favorites), icon = Icons.Filled.Favorite, items = favorites, onClick = onPlay)
                            }
                            "next_episode" -> if (showNextEpisode) {
                                // Next episodes are mapped to series RecentItems, each paired with
                                // a formatted season-and-episode label for SimplePosterRow.
                                SimplePosterRow(
                                    AppStrings.string(R.string.home_row_next_episodes),
                                    Icons.Filled.SkipNext,
                                    nextEpisodes.map { item ->
                                        RecentItem(item.seriesId, item.seriesName, item.poster, "series", item.categoryId) to
                                            AppStrings.format(R.string.home_next_episode_label, item.season, item.episodeNum)
                                    },
                                    onPlay
                                )
                            }
                            "tmdb" -> {
                                // Each trending row shows at most 15 entries and is hidden while
                                // its list is empty.
                                if (showTmdb && trendingMovies.isNotEmpty()) {
                                    HomeTmdbRow(title = AppStrings.string(R.string.home_row_trending_movies), icon = Icons.Filled.Movie, items = trendingMovies.take(15), isMovie = true, onClick = onSeries)
                                }
                                if (showTmdb && trendingSeries.isNotEmpty()) {
                                    HomeTmdbRow(title = AppStrings.string(R.string.home_row_trending_series), icon = Icons.Filled.Slideshow, items = trendingSeries.take(15), isMovie = false, onClick = onSeries)
                                }
                            }
                            "library_popular" -> if (showLibraryPopular && !premiumOnly) {
                                // Library rows convert their entries with toRecent and pair each
                                // one with a null label.
                                SimplePosterRow(AppStrings.string(2131886676), Icons.Filled.Whatshot, libraryRows.popular.map { it.toRecent() to null }, onPlay)
                            }
                            "sports_today" -> if (showSportsToday && sportsToday.isNotEmpty()) {
                                SportsTodayRow(sportsToday, AppStrings.string(R.string.home_row_sports_today)) { HubLaunch.pendingEvent = it; onPlatform("sports_hub") }
                            }
                            "account_details" -> if (showAccountDetails) {
                                // The details row shows the account message only when the status
                                // row is hidden, so the same message never appears twice.
                                AccountDetailsRow(
                                    HomePrefs.limitAccounts(context, "account_details", accounts),
                                    switchingAccount,
                                    if (showAccountStatus) null else accountMessage,
                                    onAccountClick
                                )
                            }
                            "account_status" -> if (showAccountStatus) {
                                AccountStatusRow(
                                    HomePrefs.limitAccounts(context, "account_status", accounts),
                                    switchingAccount,
                                    accountMessage,
                                    onAccountClick
                                )
                            }
                            "reminders" -> RemindersRow(reminders, { onTypeSelected("live") })
                            "live_today" -> TodayLiveRow(liveToday, { onTmdb(it.sport) })
                            "recent_movies" -> if (showRecentMovies) {
                                // Removing one recent, or clearing all recents of a type, writes
                                // to prefs and bumps recentTick. That reloads recentItems and the
                                // three lists derived from it.
                                RecentPosterRow(
                                    AppStrings.string(R.string.home_row_recent_movies),
                                    Icons.Filled.Movie,
                                    recentMovies,
                                    onPlay,
                                    { item -> PrefsHelper.removeRecent(context, item); recentTick++ },
                                    { PrefsHelper.clearRecent(context, "vod"); recentTick++ }
                                )
                            }
                            "recent_radios" -> if (showRecentRadios) {
                                RecentRadiosRow(recentRadios, { onSports(it.streamId.toString()) })
                            }
                            "recent_series" -> if (showRecentSeries) {
                                RecentPosterRow(
                                    AppStrings.string(R.string.home_row_recent_series),
                                    Icons.Filled.Slideshow,
                                    recentSeries,
                                    onPlay,
                                    { item -> PrefsHelper.removeRecent(context, item); recentTick++ },
                                    { PrefsHelper.clearRecent(context, "series"); recentTick++ }
                                )
                            }
                            "recent_channels" -> if (showRecentChannels) {
                                RecentChannelsRow(
                                    recentChannels,
                                    onPlay,
                                    { item -> PrefsHelper.removeRecent(context, item); recentTick++ },
                                    { PrefsHelper.clearRecent(context, "live"); recentTick++ }
                                )
                            }
                            "library_recent" -> if (showLibraryRecent && !premiumOnly) {
                                // The library section shows two rows, new movies then new series,
                                // both hidden in premium-only mode.
                                SimplePosterRow(AppStrings.string(2131886674), Icons.Filled.NewReleases, libraryRows.newMovies.map { it.toRecent() to null }, onPlay)
                                SimplePosterRow(AppStrings.string(2131886675), Icons.Filled.NewReleases, libraryRows.newSeries.map { it.toRecent() to null }, onPlay)
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }

    // Account dialog: saved account names come first, then the manage-accounts entry. Initial
    // focus goes to the first name, or to the manage entry when there are no names, so exactly one
    // entry gets dialogFocus.
    if (showAccountDialog) {
        val dialogFocus = remember { FocusRequester() }
        // Focus is requested when the dialog appears; runCatching covers a requester that is not
        // yet attached.
        LaunchedEffect(showAccountDialog) { runCatching { dialogFocus.requestFocus() } }
        AlertDialog(
            onDismissRequest = { showAccountDialog = false },
            confirmButton = {},
            title = {},
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    accountNames.forEachIndexed { index, name ->
                        ContinueWatchingDialogButton(name, Icons.Filled.Person, AccentColor, if (index == 0) dialogFocus else null) {
                            showAccountDialog = false
                            // Picking a name sets it active directly and bumps refreshTick; unlike
                            // onAccountClick, no success result is checked.
                            PrefsHelper.setActiveAccount(context, name)
                            onAccountSwitched(name)
                            refreshTick++
                        }
                    }
                    ContinueWatchingDialogButton(AppStrings.composeString(R.string.tools_account_management), Icons.Filled.Settings, AccentColor, if (accountNames.isEmpty()) dialogFocus else null) {
                        showAccountDialog = false
                        onManageAccountsClick()
                    }
                }
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color(0xFF111118)
        )
    }

    // The multi-screen and type dialogs each offer a live option that goes ahead only for premium
    // users. Otherwise it opens the matching premium prompt.
    if (showMultiScreenDialog) {
        AlertDialog(
            onDismissRequest = { showMultiScreenDialog = false },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { showMultiScreenDialog = false }) { Icon(Icons.Filled.Close, contentDescription = null) }
            },
            title = {},
            text = {
                ContinueWatchingDialogButton(AppStrings.string(R.string.tab_live_label), Icons.Filled.LiveTv, Color(0xFF00E5FF), null) {
                    showMultiScreenDialog = false
                    if (isPremium) onMultiScreenSelected(4) else showPremiumDialog = true
                }
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color(0xFF0D0D12)
        )
    }

    if (showTypeDialog) {
        AlertDialog(
            onDismissRequest = { showTypeDialog = false },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { showTypeDialog = false }) { Icon(Icons.Filled.Close, contentDescription = null) }
            },
            title = {},
            text = {
                ContinueWatchingDialogButton(AppStrings.string(R.string.tab_live_label), Icons.Filled.LiveTv, Color(0xFF00E5FF), null) {
                    showTypeDialog = false
                    if (isPremium) onTypeSelected("live") else showTypePremiumDialog = true
                }
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color(0xFF0D0D12)
        )
    }

    // Premium prompt for the type dialog. The settings button closes both this prompt and the type
    // dialog before opening settings.
    if (showTypePremiumDialog) {
        AlertDialog(
            onDismissRequest = { showTypePremiumDialog = false },
            confirmButton = {
                Button(onClick = {
                    showTypePremiumDialog = false
                    showTypeDialog = false
                    onSettingsClick()
                }) { Icon(Icons.Filled.Settings, contentDescription = null) }
            },
            dismissButton = {
                TextButton(onClick = { showTypePremiumDialog = false }) { Icon(Icons.Filled.Close, contentDescription = null) }
            },
            title = {},
            text = {},
            shape = RoundedCornerShape(16.dp),
            containerColor = Color(0xFF0D0D12)
        )
    }

    // Premium prompt for the multi-screen dialog; its settings button closes both dialogs in the
    // same way.
    if (showPremiumDialog) {
        AlertDialog(
            onDismissRequest = { showPremiumDialog = false },
            confirmButton = {
                Button(onClick = {
                    showPremiumDialog = false
                    showMultiScreenDialog = false
                    onSettingsClick()
                }) { Icon(Icons.Filled.Settings, contentDescription = null) }
            },
            dismissButton = {
                TextButton(onClick = { showPremiumDialog = false }) { Icon(Icons.Filled.Close, contentDescription = null) }
            },
            title = {},
            text = {},
            shape = RoundedCornerShape(16.dp),
            containerColor = Color(0xFF141419)
        )
    }
}

/**
 * Round 38dp icon button that grows to 112% and takes the accent tint while focused. description
 * becomes the icon's contentDescription, which is the button's only text label.
 */
@Composable
fun TopBarIconOnlyButton(icon: ImageVector, description: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    val scale by animateFloatAsState(if (focused) 1.12f else 1f, label = "topBarIconScale")
    Box(
        modifier = modifier
            .scale(scale)
            .size(38.dp)
            .clip(CircleShape)
            .background(if (focused) AccentColor.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.05f))
            .border(1.dp, if (focused) AccentColor else Color.Transparent, CircleShape)
            .onKeyEvent { ev ->
                if (ev.type == KeyEventType.KeyDown && (ev.key == Key.DirectionCenter || ev.key == Key.Enter)) {
                    onClick()
                    true
                } else false
            }
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .focusable(interactionSource = interaction),
        contentAlignment = Alignment.Center
    ) {
        Icon(icon, contentDescription = description, modifier = Modifier.size(18.dp), tint = if (focused) AccentColor else Color.White.copy(alpha = 0.80f))
    }
}

@Composable
fun TopBarProfileChip(onClick: () -> Unit) {
    // Shows the active profile; clicking opens the profile switcher.
    val context = LocalContext.current
    // The active profile is read once, for the chip's lifetime in composition; a profile change
    // shows only after the chip is composed again.
    val profile = remember { ProfileManager.getActive(context) }
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    val scale by animateFloatAsState(if (focused) 1.08f else 1f, label = "topBarProfileScale")
    Row(
        modifier = Modifier
            .scale(scale)
            .height(38.dp)
            .clip(RoundedCornerShape(19.dp))
            .background(if (focused) AccentColor.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.05f))
            .border(1.dp, if (focused) AccentColor else Color.Transparent, RoundedCornerShape(19.dp))
            .onKeyEvent { ev ->
                if (ev.type == KeyEventType.KeyDown && (ev.key == Key.DirectionCenter || ev.key == Key.Enter)) {
                    onClick()
                    true
                } else false
            }
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .focusable(interactionSource = interaction)
            .padding(start = 4.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProfileAvatar(profile, 30)
        Spacer(Modifier.width(8.dp))
        // The profile name is held to one line and at most 110dp wide, and takes the accent color
        // while focused.
        Text(
            profile.name.ifBlank { AppStrings.composeString(R.string.main_screen) },
            modifier = Modifier.widthIn(max = 110.dp),
            color = if (focused) AccentColor else Color.White.copy(alpha = 0.85f),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1
        )
    }
}
