/*
 * Renders a remote-friendly home screen. A top bar holds an account pill, a refresh button, a
 * clock, settings and search; below it sits a row of four animated category cards, and modal
 * dialogs cover accounts, multi-screen layouts, tools and premium prompts. SelectionScreen owns
 * all state: it reads preferences and the billing manager's premium flag, and hands every
 * navigation decision back to the caller through its callbacks. Each focusable element pairs a
 * MutableInteractionSource with collectIsFocusedAsState so that focus drives scale, colour and
 * border, and adds an onKeyEvent handler so Enter or D-pad centre fires the same action as a
 * click. MultiScreenOptionCard and PremiumIconButton are the reusable tiles and buttons inside the
 * dialogs, and applyCardPattern paints each category card's background motif.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Slideshow
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Focusable tile with an icon above a centred title, used for account entries, multi-screen
 * layouts and tool choices. Focus grows it by 5% and tints its background, border and icon with
 * AccentPrimary. isLocked only adds a padlock badge and does not block onClick, so each caller
 * decides what a locked tap does.
 */
@Composable
fun MultiScreenOptionCard(
    title: String,
    icon: ImageVector,
    isLocked: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // One interaction source is shared by clickable and focusable, so collectIsFocusedAsState sees
    // the focus events that focusable emits. The scale, fill, border and icon tint below all read
    // this single isFocused value.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Animates between 1.0 and 1.05 with the default spring, so a 200dp-wide tile is drawn 210dp
    // wide while focused. Scaling is a draw-time transform, so neighbouring tiles are not pushed
    // aside.
    val scale by animateFloatAsState(if (isFocused) 1.05f else 1.0f, label = "scale")
    // Modifier order matters here. scale comes first, so the clip, fill and border all grow
    // together. padding comes last, so the 24dp vertical inset applies to the content inside the
    // border rather than outside it.
    Box(
        modifier = modifier
            .scale(scale)
            .clip(RoundedCornerShape(12.dp))
            .background(if (isFocused) AccentPrimary.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f))
            .border(
                1.dp,
                if (isFocused) AccentPrimary else Color.White.copy(alpha = 0.08f),
                RoundedCornerShape(12.dp)
            )
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown && (event.key == Key.Enter || event.key == Key.DirectionCenter)) {
                    // A key-down of Enter or D-pad centre runs the action and consumes the event,
                    // which lets a remote activate the tile. Key-up and every other key return
                    // false, so arrow keys still move focus.
                    onClick()
                    true
                } else {
                    false
                }
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .focusable(interactionSource = interactionSource)
            .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The padlock sits in its own full-size layer aligned top-end and is composed before the
        // Column, so it never shifts the icon or title.
        if (isLocked) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .padding(top = 4.dp, end = 12.dp),
                contentAlignment = Alignment.TopEnd
            ) {
                Icon(
                    imageVector = Icons.Filled.Lock,
                    contentDescription = "Locked",
                    modifier = Modifier.size(16.dp),
                    tint = LockedTint
                )
            }
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon dims to 70% white when unfocused and switches to AccentPrimary on focus,
            // matching the border colour.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = if (isFocused) AccentPrimary else Color.White.copy(alpha = 0.7f)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Horizontal padding keeps long titles such as account names off the rounded edges;
            // the text wraps and stays centred.
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 8.dp),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Square 44dp icon button with a focus tooltip, used for the account dialog's manage and add
 * actions. Unlike MultiScreenOptionCard, its 1.08 focus scale is applied instantly without
 * animation. The tooltip shows contentDescription, so one string serves both screen readers and
 * remote users.
 */
@Composable
fun PremiumIconButton(
    icon: ImageVector,
    contentDescription: String,
    isPremium: Boolean,
    iconModifier: Modifier = Modifier,
    modifier: Modifier = Modifier,
    showTooltip: Boolean = true,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The outer Box takes the caller's modifier and anchors the tooltip Popup. The popup is
    // therefore placed relative to the whole button slot rather than the scaled inner square.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .scale(if (isFocused) 1.08f else 1.0f)
                .size(44.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(if (isFocused) AccentPrimary.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.06f))
                .border(
                    1.dp,
                    if (isFocused) AccentPrimary.copy(alpha = 0.7f) else Color.White.copy(alpha = 0.08f),
                    RoundedCornerShape(12.dp)
                )
                .onKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown && (event.key == Key.Enter || event.key == Key.DirectionCenter)) {
                        // Same remote activation rule as MultiScreenOptionCard: a key-down of
                        // Enter or centre fires onClick and is consumed.
                        onClick()
                        true
                    } else {
                        false
                    }
                }
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                )
                .focusable(interactionSource = interactionSource),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(18.dp),
                tint = if (isFocused) AccentPrimary else Color.White.copy(alpha = 0.6f)
            )
        }
        // Tooltip shown below the focused button
        if (isFocused && showTooltip) {
            // The popup is aligned to the parent's bottom centre and then pushed down by the
            // button height plus an 8dp gap, converted to pixels with the current density. At
            // density 2.0 the offset is 52dp × 2 = 104px.
            Popup(
                alignment = Alignment.BottomCenter,
                offset = IntOffset(0, with(LocalDensity.current) { (44.dp + 8.dp).roundToPx() })
            ) {
                Box(
                    modifier = Modifier
                        .background(Color(0xE6111118), RoundedCornerShape(6.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    // The tooltip label is composed only while the button is focused, so moving
                    // focus away removes the popup window.
                    Text(text = contentDescription, color = Color.White, fontSize = 11.sp)
                }
            }
        }
    }
}

/**
 * Category picker screen. url and user identify the active account for the profile-name lookup and
 * the content refresh, and the lambdas hand navigation back to the host. onTypeSelected receives a
 * card id or one of the tool ids favorites and catchup. onMultiScreenSelected receives 2 or 4,
 * and onAccountSwitched receives a saved account name that differs from user.
 */
@Composable
fun SelectionScreen(
    url: String,
    user: String,
    onSettingsClick: () -> Unit,
    onManageAccountsClick: () -> Unit,
    onAddAccountClick: (() -> Unit)?,
    onSearchClick: () -> Unit,
    onTypeSelected: (String) -> Unit,
    onMultiScreenSelected: (Int) -> Unit,
    onAccountSwitched: (String) -> Unit,
    onCloseAll: (() -> Unit)?
) {
    val context = LocalContext.current
    // Computed once when the screen enters composition. It is true only when the UI mode service
    // exists and reports television mode; the as? cast turns a missing or differently typed
    // service into false instead of throwing.
    val isTvDevice = remember {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }
    // Remembered so that recompositions reuse the same manager. isPremium is observed as Compose
    // state, so every premium gate below re-evaluates as soon as the flag changes.
    val billingManager = remember { BillingManager.getInstance(context) }
    val isPremium by billingManager.isPremium.collectAsState()
    var showPremiumDialog by remember { mutableStateOf(false) }
    // Runs once when SelectionScreen enters composition, so opening the screen asks the billing
    // manager to restore purchases.
    LaunchedEffect(Unit) {
        billingManager.restorePurchases()
    }
    // Ends the billing connection when the screen leaves composition, pairing with the restore
    // call above.
    DisposableEffect(Unit) {
        onDispose { billingManager.endConnection() }
    }
    // Each show* flag controls one AlertDialog at the end of the function, and closing a dialog
    // means setting its flag to false. The two premium dialogs also clear their parent dialog's
    // flag when confirmed.
    var showAccountDialog by remember { mutableStateOf(false) }
    var showMultiScreenDialog by remember { mutableStateOf(false) }
    var showToolsDialog by remember { mutableStateOf(false) }
    var showToolsPremiumDialog by remember { mutableStateOf(false) }
    // No setting turns the multi-screen chooser on for the live card, so live opens directly.
    val multiScreenEnabled = remember { false }
    // Keyed on showAccountDialog, so the saved accounts are re-read each time the dialog opens or
    // closes. The list then reflects accounts added or removed on other screens.
    val savedAccounts = remember(showAccountDialog) { PrefsHelper.getSavedAccounts(context).toList() }
    // Guards the refresh button against overlapping requests, and switches its icon to the
    // spinning Sync glyph while true.
    var isRefreshing by remember { mutableStateOf(false) }
    // This scope is bound to the screen's composition, so leaving the screen cancels any refresh
    // coroutine that is still running.
    val scope = rememberCoroutineScope()
    // Both start empty and are filled on the first pass of the ticking effect below.
    var currentTime by remember { mutableStateOf("") }
    var currentDate by remember { mutableStateOf("") }

    // Ticks every 10 seconds for as long as the screen is composed; leaving composition cancels
    // the coroutine at its delay. A change of minute therefore appears at most 10 seconds late.
    LaunchedEffect(Unit) {
        while (true) {
            val calendar = java.util.Calendar.getInstance()
            // Zero-pads the 24-hour clock: 9:05 becomes "09:05", and 21:30 stays "21:30".
            currentTime = "%02d:%02d".format(
                calendar.get(java.util.Calendar.HOUR_OF_DAY),
                calendar.get(java.util.Calendar.MINUTE),
            )
            // Formats the full weekday, the day of the month and the stand-alone month name in the
            // device locale; the header upper-cases the result later.
            currentDate = java.text.SimpleDateFormat(
                "EEEE, d LLLL",
                java.util.Locale.getDefault()
            ).format(calendar.time)
            kotlinx.coroutines.delay(10000L)
        }
    }

    // Keyed on url and user, so switching accounts re-reads the profile name. An empty stored name
    // falls back to the user string.
    val profileName = remember(url, user) {
        PrefsHelper.getProfileName(context).ifEmpty { user }
    }
    // Also keyed on showAccountDialog, so closing the account dialog re-checks whether any
    // playlist exists.
    val noPlaylists = remember(showAccountDialog) { PrefsHelper.getPlaylists(context).isEmpty() }
    // Not remembered, so the mode is re-read on every recomposition. The subtitle and the
    // add-account gate follow it without any extra keys.
    val premiumOnly = PremiumOnlyMode.isPremiumOnlyModeEnabled(context)
    // The first matching case wins. Premium-only mode overrides the no-playlist message, which in
    // turn overrides the profile name. An empty profile name, meaning both the stored name and
    // user are empty, falls back to a fixed string.
    val subtitle = when {
        premiumOnly -> AppStrings.get(2131887183)
        noPlaylists -> AppStrings.get(R.string.home_no_playlists)
        else -> if (profileName.isEmpty()) AppStrings.get(2131886638) else profileName
    }

    // Rebuilt on every recomposition because it is not remembered. The ids are what onCardClick
    // branches on and what onTypeSelected receives. Each entry pairs an id with two strings, an
    // icon, three colours and a CardPattern. The code below uses startColor and endColor for the
    // card gradient, and accentColor for focus, the halo, the ambient glow and the pattern.
    val categories = listOf(
        CategoryItemData(
            "live",
            AppStrings.get(R.string.tab_live_label),
            AppStrings.get(R.string.tab_live_desc),
            Icons.Filled.LiveTv,
            Color(0xFF29D6FF),
            Color(0xFF00A8FF),
            Color(0xFF29F0FF),
            CardPattern.WAVES
        ),
        CategoryItemData(
            "vod",
            AppStrings.get(R.string.tab_movies_label),
            AppStrings.get(R.string.tab_movies_desc),
            Icons.Filled.Movie,
            Color(0xFFCB4CFF),
            Color(0xFF8E24FF),
            Color(0xFFFF3EC9),
            CardPattern.FILM_STRIPES
        ),
        CategoryItemData(
            "series",
            AppStrings.get(R.string.tab_series_label),
            AppStrings.get(R.string.tab_series_desc),
            Icons.Filled.Slideshow,
            Color(0xFFFFA733),
            Color(0xFFE85D00),
            Color(0xFFFFC400),
            CardPattern.COLLAGE
        ),
        CategoryItemData(
            "tools",
            AppStrings.get(R.string.home_tab_tools),
            AppStrings.get(R.string.tab_tools_desc),
            Icons.Rounded.GridView,
            Color(0xFF2EEBB4),
            Color(0xFF00C896),
            Color(0xFF29E6E6),
            CardPattern.GEARS
        )
    )

    // Attached to the live card only. The effect runs after the first composition, when the
    // requester is already bound, so a remote user starts on the first card without pressing a
    // key.
    val firstCardFocusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        firstCardFocusRequester.requestFocus()
    }

    // The root fills the screen with a near-black vertical gradient. The dialogs further down are
    // composed outside this Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFF040407),
                        Color(0xFF0C0C12)
                    )
                )
            )
    ) {
        // Holds the accent of the most recently focused card. It is not reset when a card loses
        // focus, so the glow keeps the last card's colour while focus is in the top bar.
        var currentBackground by remember { mutableStateOf(AccentPrimary) }
        // Cross-fades the glow over 450ms whenever currentBackground changes.
        val animatedBgColor by animateColorAsState(
            targetValue = currentBackground,
            animationSpec = tween(450),
            label = "ambientGlowColor"
        )

        // Ambient glow tinted with the focused card's colour
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.radialGradient(
                        colors = listOf(
                            animatedBgColor.copy(alpha = 0.13f),
                            Color.Transparent
                        ),
                        radius = 1400f
                    )
                )
        )

        // Pads all content 32dp from the screen edges. The top bar keeps its fixed height, and the
        // card row takes the remaining height through weight.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // A 56dp top bar whose three children are aligned start, centre and end inside one
            // Box. The clock therefore stays centred regardless of how wide the side rows are.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    modifier = Modifier.align(Alignment.CenterStart)
                ) {
                    // Account pill
                    val interactionSource = remember { MutableInteractionSource() }
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    // The pill opens the account dialog on click. Focus scales it by 4% and adds a
                    // translucent fill and an accent border.
                    Row(
                        modifier = Modifier
                            .scale(if (isFocused) 1.04f else 1f)
                            .clip(RoundedCornerShape(16.dp))
                            .background(if (isFocused) Color.White.copy(alpha = 0.08f) else Color.Transparent)
                            .border(
                                1.dp,
                                if (isFocused) AccentPrimary.copy(alpha = 0.6f) else Color.Transparent,
                                RoundedCornerShape(16.dp)
                            )
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = true,
                                onClick = { showAccountDialog = true }
                            )
                            .focusable(interactionSource = interactionSource)
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(34.dp)
                                .background(
                                    brush = Brush.radialGradient(
                                        colors = listOf(
                                            AccentPrimary.copy(alpha = 0.4f),
                                            AccentSecondary.copy(alpha = 0.3f)
                                        )
                                    ),
                                    shape = CircleShape
                                )
                                .border(1.dp, Color.White.copy(alpha = 0.2f), CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            // The avatar letter is the subtitle's first character upper-cased, so
                            // "demo" gives "D"; an empty subtitle shows 'M'. Because the subtitle
                            // may be a status message rather than a profile name, the letter
                            // follows whichever text is shown.
                            Text(
                                text = (subtitle.firstOrNull()?.uppercaseChar() ?: 'M').toString(),
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        Spacer(modifier = Modifier.width(10.dp))

                        Text(
                            text = subtitle,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                        Icon(
                            imageVector = Icons.Filled.ArrowDropDown,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = if (isFocused) AccentPrimary else Color.White.copy(alpha = 0.35f)
                        )
                    }

                    // The premium label appears only while isPremium is true. rotationZ in
                    // graphicsLayer tilts it 4 degrees at draw time without changing its layout
                    // bounds.
                    if (isPremium) {
                        Text(
                            text = AppStrings.get(2131887162),
                            modifier = Modifier.graphicsLayer { rotationZ = -4f },
                            color = Color(0xFFFFD54A),
                            fontSize = 15.sp,
                            fontStyle = FontStyle.Italic,
                            fontFamily = FontFamily.Serif
                        )
                    }

                    // Refresh button
                    val refreshInteractionSource = remember { MutableInteractionSource() }
                    val isRefreshFocused by refreshInteractionSource.collectIsFocusedAsState()
                    // Focused top-bar buttons animate to 112% of their 38dp size, about 42.6dp,
                    // without moving their neighbours.
                    val refreshScale by animateFloatAsState(
                        if (isRefreshFocused) 1.12f else 1.0f,
                        label = "topBarRefreshScale"
                    )
                    // The rotation runs continuously from 0 to 360 degrees every 1200ms with
                    // linear easing, restarting each cycle. It is applied to the icon only while
                    // isRefreshing is true.
                    val infiniteTransition = rememberInfiniteTransition(label = "refreshRotation")
                    val rotation by infiniteTransition.animateFloat(
                        initialValue = 0f,
                        targetValue = 360f,
                        animationSpec = infiniteRepeatable(
                            tween(1200, easing = LinearEasing),
                            repeatMode = RepeatMode.Restart
                        ),
                        label = "rotation"
                    )
                    Box(
                        modifier = Modifier
                            .scale(refreshScale)
                            .size(38.dp)
                            .clip(CircleShape)
                            .background(
                                if (isRefreshFocused) AccentPrimary.copy(alpha = 0.18f)
                                else Color.White.copy(alpha = 0.05f)
                            )
                            .border(
                                1.dp,
                                if (isRefreshFocused) AccentPrimary else Color.Transparent,
                                CircleShape
                            )
                            .onKeyEvent { event ->
                                if (event.type == KeyEventType.KeyDown && (event.key == Key.Enter || event.key == Key.DirectionCenter)) {
                                    // The remote path mirrors the click path below: if no refresh
                                    // is running, it launches one in the screen's scope. The key
                                    // is consumed either way, so pressing again during a refresh
                                    // does nothing.
                                    if (!isRefreshing) {
                                        scope.launch {
                                            // The flag is set inside the coroutine. The finally
                                            // block clears it whether requestContentRefresh
                                            // returns, throws or is cancelled.
                                            isRefreshing = true
                                            try {
                                                PrefsHelper.requestContentRefresh(context, url, user)
                                            } finally {
                                                isRefreshing = false
                                            }
                                        }
                                    }
                                    true
                                } else {
                                    false
                                }
                            }
                            .clickable(
                                interactionSource = refreshInteractionSource,
                                indication = null,
                                onClick = {
                                    if (!isRefreshing) {
                                        // Touch and mouse path, with the same guard and the same
                                        // try/finally as the key handler above.
                                        scope.launch {
                                            isRefreshing = true
                                            try {
                                                PrefsHelper.requestContentRefresh(context, url, user)
                                            } finally {
                                                isRefreshing = false
                                            }
                                        }
                                    }
                                }
                            )
                            .focusable(interactionSource = refreshInteractionSource),
                        contentAlignment = Alignment.Center
                    ) {
                        // Swaps Refresh for Sync and attaches the rotate modifier only during a
                        // refresh. The idle icon stays still even though the infinite transition
                        // keeps ticking.
                        Icon(
                            imageVector = if (isRefreshing) Icons.Filled.Sync else Icons.Filled.Refresh,
                            contentDescription = AppStrings.get(R.string.action_refresh),
                            modifier = Modifier
                                .size(18.dp)
                                .then(if (isRefreshing) Modifier.rotate(rotation) else Modifier),
                            tint = if (isRefreshFocused) AccentPrimary else Color.White.copy(alpha = 0.8f)
                        )
                    }
                }

                // Center Area: Clock and Date
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier.align(Alignment.Center)
                ) {
                    // A shadow with zero offset and 12px blur gives the digits a soft accent glow
                    // rather than a drop shadow.
                    Text(
                        text = currentTime,
                        color = Color.White,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Light,
                        letterSpacing = 0.5.sp,
                        style = LocalTextStyle.current.copy(
                            shadow = Shadow(
                                color = AccentPrimary.copy(alpha = 0.3f),
                                offset = Offset(0f, 0f),
                                blurRadius = 12f
                            )
                        )
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // Upper-cased with the default locale, so locale-specific case rules apply to
                    // the weekday and month names.
                    Text(
                        text = currentDate.uppercase(Locale.getDefault()),
                        color = AccentPrimary.copy(alpha = 0.65f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 2.sp
                    )
                }

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    // Settings and search copy the refresh button's styling: a 38dp circle, a 1.12
                    // focus scale, an accent fill and border, and key-down Enter or centre mapped
                    // to the same callback as the click.
                    val settingsInteractionSource = remember { MutableInteractionSource() }
                    val isSettingsFocused by settingsInteractionSource.collectIsFocusedAsState()
                    val settingsScale by animateFloatAsState(
                        if (isSettingsFocused) 1.12f else 1.0f,
                        label = "topBarSettingsScale"
                    )
                    Box(
                        modifier = Modifier
                            .scale(settingsScale)
                            .size(38.dp)
                            .clip(CircleShape)
                            .background(
                                if (isSettingsFocused) AccentPrimary.copy(alpha = 0.18f)
                                else Color.White.copy(alpha = 0.05f)
                            )
                            .border(
                                1.dp,
                                if (isSettingsFocused) AccentPrimary else Color.Transparent,
                                CircleShape
                            )
                            .onKeyEvent { event ->
                                if (event.type == KeyEventType.KeyDown && (event.key == Key.Enter || event.key == Key.DirectionCenter)) {
                                    onSettingsClick()
                                    true
                                } else {
                                    false
                                }
                            }
                            .clickable(
                                interactionSource = settingsInteractionSource,
                                indication = null,
                                onClick = onSettingsClick
                            )
                            .focusable(interactionSource = settingsInteractionSource),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Settings,
                            contentDescription = AppStrings.get(R.string.settings_label),
                            modifier = Modifier.size(18.dp),
                            tint = if (isSettingsFocused) AccentPrimary else Color.White.copy(alpha = 0.8f)
                        )
                    }

                    val searchInteractionSource = remember { MutableInteractionSource() }
                    val isSearchFocused by searchInteractionSource.collectIsFocusedAsState()
                    val searchScale by animateFloatAsState(
                        if (isSearchFocused) 1.12f else 1.0f,
                        label = "topBarSearchScale"
                    )
                    Box(
                        modifier = Modifier
                            .scale(searchScale)
                            .size(38.dp)
                            .clip(CircleShape)
                            .background(
                                if (isSearchFocused) AccentPrimary.copy(alpha = 0.18f)
                                else Color.White.copy(alpha = 0.05f)
                            )
                            .border(
                                1.dp,
                                if (isSearchFocused) AccentPrimary else Color.Transparent,
                                CircleShape
                            )
                            .onKeyEvent { event ->
                                if (event.type == KeyEventType.KeyDown && (event.key == Key.Enter || event.key == Key.DirectionCenter)) {
                                    onSearchClick()
                                    true
                                } else {
                                    false
                                }
                            }
                            .clickable(
                                interactionSource = searchInteractionSource,
                                indication = null,
                                onClick = onSearchClick
                            )
                            .focusable(interactionSource = searchInteractionSource),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Search,
                            contentDescription = AppStrings.get(R.string.action_search),
                            modifier = Modifier.size(18.dp),
                            tint = if (isSearchFocused) AccentPrimary else Color.White.copy(alpha = 0.8f)
                        )
                    }
                }
            }

            // Category cards, 320dp high, sharing the row width
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(vertical = 24.dp)
            ) {
                // Each iteration remembers its own interaction source and animations. Because the
                // list order is fixed, positional remember keeps each card's state attached to the
                // same category across recompositions.
                categories.forEach { item ->
                    val interactionSource = remember { MutableInteractionSource() }
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    // A medium-bouncy spring gives the focused card a slight overshoot before it
                    // settles at 106%.
                    val scale by animateFloatAsState(
                        targetValue = if (isFocused) 1.06f else 1.0f,
                        animationSpec = spring(
                            dampingRatio = Spring.DampingRatioMediumBouncy,
                            stiffness = Spring.StiffnessMedium
                        ),
                        label = "cardScale"
                    )
                    // Unfocused cards fade to 45% opacity so that the focused card stands out.
                    val cardAlpha by animateFloatAsState(
                        targetValue = if (isFocused) 1.0f else 0.45f,
                        label = "cardAlpha"
                    )
                    // Keyed on isFocused. When this card gains focus, it pushes its accent into
                    // currentBackground; losing focus does nothing, so the next focused card
                    // overwrites the colour.
                    LaunchedEffect(isFocused) {
                        if (isFocused) {
                            currentBackground = item.accentColor
                        }
                    }
                    // The order of cases matters. tools always opens the tools dialog, and live
                    // opens the multi-screen chooser only when the preference is on. Every other
                    // case, including live with the preference off, goes straight to
                    // onTypeSelected with the card's id.
                    val onCardClick: () -> Unit = {
                        when {
                            item.id == "tools" -> showToolsDialog = true
                            item.id == "live" && multiScreenEnabled -> showMultiScreenDialog = true
                            else -> onTypeSelected(item.id)
                        }
                    }

                    // weight(1f) gives the four cards equal shares of the row after the three 20dp
                    // gaps. A 1000dp row leaves 940dp, so each card is 235dp wide and 320dp high.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(320.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Halo layer behind the card, the size of the slot. It fades in over 280ms
                        // on focus and out over 180ms when focus leaves.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = isFocused,
                            modifier = Modifier.matchParentSize(),
                            enter = fadeIn(tween(280)),
                            exit = fadeOut(tween(180))
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        Brush.radialGradient(
                                            listOf(item.accentColor.copy(alpha = 0.25f), Color.Transparent)
                                        )
                                    )
                            )
                        }

                        // applyCardPattern wraps the scaled, dimmed, clipped gradient modifier and
                        // appends drawBehind to it. The pattern is therefore painted over the
                        // gradient, inside the rounded clip, and it scales and fades with the
                        // card. The focusRequester sits earlier in the chain than focusable, so it
                        // targets this card's focus node. Border, key handling, click and focus
                        // are chained after the pattern.
                        Box(
                            modifier = applyCardPattern(
                                Modifier
                                    .fillMaxSize()
                                    .scale(scale)
                                    .alpha(cardAlpha)
                                    .then(
                                        if (item.id == "live") Modifier.focusRequester(
                                            firstCardFocusRequester
                                        ) else Modifier
                                    )
                                    .clip(RoundedCornerShape(24.dp))
                                    .background(
                                        Brush.linearGradient(
                                            listOf(
                                                item.startColor.copy(alpha = if (isFocused) 0.22f else 0.08f),
                                                item.endColor.copy(alpha = if (isFocused) 0.14f else 0.05f)
                                            )
                                        )
                                    ),
                                pattern = item.pattern,
                                color = item.accentColor
                            )
                                .border(
                                    if (isFocused) 2.dp else 1.dp,
                                    if (isFocused) item.accentColor.copy(alpha = 0.9f) else Color.White.copy(alpha = 0.07f),
                                    RoundedCornerShape(24.dp)
                                )
                                .onKeyEvent { event ->
                                    if (event.type == KeyEventType.KeyDown && (event.key == Key.Enter || event.key == Key.DirectionCenter)) {
                                        onCardClick()
                                        true
                                    } else {
                                        false
                                    }
                                }
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = onCardClick
                                )
                                .focusable(interactionSource = interactionSource),
                            contentAlignment = Alignment.Center
                        ) {
                            // Card body: a 104dp disc holding the 56dp icon, a 20dp gap, then the
                            // title.
                            Column(
                                modifier = Modifier.padding(16.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // On focus, the disc fill brightens from 12% to 35% accent and its
                                // ring thickens from 1dp to 2.5dp.
                                Box(
                                    modifier = Modifier
                                        .size(104.dp)
                                        .background(
                                            Brush.radialGradient(
                                                listOf(
                                                    item.accentColor.copy(alpha = if (isFocused) 0.35f else 0.12f),
                                                    Color.Transparent
                                                )
                                            ),
                                            CircleShape
                                        )
                                        .border(
                                            if (isFocused) 2.5.dp else 1.dp,
                                            if (isFocused) item.accentColor else Color.White.copy(alpha = 0.15f),
                                            CircleShape
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Icon(
                                        imageVector = item.icon,
                                        contentDescription = null,
                                        modifier = Modifier.size(56.dp),
                                        tint = if (isFocused) item.accentColor else Color.White.copy(alpha = 0.6f)
                                    )
                                }
                                Spacer(modifier = Modifier.height(20.dp))
                                // The title is upper-cased in the default locale. Unfocused titles
                                // drop to 68% white, on top of the card's 45% alpha.
                                Text(
                                    text = item.title.uppercase(Locale.getDefault()),
                                    color = if (isFocused) Color.White else Color.White.copy(alpha = 0.68f),
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.ExtraBold,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Composed only while the flag is true, so its remembered focus requester and effect are
    // created fresh each time the dialog opens.
    if (showAccountDialog) {
        val accountFocusRequester = remember { FocusRequester() }
        // Focus can go to the first account tile only when the list is non-empty. The 100ms delay
        // gives the dialog window time to compose and bind the requester before focus is
        // requested.
        LaunchedEffect(showAccountDialog) {
            if (savedAccounts.isNotEmpty()) {
                kotlinx.coroutines.delay(100L)
                accountFocusRequester.requestFocus()
            }
        }
        AlertDialog(
            onDismissRequest = { showAccountDialog = false },
            confirmButton = {},
            title = { Text(text = "Accounts", color = Color.White) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each saved account becomes a tile. Only index 0 receives the requester, so
                    // the dialog opens with focus on the first account.
                    savedAccounts.forEachIndexed { index, account ->
                        MultiScreenOptionCard(
                            title = account,
                            icon = Icons.Filled.LiveTv,
                            isLocked = false,
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(if (index == 0) Modifier.focusRequester(accountFocusRequester) else Modifier),
                            onClick = {
                                showAccountDialog = false
                                if (account != user) {
                                    // Picking the current user just closes the dialog; any other
                                    // account is passed to onAccountSwitched.
                                    onAccountSwitched(account)
                                }
                            }
                        )
                    }
                    // Action row below the list. Both buttons close the account dialog before
                    // acting, so it does not remain open under the next screen or dialog.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        PremiumIconButton(
                            icon = Icons.Filled.Settings,
                            contentDescription = "Manage accounts",
                            isPremium = isPremium,
                            onClick = {
                                showAccountDialog = false
                                onManageAccountsClick()
                            }
                        )
                        // The add button is left out entirely when the host passes no callback.
                        if (onAddAccountClick != null) {
                            PremiumIconButton(
                                icon = Icons.Filled.Add,
                                contentDescription = "Add account",
                                isPremium = isPremium,
                                onClick = {
                                    showAccountDialog = false
                                    if (premiumOnly) {
                                        // In premium-only mode, adding an account opens the
                                        // premium dialog instead. The account dialog is already
                                        // closed by then, so only the premium dialog remains.
                                        showPremiumDialog = true
                                    } else {
                                        onAddAccountClick()
                                    }
                                }
                            )
                        }
                    }
                }
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color(0xFF111118)
        )
    }

    // Shown from the live card when multi-screen is enabled. Both layout choices are locked for
    // non-premium users.
    if (showMultiScreenDialog) {
        AlertDialog(
            onDismissRequest = { showMultiScreenDialog = false },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { showMultiScreenDialog = false }) {
                    Text(text = "Cancel", color = Color.White)
                }
            },
            title = { Text(text = "Multi Screen", color = Color.White) },
            text = {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    MultiScreenOptionCard(
                        title = "2",
                        icon = Icons.Rounded.GridView,
                        isLocked = !isPremium,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            if (isPremium) {
                                // Premium users close the chooser and receive the layout count as
                                // the string "2". Other users get the premium dialog while this
                                // chooser stays open.
                                showMultiScreenDialog = false
                                onMultiScreenSelected(2)
                            } else {
                                showPremiumDialog = true
                            }
                        }
                    )
                    MultiScreenOptionCard(
                        title = "4",
                        icon = Icons.Rounded.GridView,
                        isLocked = !isPremium,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            if (isPremium) {
                                showMultiScreenDialog = false
                                // Same gate as the two-screen option, but passing "4".
                                onMultiScreenSelected(4)
                            } else {
                                showPremiumDialog = true
                            }
                        }
                    )
                }
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color(0xFF0D0D12)
        )
    }

    // Opened from the tools card. Favorites is open to everyone, while Catch Up requires premium.
    if (showToolsDialog) {
        AlertDialog(
            onDismissRequest = { showToolsDialog = false },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { showToolsDialog = false }) {
                    Text(text = "Cancel", color = Color.White)
                }
            },
            title = { Text(text = "Tools", color = Color.White) },
            text = {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Favorites is never locked; it closes the dialog and reports the id favorites
                    // through onTypeSelected.
                    MultiScreenOptionCard(
                        title = "Favorites",
                        icon = Icons.Filled.Slideshow,
                        isLocked = false,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            showToolsDialog = false
                            onTypeSelected("favorites")
                        }
                    )
                    MultiScreenOptionCard(
                        title = "Catch Up",
                        icon = Icons.Filled.LiveTv,
                        isLocked = !isPremium,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            if (isPremium) {
                                showToolsDialog = false
                                onTypeSelected("catchup")
                            } else {
                                // Non-premium users get the tools-specific premium dialog rather
                                // than showPremiumDialog, because its confirm button must close
                                // the tools dialog instead of the multi-screen chooser.
                                showToolsPremiumDialog = true
                            }
                        }
                    )
                }
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color(0xFF0D0D12)
        )
    }

    // Confirm clears both this dialog and the tools dialog before calling onSettingsClick, so no
    // dialog remains when the host navigates. Cancel closes only this dialog and leaves the tools
    // dialog open.
    if (showToolsPremiumDialog) {
        AlertDialog(
            onDismissRequest = { showToolsPremiumDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showToolsPremiumDialog = false
                    showToolsDialog = false
                    onSettingsClick()
                }) {
                    Text(text = "Go Premium", color = AccentPrimary)
                }
            },
            dismissButton = {
                TextButton(onClick = { showToolsPremiumDialog = false }) {
                    Text(text = "Cancel", color = Color.White)
                }
            },
            title = { Text(text = "Premium", color = Color.White) },
            text = { Text(text = "This feature requires Premium.", color = Color.White.copy(alpha = 0.8f)) },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color(0xFF0D0D12)
        )
    }

    // Shared by the multi-screen options and the add-account button. Confirm closes this dialog
    // and the multi-screen chooser, then calls onSettingsClick. On the add-account path, the
    // account dialog was already closed.
    if (showPremiumDialog) {
        AlertDialog(
            onDismissRequest = { showPremiumDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showPremiumDialog = false
                    showMultiScreenDialog = false
                    onSettingsClick()
                }) {
                    Text(text = "Go Premium", color = AccentPrimary)
                }
            },
            dismissButton = {
                TextButton(onClick = { showPremiumDialog = false }) {
                    Text(text = "Cancel", color = Color.White)
                }
            },
            title = { Text(text = "Premium", color = Color.White) },
            text = { Text(text = "This feature requires Premium.", color = Color.White.copy(alpha = 0.8f)) },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color(0xFF141419)
        )
    }
}

// Draws the decorative background pattern of a category card.
fun applyCardPattern(modifier: Modifier, pattern: CardPattern, color: Color): Modifier =
    modifier.drawBehind {
        // The pattern reuses the card accent at a fixed 8% alpha, whatever alpha the accent had.
        // Stroke widths below are raw pixels, so they look thinner on denser screens.
        val patternColor = color.copy(alpha = 0.08f)
        when (pattern) {
            CardPattern.WAVES -> {
                // Draws four lines at 1/5 to 4/5 of the height, each rising to the right by 10% of
                // the height. On a 320px-high card they start at y 64, 128, 192 and 256 and end at
                // 32, 96, 160 and 224.
                for (i in 1..4) {
                    val y = size.height * i / 5f
                    drawLine(
                        color = patternColor,
                        start = Offset(0f, y),
                        end = Offset(size.width, y - size.height * 0.1f),
                        strokeWidth = 2f
                    )
                }
            }
            CardPattern.FILM_STRIPES -> {
                // hole is a twelfth of the width. Squares half that size are laid out from x =
                // hole/2 in steps of one hole, along both the top and bottom edges. A 240px-wide
                // card gives hole 20 and 10px squares at x 10, 30 … 230, twelve per row.
                val hole = size.width / 12f
                var x = hole / 2f
                // The loop stops once x reaches the width, so every square starts inside the card.
                while (x < size.width) {
                    drawRect(patternColor, topLeft = Offset(x, hole / 2f), size = Size(hole / 2f, hole / 2f))
                    // The bottom row starts at height − hole, so it ends hole/2 above the bottom
                    // edge, mirroring the hole/2 gap above the top row.
                    drawRect(patternColor, topLeft = Offset(x, size.height - hole), size = Size(hole / 2f, hole / 2f))
                    x += hole
                }
            }
            // Two outlined frames, each 30% by 25% of the card. One is inset 10% from the
            // top-left, and the other ends 10% from the bottom-right, since 0.6 + 0.3 and 0.65 +
            // 0.25 both reach 0.9.
            CardPattern.COLLAGE -> {
                drawRect(
                    patternColor,
                    topLeft = Offset(size.width * 0.1f, size.height * 0.1f),
                    size = Size(size.width * 0.3f, size.height * 0.25f),
                    style = Stroke(2f)
                )
                drawRect(
                    patternColor,
                    topLeft = Offset(size.width * 0.6f, size.height * 0.65f),
                    size = Size(size.width * 0.3f, size.height * 0.25f),
                    style = Stroke(2f)
                )
            }
            // Two ring outlines sized from the shorter side: radius 0.3× near the top-right and
            // 0.15× near the bottom-left. On a 235 by 320 px card, the large ring has radius 70.5
            // centred at (188, 64). It crosses the top and right edges, where the earlier clip in
            // SelectionScreen's chain trims it.
            CardPattern.GEARS -> {
                drawCircle(
                    patternColor,
                    radius = size.minDimension * 0.3f,
                    center = Offset(size.width * 0.8f, size.height * 0.2f),
                    style = Stroke(4f)
                )
                drawCircle(
                    patternColor,
                    radius = size.minDimension * 0.15f,
                    center = Offset(size.width * 0.2f, size.height * 0.85f),
                    style = Stroke(4f)
                )
            }
        }
    }
