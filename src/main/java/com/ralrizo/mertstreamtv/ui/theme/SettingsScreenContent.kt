/*
 * Builds the body of the two-pane settings screen, with a lazy list of eleven tab buttons on the
 * left and, on the right, a panel that shows the section chosen by selectedIndex. Clicking a tab
 * writes its index into selectedIndex, and that recomposes the panel. A Left key press on the
 * panel does the reverse: it looks up focusedKey in tabItems and selects the matching tab. Section
 * 0 is drawn inline as the donation and premium purchase page, fed by
 * billingManager.productDetails, premiumState and purchaseState. Sections 1 to 10 each call a
 * section builder inside a LazyColumn and pass it the hoisted state it uses. The tabs list,
 * focusRequesters and listStates share indices, so their order must match.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.SettingsRemote
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.billing.BillingManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Scaffold content of the settings screen: tab list on the left, the selected section on the right.
@Composable
internal fun SettingsScreenContent(
    padding: PaddingValues,
    tabItems: List<Triple<String, String, String>>,
    selectedIndex: MutableIntState,
    shownItems: SnapshotStateList<Any>,
    focusRequesters: List<FocusRequester>,
    firstFocusRequester: FocusRequester,
    focusedKey: MutableState<String>,
    listStates: List<LazyListState>,
    scope: CoroutineScope,
    context: Context,
    activity: Activity?,
    billingManager: BillingManager,
    premiumState: State<Boolean>,
    purchaseState: State<BillingManager.PurchaseState>,
    onRestoreClick: () -> Unit,
    onManageClick: () -> Unit,
    stateA: MutableState<*>,
    stateB: MutableState<*>,
    stateC: MutableState<*>,
    stateD: MutableState<*>,
    stateE: MutableState<*>,
    stateF: MutableState<*>,
    stateG: MutableState<*>,
    stateH: MutableState<*>,
    stateI: MutableState<*>,
    stateJ: MutableState<*>,
    stateK: MutableState<*>,
    stateL: MutableState<*>,
    stateM: MutableState<*>,
    stateN: MutableState<*>,
    stateO: MutableIntState,
    stateP: MutableState<*>,
    stateQ: MutableState<*>,
    stateR: MutableState<*>,
    stateS: MutableState<*>,
    stateT: MutableState<*>,
    stateU: MutableState<*>,
    stateV: MutableState<*>,
    stateW: MutableState<*>,
    stateX: MutableState<*>,
    stateY: MutableState<*>,
    stateZ: MutableState<*>,
    slotA: MutableState<*>,
    slotB: MutableState<*>,
    slotC: MutableState<*>,
    slotD: MutableState<*>,
    slotE: MutableState<*>,
    slotF: MutableState<*>,
    slotG: MutableState<*>,
    slotH: MutableState<*>,
    slotI: MutableIntState,
    slotJ: MutableState<*>,
    slotK: MutableState<*>,
    slotL: MutableState<*>,
    slotM: MutableState<*>,
    slotN: MutableState<*>,
    slotO: MutableState<*>,
    slotP: MutableState<*>,
    slotQ: MutableState<*>,
    slotR: MutableState<*>,
    slotS: MutableState<*>,
    slotT: MutableState<*>,
    slotU: MutableIntState,
    slotV: MutableIntState,
    slotW: MutableState<*>,
    slotX: MutableState<*>,
    slotY: MutableState<*>,
    slotZ: MutableState<*>,
    rowA: MutableState<*>,
    rowB: MutableIntState,
    rowC: MutableState<*>,
    rowD: MutableState<*>,
    rowE: MutableState<*>,
    rowF: MutableState<*>,
    rowG: MutableIntState,
    rowH: MutableState<*>,
    rowI: MutableState<*>,
    rowJ: MutableState<*>,
    rowK: MutableState<*>,
    rowL: MutableState<*>,
    rowM: MutableState<*>,
    rowN: MutableState<*>,
    rowO: MutableState<*>,
    rowP: MutableState<*>,
    rowQ: MutableState<*>,
    rowR: MutableState<*>,
    rowS: MutableState<*>,
    rowT: MutableState<*>,
    rowU: MutableState<*>,
    rowV: MutableState<*>,
    rowW: MutableState<*>,
    rowX: MutableState<*>,
    rowY: MutableState<*>,
    rowZ: MutableState<*>,
    tierA: MutableState<*>,
    tierB: MutableState<*>,
    tierC: MutableState<*>,
    tierD: MutableState<*>,
    tierE: MutableState<*>,
    tierF: MutableState<*>,
    tierG: MutableState<*>,
    tierH: MutableState<*>,
    tierI: MutableState<*>,
    tierJ: MutableState<*>,
    tierK: MutableState<*>,
    tierL: MutableState<*>,
    tierM: MutableState<*>,
    tierN: MutableState<*>,
    tierO: MutableState<*>,
    tierP: MutableState<*>,
    tierQ: MutableState<*>,
    tierR: MutableState<*>,
    tierS: MutableState<*>,
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit,
    epgStepperFocus: MutableState<Boolean>,
) {
    // Label and icon pairs for the tab list. A pair's position is the index written to
    // selectedIndex and matched by the when branches below. The same index reads focusRequesters
    // and listStates, so both need at least eleven entries or a tab throws an index error. Only
    // the first label gets an emoji prefix. The labels are looked up from resources at every
    // composition.
    val tabs = listOf(
        "☕ " + AppStrings.getString(R.string.settings_tab_support) to Icons.Filled.Favorite,
        AppStrings.getString(R.string.settings_tab_general) to Icons.Filled.Tune,
        AppStrings.getString(R.string.settings_tab_live_tv) to Icons.Filled.LiveTv,
        AppStrings.getString(R.string.settings_tab_movies) to Icons.Filled.Movie,
        AppStrings.getString(R.string.settings_tab_player) to Icons.Filled.PlayCircle,
        AppStrings.getString(R.string.settings_tab_categories) to Icons.Filled.Category,
        AppStrings.getString(R.string.settings_tab_remote) to Icons.Filled.SettingsRemote,
        AppStrings.getString(R.string.settings_tab_security) to Icons.Filled.Security,
        AppStrings.getString(R.string.settings_tab_backup) to Icons.Filled.Backup,
        AppStrings.getString(R.string.settings_tab_home) to Icons.Filled.Home,
        AppStrings.getString(R.string.settings_tab_about) to Icons.Filled.Info
    )
    // The 0.35 and 0.65 weights split the width left over after padding, with 24dp between the
    // panes. The tab list takes about a third and the content panel the rest.
    Row(modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp, 8.dp), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
        // Left: tab list
        // It opens scrolled to the selected tab, so that a tab kept from an earlier visit is on screen to take the focus.
        androidx.compose.foundation.lazy.LazyColumn(state = androidx.compose.foundation.lazy.rememberLazyListState(selectedIndex.intValue), modifier = Modifier.weight(0.35f).fillMaxHeight().focusProperties { @OptIn(ExperimentalComposeUiApi::class) enter = { if (it == FocusDirection.Left && selectedIndex.intValue > 0) focusRequesters[selectedIndex.intValue] else FocusRequester.Default } }, verticalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(top = 6.dp, bottom = 24.dp)) {
            // ti is the tab index and t the label and icon pair. Both are captured by this row's
            // click lambda, so each row selects its own index.
            itemsIndexed(tabs) { ti, t ->
                val active = ti == selectedIndex.intValue
                // Each row keeps its own focus flag, set by onFocusChanged. Because remember sits
                // inside the item scope, every tab slot holds its flag across recompositions.
                var focused by remember { mutableStateOf(false) }
                // Focus wins over selection for colours: a focused tab gets a white tint and a
                // theme border even if it is also the active one, an active tab without focus gets
                // a 15% theme tint, and all others are transparent. Tab 0 registers
                // firstFocusRequester and every other tab uses focusRequesters[ti]. Clicking tab 0
                // also starts a coroutine on scope that animates listStates[0] to item 2.
                Surface(
                    onClick = { selectedIndex.intValue = ti; if (ti == 0) scope.launch { listStates[0].animateScrollToItem(2) } },
                    modifier = Modifier.fillMaxWidth().focusRequester(if (ti == 0) firstFocusRequester else focusRequesters[ti]).onFocusChanged { focused = it.isFocused },
                    shape = RoundedCornerShape(12.dp),
                    color = if (focused) Color.White.copy(alpha = 0.12f) else if (active) getThemeColor().copy(alpha = 0.15f) else Color.Transparent,
                    contentColor = if (focused) Color.White else if (active) getThemeColor() else Color.White,
                    border = if (focused) BorderStroke(2.dp, getThemeColor()) else null,
                ) {
                    Row(modifier = Modifier.padding(16.dp, 14.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The icon has no content description, so the label text beside it is what
                        // identifies the tab.
                        Icon(imageVector = t.second, contentDescription = null, modifier = Modifier.size(20.dp))
                        Spacer(modifier = Modifier.width(12.dp))
                        // The label is bold only on the active tab. Focus alone changes the
                        // colours but not the weight.
                        Text(
                            text = t.first,
                            fontSize = 14.sp,
                            fontWeight = if (active) FontWeight.Bold else FontWeight.Medium,
                        )
                    }
                }
            }
        }

        // Right: content panel
        Box(
            modifier = Modifier.weight(0.65f)
                .fillMaxHeight()
                .focusGroup()
                .focusProperties { left = if (selectedIndex.intValue > 0) focusRequesters[selectedIndex.intValue] else FocusRequester.Default }
                .focusRequester(firstFocusRequester)
                .onKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionLeft) {
                        // On a Left key down, focusedKey is matched against the second string of
                        // each tabItems triple, and the matching position becomes the selected
                        // tab. indexOfFirst returns -1 when nothing matches, and coerceAtLeast
                        // turns that into 0, so an unknown key selects the first tab. The event is
                        // not consumed, so focus then moves left onto that tab.
                        selectedIndex.intValue = tabItems.indexOfFirst { it.second == focusedKey.value }.coerceAtLeast(0)
                        false
                    } else false
                }
        ) {
            // Only one section is composed at a time. Switching selectedIndex removes the previous
            // section's composition, while sections 1 to 10 keep their scroll position in the
            // hoisted listStates. Any index outside 0..10 leaves the panel empty.
            when (selectedIndex.intValue) {
                0 -> {
                    // Section 0 is a plain Column with its own rememberScrollState, not a
                    // LazyColumn. Its scroll position is therefore not stored in listStates and
                    // resets to the top each time the section re-enters composition.
                    Column(
                        modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Header row with a large emoji next to the bold title. The description
                        // under it is dimmed to 70% white.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("☕", fontSize = 32.sp)
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(AppStrings.getString(R.string.coffee_title), fontSize = 20.sp, fontWeight = FontWeight.Bold, color = Color.White)
                        }
                        Text(AppStrings.getString(R.string.coffee_description), fontSize = 14.sp, color = Color.White.copy(alpha = 0.7f), lineHeight = 20.sp)
                        Spacer(modifier = Modifier.height(8.dp))

                        // Donation tiers as pairs of product id and display name. The id is the
                        // key looked up in billingManager.productDetails and the value passed to
                        // launchPurchaseFlow, so a tier shows a real price only when
                        // productDetails has an entry under that exact key.
                        val coffeeTiers = listOf(
                            "donation_coffee_small" to AppStrings.getString(R.string.coffee_tier_small),
                            "donation_coffee_medium" to AppStrings.getString(R.string.coffee_tier_medium),
                            "donation_coffee_large" to AppStrings.getString(R.string.coffee_tier_large)
                        )
                        // The list has a fixed length, so the remember calls inside this loop run
                        // in the same order at every composition, and each tier keeps its own
                        // interaction source and animation.
                        coffeeTiers.forEachIndexed { index, (productId, tierName) ->
                            val priceString = billingManager.productDetails[productId]?.oneTimePurchaseOfferDetails?.formattedPrice ?: "..."
                            // One interaction source feeds both the focusable modifier and the
                            // Surface, so collectIsFocusedAsState tracks this tier's focus. Focus
                            // animates the scale target from 1.0 to 1.05, so a 60dp card grows to
                            // about 63dp while it has focus.
                            val tierInteractionSource = remember { MutableInteractionSource() }
                            val tierFocused by tierInteractionSource.collectIsFocusedAsState()
                            val focusScale by androidx.compose.animation.core.animateFloatAsState(
                                targetValue = if (tierFocused) 1.05f else 1.0f,
                                label = "tierScale"
                            )

                            // A click starts the purchase for this tier's id only when activity is
                            // non-null. With a null activity the click does nothing. Only the
                            // first tier registers focusRequesters[0] and gets an extra key
                            // handler; the other tiers get an empty Modifier in that position of
                            // the chain.
                            Surface(
                                onClick = {
                                    activity?.let { billingManager.launchPurchaseFlow(it, productId) }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 4.dp, vertical = 3.dp)
                                    .height(60.dp)
                                    .scale(focusScale)
                                    .then(
                                        if (index == 0) Modifier
                                            .focusRequester(focusRequesters[0])
                                            .onKeyEvent {
                                                // Consuming Up on the first tier keeps D-pad focus
                                                // from leaving the top of the list. All other keys
                                                // and key-up events return false and follow normal
                                                // focus movement.
                                                if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionUp) true
                                                else false
                                            }
                                        else Modifier
                                    )
                                    .border(
                                        if (tierFocused) 2.dp else 1.dp,
                                        if (tierFocused) getThemeColor() else Color.White.copy(alpha = 0.08f),
                                        RoundedCornerShape(10.dp)
                                    )
                                    .focusable(interactionSource = tierInteractionSource),
                                shape = RoundedCornerShape(10.dp),
                                color = if (tierFocused) getThemeColor() else Color.White.copy(alpha = 0.05f),
                                contentColor = if (tierFocused) Color.Black else Color.White,
                                interactionSource = tierInteractionSource
                            ) {
                                // The tier name takes weight 1f, which pushes the price to the
                                // right edge of the 60dp card. A focused tier switches to theme
                                // fill with black content.
                                Row(
                                    modifier = Modifier.fillMaxSize().padding(12.dp, 0.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text("☕", fontSize = 18.sp)
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(tierName, fontSize = 14.sp, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
                                    Text(priceString, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                                }
                            }
                        }

                        // Premium features tier
                        HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), thickness = 1.dp, color = Color.White.copy(alpha = 0.12f))
                        // The section header is upper-cased at run time and drawn in gold at 80%
                        // alpha, below a faint divider.
                        Text(text = AppStrings.getString(R.string.premium_tier_header).uppercase(), fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp, color = getGoldColor().copy(alpha = 0.8f))

                        // isUnlocked is read once per composition and drives the styling. The
                        // click handler reads premiumState.value again at click time.
                        val isUnlocked = premiumState.value
                        val premiumName = AppStrings.getString(R.string.premium_tier_title)
                        // Uses the same lookup and three-dot fallback as the donation tiers, for
                        // the premium product id.
                        val premiumPrice = billingManager.productDetails["premium_features_unlock"]?.oneTimePurchaseOfferDetails?.formattedPrice ?: "..."
                        val premiumInteractionSource = remember { MutableInteractionSource() }
                        val premiumFocused by premiumInteractionSource.collectIsFocusedAsState()
                        val premiumFocusScale by androidx.compose.animation.core.animateFloatAsState(
                            targetValue = if (premiumFocused) 1.05f else 1.0f,
                            label = "premiumTierScale"
                        )

                        // Once premium is unlocked, the card is no longer focusable, so D-pad
                        // navigation skips it, and clicks on it are ignored. Its colours then stay
                        // faded gold whatever the focus state. While it is locked, focus fills the
                        // card with solid gold and black text, and it grows to 1.05 scale like the
                        // tiers.
                        Surface(
                            onClick = {
                                if (!premiumState.value) {
                                    // Has the same null-activity guard as the donation tiers, and
                                    // the product id is hard-coded here.
                                    activity?.let { billingManager.launchPurchaseFlow(it, "premium_features_unlock") }
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 4.dp, vertical = 3.dp)
                                .height(60.dp)
                                .scale(premiumFocusScale)
                                .border(
                                    if (premiumFocused) 2.dp else 1.dp,
                                    if (premiumFocused) getGoldColor() else getGoldColor().copy(alpha = 0.2f),
                                    RoundedCornerShape(10.dp)
                                )
                                .focusable(enabled = !isUnlocked, interactionSource = premiumInteractionSource),
                            shape = RoundedCornerShape(10.dp),
                            color = if (isUnlocked) getGoldColor().copy(alpha = 0.05f) else if (premiumFocused) getGoldColor() else getGoldColor().copy(alpha = 0.12f),
                            contentColor = if (isUnlocked) getGoldColor().copy(alpha = 0.5f) else if (premiumFocused) Color.Black else getGoldColor(),
                            interactionSource = premiumInteractionSource
                        ) {
                            Row(
                                modifier = Modifier.fillMaxSize().padding(12.dp, 0.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text("👑", fontSize = 18.sp)
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(premiumName, fontSize = 14.sp, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
                                // The trailing text shows a check mark in the theme colour once
                                // premium is unlocked, and the price otherwise.
                                Text(
                                    if (isUnlocked) "✓" else premiumPrice,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = if (isUnlocked) getThemeColor() else if (premiumFocused) Color.Black else getGoldColor()
                                )
                            }
                        }

                        // Premium benefits description card
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(10.dp))
                                .background(getGoldColor().copy(alpha = 0.06f))
                                .border(1.dp, getGoldColor().copy(alpha = 0.2f), RoundedCornerShape(10.dp))
                                .padding(14.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Each resource id in the list below becomes one row with a premium
                            // icon and its text, so adding a benefit only means adding its id. The
                            // header is upper-cased like the one above.
                            Text(AppStrings.getString(R.string.premium_header).uppercase(), fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp, color = getGoldColor())
                            listOf(
                                R.string.premium_benefit_no_ads,
                                R.string.premium_benefit_unlimited_home,
                                R.string.premium_benefit_advanced,
                                R.string.premium_benefit_themes,
                                R.string.premium_benefit_epg
                            ).forEach { resId ->
                                Row(verticalAlignment = Alignment.Top) {
                                    // The 2dp top padding lines the 14dp icon up with the first
                                    // line of a benefit text that wraps to several lines.
                                    Icon(Icons.Default.WorkspacePremium, null, Modifier.size(14.dp).padding(top = 2.dp), getGoldColor())
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(AppStrings.getString(resId), fontSize = 12.sp, color = Color.White.copy(alpha = 0.85f), lineHeight = 16.sp)
                                }
                            }
                        }

                        // Purchase state indicators
                        when (val state = purchaseState.value) {
                            is BillingManager.PurchaseState.Loading -> {
                                // The purchase state decides what appears here. Loading shows this
                                // centred 24dp spinner, Success shows a thank-you line, Error
                                // shows the formatted message in red, and every other state draws
                                // nothing.
                                Box(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), contentAlignment = Alignment.Center) {
                                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = getThemeColor())
                                }
                            }
                            is BillingManager.PurchaseState.Success -> {
                                Text(AppStrings.getString(R.string.thank_you_purchase), color = getThemeColor(), fontSize = 14.sp, fontWeight = FontWeight.Medium)
                            }
                            is BillingManager.PurchaseState.Error -> {
                                // state is smart-cast to Error in this branch, which is what makes
                                // its message available to formatString.
                                Text(AppStrings.formatString(R.string.error_purchase, state.message), color = Color.Red, fontSize = 13.sp)
                            }
                            else -> {}
                        }

                        // Play Store policy disclaimer
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(10.dp))
                                .background(Color(0xFFFFC107).copy(alpha = 0.08f))
                                .border(1.dp, Color(0xFFFFC107).copy(alpha = 0.25f), RoundedCornerShape(10.dp))
                                .padding(12.dp)
                        ) {
                            // The policy note is always shown in a tinted bordered box, whatever
                            // the premium or purchase state.
                            Text(
                                AppStrings.getString(R.string.google_play_policy_note),
                                fontSize = 11.sp,
                                color = Color(0xFFFFC107).copy(alpha = 0.9f),
                                lineHeight = 15.sp
                            )
                        }
                    }
                }
                // Sections 1 to 10 share the same LazyColumn setup: 10dp item spacing, 24dp bottom
                // padding and the listStates entry at the matching index. Only this section
                // receives onFirstAction and onSecondAction.
                1 -> LazyColumn(state = listStates[1], modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                    themeSection(shownItems, context, focusRequesters, stateA, stateB, stateC, stateD, stateE, stateF, stateG, stateH, stateI, stateJ, stateK, stateL, onFirstAction = onFirstAction,
                        onSecondAction = onSecondAction)
                }
                2 -> LazyColumn(state = listStates[2], modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                    // The live player section also receives premiumState, scope and the same
                    // focusedKey, tabItems and selectedIndex objects that the tab list uses. Any
                    // write it makes to selectedIndex therefore switches the visible section.
                    livePlayerSection(shownItems, context, focusRequesters, stateM, stateN, stateO, stateP, stateQ, stateR, premiumState, stateS, stateT, stateU, stateV, stateW, stateX, stateY, stateZ, slotA, slotB, slotC, slotD, slotE, slotF, scope, slotG, slotH,
                        epgStepperFocus, tabItems, selectedIndex, slotI, slotJ, slotK, slotL, slotM)
                }
                3 -> LazyColumn(state = listStates[3], modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                    // The VOD and series section receives only its own state values and no
                    // callbacks.
                    vodSeriesSection(shownItems, context, focusRequesters, slotN, slotO, slotP, slotQ, slotR, slotS, slotT, slotU, slotV, slotW, slotX, slotY, slotZ, rowA)
                }
                4 -> LazyColumn(state = listStates[4], modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                    // stateP is also passed to the live player section, so both sections read and
                    // write the same state value.
                    playbackSection(shownItems, context, focusRequesters, rowB, rowC, rowD, rowE, rowF, rowG, rowH, stateP, rowI, rowJ, rowK, rowL, rowM, rowN, rowO, rowP, rowQ)
                }
                5 -> LazyColumn(state = listStates[5], modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                    // The data section gets onRestoreClick and premiumState besides its own state.
                    // It is the only section that receives the restore callback.
                    dataSection(shownItems, onRestoreClick, focusRequesters, context, rowR, rowS, premiumState, rowT)
                }
                6 -> LazyColumn(state = listStates[6], modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                    // The privacy section receives no callbacks or premium state, only its own
                    // values.
                    privacySection(shownItems, focusRequesters, rowU, context, rowV, rowW, rowX, rowY)
                }
                7 -> LazyColumn(state = listStates[7], modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                    // The parental section receives premiumState as its first argument and
                    // onManageClick.
                    parentalSection(premiumState, shownItems, onManageClick, focusRequesters, context, rowZ, tierA, tierB, tierC, tierD, tierE, tierF, tierG)
                }
                8 -> LazyColumn(state = listStates[8], modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                    // The maintenance section receives premiumState together with its own values.
                    maintenanceSection(context, shownItems, focusRequesters, tierH, tierI, tierJ, tierK, tierL, tierM, premiumState, tierN, tierO, tierP, tierQ, tierR)
                }
                9 -> LazyColumn(state = listStates[9], modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                    // The category section takes the fewest inputs: the shown items, the focus
                    // requesters and a single boolean state.
                    categorySection(shownItems, focusRequesters, tierS)
                }
                10 -> LazyColumn(state = listStates[10], modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                    // The about section receives no hoisted state beyond the shared list, context
                    // and focus requesters.
                    aboutSection(shownItems, context, focusRequesters)
                }
            }
        }
    }
}
