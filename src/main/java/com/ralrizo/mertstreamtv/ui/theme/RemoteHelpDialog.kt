/*
 * Shows a full-screen help dialog that explains what each remote-control key does on each screen
 * of the app. Each tab holds a list of key/action items, and a drawn remote sits beside the list
 * with the matching key lit, next to a large detail text. Focus, not clicks, drives the selection.
 * Focusing a tab pill switches the tab and resets the item index to 0. Focusing an item card
 * selects that item, and the selected item's key string goes to RemoteControl, which lights keys
 * through matchesKey. All labels are resolved once, when the dialog first composes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.delay

// "dpad" highlights all four direction keys.
private fun matchesKey(pressed: String?, key: String): Boolean {
    // A null pressed value never equals any key, so it lights nothing. For example, ("dpad",
    // "left") gives true, but ("dpad", "ok") gives false, so the centre button stays unlit for
    // D-pad items.
    return pressed == key || (pressed == "dpad" && (key == "up" || key == "down" || key == "left" || key == "right"))
}

/**
 * Holds the selected tab and the selected item as local state, and reports only dismissal to the
 * caller, through onDismiss.
 */
@Composable
fun RemoteHelpDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // This is remembered with no keys, so localized strings and the colour-shortcut labels from
    // PrefsHelper are read only on first composition. A language or shortcut change made while the
    // dialog is open is not shown. Each item's key string must be one that RemoteControl checks,
    // such as "up", "ok", "back", "menu", "play", "next", "ch", "num", "dpad" or a colour name.
    // Any other string leaves the remote unlit. Tab order here is also the order of the pills, and
    // the first tab gets initial focus.
    val tabs = remember {
        listOf(
            HelpTab(
                AppStrings.getLocalizedString(context, R.string.remote_nav_tab),
                listOf(
                    helpItem(context, "dpad", R.string.remote_key_dpad, R.string.remote_nav_dpad_action),
                    helpItem(context, "dpad", R.string.remote_key_dpad_vertical, R.string.remote_nav_dpad_vertical_action),
                    helpItem(context, "ok", R.string.remote_key_ok, R.string.remote_common_ok_action),
                    helpItem(context, "back", R.string.remote_key_back, R.string.remote_common_back_action)
                )
            ),
            HelpTab(
                AppStrings.getLocalizedString(context, R.string.remote_drill_tab),
                listOf(
                    helpItem(context, "dpad", R.string.remote_key_dpad_horizontal, R.string.remote_drill_horizontal_action),
                    helpItem(context, "ok", R.string.remote_key_ok, R.string.remote_common_ok_action),
                    helpItem(context, "ok", R.string.remote_key_ok_hold, R.string.remote_drill_hold_action),
                    helpItem(context, "back", R.string.remote_key_back, R.string.remote_common_back_action)
                )
            ),
            HelpTab(
                AppStrings.getLocalizedString(context, R.string.remote_player_tab),
                listOf(
                    helpItem(context, "up", R.string.remote_key_up, R.string.remote_player_up_action),
                    helpItem(context, "down", R.string.remote_key_down, R.string.remote_player_down_action),
                    helpItem(context, "down", R.string.remote_key_down_hold, R.string.remote_common_down_hold_action),
                    helpItem(context, "left", R.string.remote_key_left, R.string.remote_player_left_action),
                    helpItem(context, "right", R.string.remote_key_right, R.string.remote_player_right_action),
                    helpItem(context, "right", R.string.remote_key_right_hold, R.string.remote_player_hold_action),
                    helpItem(context, "ok", R.string.remote_key_ok, R.string.remote_player_ok_action),
                    helpItem(context, "ok", R.string.remote_key_ok_hold, R.string.remote_player_ok_hold_action),
                    helpItem(context, "menu", R.string.remote_key_menu, R.string.remote_player_menu_action),
                    helpItem(context, "num", R.string.remote_key_num, R.string.remote_player_num_action),
                    helpItem(context, "play", R.string.remote_key_play, R.string.remote_common_play_action),
                    colorHelpItem(R.string.remote_key_red, context, "red", PrefsHelper.getShortcutRed(context)),
                    colorHelpItem(R.string.remote_key_green, context, "green", PrefsHelper.getShortcutGreen(context)),
                    colorHelpItem(R.string.remote_key_yellow, context, "yellow", PrefsHelper.getShortcutYellow(context)),
                    colorHelpItem(R.string.remote_key_blue, context, "blue", PrefsHelper.getShortcutBlue(context))
                )
            ),
            HelpTab(
                AppStrings.getLocalizedString(context, R.string.remote_series_tab),
                listOf(
                    helpItem(context, "left", R.string.remote_key_left, R.string.remote_series_left_action),
                    helpItem(context, "right", R.string.remote_key_right, R.string.remote_series_right_action),
                    helpItem(context, "ok", R.string.remote_key_ok, R.string.remote_series_ok_action),
                    helpItem(context, "down", R.string.remote_key_down_hold, R.string.remote_common_down_hold_action),
                    helpItem(context, "play", R.string.remote_key_play, R.string.remote_common_play_action),
                    helpItem(context, "next", R.string.remote_key_next, R.string.remote_series_next_action),
                    helpItem(context, "back", R.string.remote_key_back, R.string.remote_series_back_action)
                )
            ),
            HelpTab(
                AppStrings.getLocalizedString(context, R.string.remote_settings_tab),
                listOf(
                    helpItem(context, "dpad", R.string.remote_key_dpad_horizontal, R.string.remote_settings_dpad_action),
                    helpItem(context, "ok", R.string.remote_key_ok, R.string.remote_common_ok_action),
                    helpItem(context, "back", R.string.remote_key_back, R.string.remote_common_back_action)
                )
            ),
            HelpTab(
                AppStrings.getLocalizedString(context, R.string.remote_home_tab),
                listOf(
                    helpItem(context, "dpad", R.string.remote_key_dpad, R.string.remote_home_dpad_action),
                    helpItem(context, "ch", R.string.remote_key_ch, R.string.remote_home_ch_action),
                    helpItem(context, "ok", R.string.remote_key_ok, R.string.remote_home_ok_action),
                    helpItem(context, "right", R.string.remote_key_right, R.string.remote_home_right_action),
                    helpItem(context, "ok", R.string.remote_key_ok_hold, R.string.remote_home_hold_action),
                    helpItem(context, "left", R.string.remote_key_left, R.string.remote_home_left_action)
                )
            ),
            HelpTab(
                AppStrings.getLocalizedString(context, R.string.remote_search_tab),
                listOf(
                    helpItem(context, "dpad", R.string.remote_key_dpad_vertical, R.string.remote_search_dpad_vertical_action),
                    helpItem(context, "dpad", R.string.remote_key_dpad, R.string.remote_search_dpad_action),
                    helpItem(context, "ok", R.string.remote_key_ok, R.string.remote_search_ok_action),
                    helpItem(context, "back", R.string.remote_key_back, R.string.remote_search_back_action)
                )
            )
        )
    }
    // This is an index into tabs. It starts at 0 and changes only when a pill gains focus.
    var selectedTab by remember { mutableIntStateOf(0) }
    // This is an index into the current tab's items, and it is reset to 0 whenever the tab
    // changes.
    var selectedItemIndex by remember { mutableIntStateOf(0) }
    // This is attached only to the first tab pill, so that the dialog opens with keyboard focus on
    // it.
    val firstFocusRequester = remember { FocusRequester() }

    // Keyed on Unit, so this runs once when the dialog first enters composition. It waits 200 ms
    // so the pill is laid out before focus is requested. If requestFocus throws, the error is
    // swallowed and nothing is focused until the user moves focus.
    LaunchedEffect(Unit) {
        delay(200)
        try { firstFocusRequester.requestFocus() } catch (_: Throwable) {}
    }

    // Recomputed on every recomposition, so changing selectedTab swaps the list shown below.
    val items = tabs[selectedTab].items
    // getOrNull turns an out-of-range index into null instead of throwing. In that case the remote
    // shows no lit key and both detail texts are empty.
    val selectedItem = items.getOrNull(selectedItemIndex)

    // Only the back key (or a system dismiss) reaches onDismiss, because outside clicks are
    // ignored. Turning off the platform default width lets the content fill the whole screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // An opaque dark backdrop with wide side padding, so the dialog hides the screen behind
        // it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF0B0F1A))
                .padding(horizontal = 56.dp, vertical = 32.dp)
        ) {
            // Stacked top to bottom: title, hint, the tab pill row, then the body row.
            Column(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = AppStrings.composeString(R.string.remote_help_title),
                    color = Color.White,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Black
                )
                Text(
                    text = AppStrings.composeString(R.string.remote_help_hint),
                    color = Color.White.copy(alpha = 0.65f),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.height(18.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each pill's onActivate sets the tab and also resets the item index. Without
                    // the reset, moving from a long tab to a shorter one could leave the index
                    // past the end. For example, index 14 in the player tab would point past the 3
                    // items of the settings tab, making selectedItem null.
                    tabs.forEachIndexed { idx, tab ->
                        TabPill(
                            title = tab.title,
                            isSelected = idx == selectedTab,
                            modifier = if (idx == 0) Modifier.focusRequester(firstFocusRequester) else Modifier,
                            onActivate = { selectedTab = idx; selectedItemIndex = 0 }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The list and the detail column split the width left over after the fixed 210 dp
                // remote in a 1.15 : 1 ratio.
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(32.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .weight(1.15f)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The key joins the tab index and the item title, so titles such as the OK
                        // entry that appear in several tabs still get different keys across tabs.
                        // Within one tab, titles must be distinct, because LazyColumn rejects
                        // duplicate keys.
                        itemsIndexed(
                            items,
                            key = { _, item -> "$selectedTab:${item.title}" }
                        ) { index, item ->
                            val isSelected = index == selectedItemIndex
                            // Gaining focus selects this index, and isSelected keeps a lighter
                            // background on the chosen card.
                            HelpItemCard(
                                title = item.title,
                                subtitle = item.description,
                                isSelected = isSelected,
                                onActivate = { selectedItemIndex = index }
                            )
                        }
                    }

                    // Passes only the key string. The remote does not know which tab is active.
                    RemoteControl(selectedItem?.key)

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The action description is shown large, with the key title below it in
                        // the theme colour. This is the reverse of the card, where the title sits
                        // on top.
                        Text(
                            text = selectedItem?.description ?: "",
                            color = Color.White,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Black
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = selectedItem?.title ?: "",
                            color = getThemeColor(),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}

/**
 * A list row that is focusable but has no click handler, so pressing OK on it does nothing.
 * Selection happens purely on focus.
 */
@Composable
fun HelpItemCard(
    title: String,
    subtitle: String,
    isSelected: Boolean,
    onActivate: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Keyed on isFocused, so this reruns each time focus is gained or lost. It calls onActivate
    // only on gaining focus, so losing focus never clears the selection.
    LaunchedEffect(isFocused) {
        if (isFocused) onActivate()
    }
    // Focus outranks selection. A card that is both focused and selected shows solid white.
    val bg = when {
        isFocused -> Color.White
        isSelected -> Color.White.copy(alpha = 0.14f)
        else -> Color.White.copy(alpha = 0.07f)
    }
    // Text turns black only on the solid white focused background, keeping contrast. On the
    // translucent backgrounds it stays white.
    val txt = if (isFocused) Color.Black else Color.White

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .focusable(interactionSource = interactionSource)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = txt,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        // The subtitle is capped at two lines so long descriptions don't stretch the row.
        Text(
            text = subtitle,
            color = txt.copy(alpha = 0.75f),
            fontSize = 13.sp,
            maxLines = 2
        )
    }
}

/**
 * Uses the same focus-driven selection as HelpItemCard, shaped as a rounded pill. A selected but
 * unfocused pill is tinted with the theme colour rather than grey.
 */
@Composable
fun TabPill(
    title: String,
    isSelected: Boolean,
    modifier: Modifier,
    onActivate: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    LaunchedEffect(isFocused) {
        if (isFocused) onActivate()
    }
    val bg = when {
        isFocused -> Color.White
        isSelected -> getThemeColor().copy(alpha = 0.35f)
        else -> Color.White.copy(alpha = 0.08f)
    }
    val txt = if (isFocused) Color.Black else Color.White

    // The caller's modifier comes first in the chain, so a focusRequester passed in targets this
    // pill's focusable. This is how the first tab receives the initial focus request.
    Text(
        text = title,
        modifier = modifier
            .clip(CircleShape)
            .background(bg)
            .focusable(interactionSource = interactionSource)
            .padding(horizontal = 20.dp, vertical = 10.dp),
        color = txt,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1
    )
}

/**
 * Resolves both strings at once through AppStrings with the given context. The returned item holds
 * plain text, not resource ids.
 */
private fun helpItem(context: Context, key: String, titleRes: Int, descriptionRes: Int): HelpItem {
    return HelpItem(
        key = key,
        title = AppStrings.getLocalizedString(context, titleRes),
        description = AppStrings.getLocalizedString(context, descriptionRes)
    )
}

/**
 * The title comes from a resource, but the description is the label of whichever action the user
 * has stored for that colour key, looked up with PrefsHelper.getShortcutActionLabel. Unlike helpItem,
 * titleRes comes before context here.
 */
private fun colorHelpItem(titleRes: Int, context: Context, key: String, shortcut: String): HelpItem {
    return HelpItem(
        key = key,
        title = AppStrings.getLocalizedString(context, titleRes),
        description = PrefsHelper.getShortcutActionLabel(context, shortcut)
    )
}

/**
 * Draws a stylised remote and lights each key whose name passes matchesKey against pressed. Power
 * and home are always drawn unlit, and a null or unknown pressed value lights nothing.
 */
@Composable
fun RemoteControl(pressed: String?) {
    val shape = RoundedCornerShape(36.dp)
    Column(
        modifier = Modifier
            .width(210.dp)
            .clip(shape)
            .background(Color.White.copy(alpha = 0.05f))
            .border(1.dp, Color.White.copy(alpha = 0.30f), shape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.End) {
            KeyButton("⏻", false)
        }
        // A 150 dp circular pad with the four arrows on its edges and an unlabelled OK disc at the
        // centre. The disc turns the theme colour only for the "ok" key.
        Box(
            modifier = Modifier
                .size(150.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.08f))
        ) {
            Box(Modifier.align(Alignment.TopCenter).padding(top = 8.dp)) { KeyButton("▲", matchesKey(pressed, "up")) }
            Box(Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp)) { KeyButton("▼", matchesKey(pressed, "down")) }
            Box(Modifier.align(Alignment.CenterStart).padding(start = 6.dp)) { KeyButton("◀", matchesKey(pressed, "left")) }
            Box(Modifier.align(Alignment.CenterEnd).padding(end = 6.dp)) { KeyButton("▶", matchesKey(pressed, "right")) }
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(if (matchesKey(pressed, "ok")) getThemeColor() else Color.White.copy(alpha = 0.25f))
            )
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            KeyButton("‹", matchesKey(pressed, "back"))
            KeyButton("⌂", false)
            KeyButton("≡", matchesKey(pressed, "menu"))
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            KeyButton("▶❚❚", matchesKey(pressed, "play"))
            KeyButton("⏮⏭", matchesKey(pressed, "next"))
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            KeyButton("CH±", matchesKey(pressed, "ch"))
            KeyButton("123", matchesKey(pressed, "num"))
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
            // The colour names here match the keys used by the colorHelpItem entries. A lit dot
            // grows from 22 dp to 28 dp and gains a 3 dp white ring, and SpaceEvenly re-spaces the
            // row around the larger dot.
            listOf("red" to Color(0xFFE53935), "green" to Color(0xFF43A047), "yellow" to Color(0xFFFDD835), "blue" to Color(0xFF1E88E5)).forEach { (key, color) ->
                val selected = matchesKey(pressed, key)
                Box(modifier = Modifier.size(if (selected) 28.dp else 22.dp).clip(CircleShape).background(color).then(if (selected) Modifier.border(3.dp, Color.White, CircleShape) else Modifier))
            }
        }
    }
}

/**
 * When selected, the key gets a theme-colour background with black text. Otherwise it gets a faint
 * white fill with slightly dimmed white text. Labels are kept to a single line.
 */
@Composable
internal fun KeyButton(label: String, selected: Boolean, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(12.dp)
    Box(
        modifier = modifier
            .clip(shape)
            .background(if (selected) getThemeColor() else Color.White.copy(alpha = 0.10f))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(label, color = if (selected) Color.Black else Color.White.copy(alpha = 0.85f), fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}
