/*
 * Shows a dialog where home-screen sections can be switched on or off, reordered and, for two
 * account sections, given a count. The section order lives in a MutableState and the on/off flags
 * live in a state map, and both are read from HomePrefs when the dialog opens. The visible rows
 * are rebuilt from these on every recomposition. Checkbox clicks write to the map and to prefs.
 * The arrow buttons go through moveRow, which swaps the order and saves it. A count row stores its
 * section key in countAccount, and that key opens AccountCountDialog on top until the user picks a
 * value or dismisses it.
 */
package com.ralrizo.mertstreamtv.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor
import kotlinx.coroutines.delay

@Composable
fun HomeSettingsDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The order is read from prefs once per opening. After that it changes only through moveRow,
    // which updates this state and saves it together.
    val order = remember { mutableStateOf(HomePrefs.order(context)) }

    // Dialog açıldıktan kısa bir süre sonra ilk satıra odaklan.
    val firstRowFocus = remember { FocusRequester() }
    // The effect runs once, because its key is Unit. The 250 ms delay gives the dialog content
    // time to be laid out before focus is requested. runCatching swallows any exception from
    // requestFocus, for example when no row is attached to the requester.
    LaunchedEffect(Unit) {
        delay(250)
        runCatching { firstRowFocus.requestFocus() }
    }
    // The map is filled only for keys in defaultOrder. A key that appears in order but not in
    // defaultOrder has no entry, and the rows treat it as switched on.
    val toggles = remember {
        mutableStateMapOf<String, Boolean>().apply {
            HomePrefs.defaultOrder.forEach { put(it, HomePrefs.get(context, HomePrefs.prefKeyFor(it))) }
        }
    }

    // "demo" dışındaki hesap sayısı; sayı satırları yalnızca birden çok hesap varken görünür.
    val realAccountCount = remember {
        // The accounts are counted once per opening, so adding or removing accounts while the
        // dialog is open does not change the count rows or the picker range.
        PrefsHelper.getVisibleAccounts(context).count { it.user != "demo" }
    }
    // Null means the count picker is closed. Otherwise it holds the section key whose count is
    // being edited.
    var countAccount by remember { mutableStateOf<String?>(null) }
    // Only these two sections can get a count row beneath them.
    val streamingCountKeys = setOf("account_status", "account_details")

    // Açık hesap bölümlerinin altına bir "count:<bölüm>" satırı eklenir.
    val rows = order.value.flatMap { key ->
        listOf(key) + if (toggles[key] == true && key in streamingCountKeys && realAccountCount > 1) {
            // Example: with order [platforms, account_status, favorites], account_status switched
            // on and two real accounts, rows is [platforms, account_status, count:account_status,
            // favorites]. With one real account, or with the section switched off, no count row is
            // added.
            listOf("count:$key")
        } else {
            emptyList()
        }
    }

    // Seçili bölüm için sayı seçici.
    countAccount?.let { sectionKey ->
        AccountCountDialog(
            maxCount = realAccountCount,
            current = HomePrefs.accountCount(context, sectionKey),
            onSelect = { count ->
                HomePrefs.setAccountCount(context, sectionKey, count)
                countAccount = null
            },
            onDismiss = { countAccount = null }
        )
    }

    // The count picker above is composed next to this dialog while countAccount is set. Dismissing
    // this dialog only calls onDismiss, because every change has already been saved.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .width(480.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.DarkGray)
                .verticalScroll(rememberScrollState())
                .padding(22.dp)
        ) {
            // The index counts rows, including count rows, so only rows[0] gets the focus
            // requester. A count row always follows its section, so rows[0] is always a section
            // key. If order is empty, no row takes the requester.
            rows.forEachIndexed { index, rowKey ->
                if (rowKey.startsWith("count:")) {
                    // The count is read from prefs each time this runs. Clearing countAccount
                    // after a pick recomposes this scope, so the row shows the newly saved value.
                    val sectionKey = rowKey.removePrefix("count:")
                    AccountCountRow(
                        HomePrefs.accountCount(context, sectionKey).toString(),
                        onClick = { countAccount = sectionKey }
                    )
                } else {
                    // A missing entry defaults to on, which matches how the else branch treats it.
                    val isOn = toggles[rowKey] ?: true
                    // The position is taken from order rather than from the row index, because
                    // count rows would shift the index and break the first/last checks below.
                    val position = order.value.indexOf(rowKey)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .then(if (index == 0) Modifier.focusRequester(firstRowFocus) else Modifier)
                            .clickable {
                                // Updating the state map recomposes the row and can add or remove
                                // its count row. The prefs write makes the change persist.
                                toggles[rowKey] = !isOn
                                HomePrefs.set(context, HomePrefs.prefKeyFor(rowKey), !isOn)
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The glyph is chosen by isOn.
                        Text(text = if (isOn) "\u2611" else "\u2610", color = Color.White, fontSize = 18.sp)
                        Spacer(Modifier.width(12.dp))
                        Text(
                            text = label(rowKey),
                            color = Color.White,
                            fontSize = 15.sp,
                            modifier = Modifier.weight(1f)
                        )
                        // Up is enabled unless the section is first, and down is enabled unless it
                        // is last. A disabled button still takes focus but ignores clicks.
                        MoveButton(Icons.Default.KeyboardArrowUp, position > 0) {
                            moveRow(context, order, rowKey, -1)
                        }
                        Spacer(Modifier.width(8.dp))
                        MoveButton(Icons.Default.KeyboardArrowDown, position < order.value.size - 1) {
                            moveRow(context, order, rowKey, +1)
                        }
                    }
                }
            }
        }
    }
}

/** Bölüm için sayı seçici: 0 ve 1..maxCount arası seçenekler listelenir. */
@Composable
private fun AccountCountDialog(maxCount: Int, current: Int, onSelect: (Int) -> Unit, onDismiss: () -> Unit) {
    // Zero always comes first, followed by 1 up to maxCount. For example, maxCount 3 gives [0, 1,
    // 2, 3], and maxCount 0 gives only [0] because 1..0 is empty.
    val options = listOf(0) + (1..maxCount).toList()
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .width(320.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.DarkGray)
                .padding(24.dp)
        ) {
            // The current value is shown bold and highlighted. Choosing a value calls onSelect,
            // which the caller uses to save the count and close the picker. Dismissing closes it
            // without saving.
            options.forEach { count ->
                val selected = count == current
                Text(
                    text = count.toString(),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (selected) Color.White.copy(alpha = 0.18f) else Color.Transparent)
                        .clickable { onSelect(count) }
                        .padding(vertical = 10.dp)
                )
            }
        }
    }
}

/** Girintili sayı satırı: solda sabit etiket, sağda kalın değer; tıklayınca sayı seçici açılır. */
@Composable
internal fun AccountCountRow(value: String, onClick: () -> Unit) {
    // The same interaction source feeds clickable and focusable, so focus drives the background
    // and border. Because indication is null, those are the only visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (isFocused) Color.White.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.04f))
            .border(
                if (isFocused) 2.dp else 0.dp,
                if (isFocused) Color.White else Color.Transparent,
                RoundedCornerShape(10.dp)
            )
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .focusable(interactionSource = interactionSource)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label text comes from a fixed resource id and does not depend on the section.
        Text(
            text = AppStrings.text(R.string.home_section_item_count),
            modifier = Modifier.weight(1f),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 13.sp
        )
        Text(
            text = value,
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/** Yukarı/aşağı taşıma düğmesi. Devre dışıyken soluk görünür ve tıklama yok sayılır. */
@Composable
internal fun MoveButton(icon: ImageVector, enabled: Boolean, onClick: () -> Unit) {
    // Follows the same focus pattern as AccountCountRow, but uses the theme colour for the focused
    // background and border.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    Box(
        modifier = Modifier
            .size(42.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (isFocused) getThemeColor().copy(alpha = 0.25f) else Color.White.copy(alpha = 0.06f))
            .border(
                if (isFocused) 2.dp else 0.dp,
                if (isFocused) getThemeColor() else Color.Transparent,
                RoundedCornerShape(10.dp)
            )
            .clickable(interactionSource = interactionSource, indication = null) { if (enabled) onClick() }
            .focusable(interactionSource = interactionSource),
        contentAlignment = Alignment.Center
    ) {
        // A dimmed tint is the only sign that the button is disabled.
        Icon(icon, contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (enabled) Color.White else Color.White.copy(alpha = 0.2f))
    }
}

/**
 * The swap happens on a copy, so the state receives a new list and notices the change. Example:
 * order [a, b, c] with key c and delta -1 gives idx 2 and to 1, which produces [a, c, b].
 */
internal fun moveRow(context: Context, order: MutableState<List<String>>, key: String, delta: Int) {
    val list = order.value.toMutableList()
    val idx = list.indexOf(key); val to = idx + delta
    // This returns without changing anything when the key is absent (idx -1), when the first item
    // moves up, or when the last item moves down.
    if (idx < 0 || to < 0 || to >= list.size) return
    java.util.Collections.swap(list, idx, to)
    order.value = list
    // The order is saved only after the state is updated, so prefs and the on-screen order stay
    // the same.
    HomePrefs.saveOrder(context, list)
}

// Maps a section key to its string resource id. Any key not listed falls back to a fixed id.
@Composable
internal fun label(key: String): String {
    val labelId = when (key) {
        "platforms" -> R.string.home_section_platforms
        "favorites" -> R.string.home_section_favorites
        "next_episode" -> R.string.home_section_next_episode
        "library_popular" -> R.string.home_section_library_popular
        "sports_today" -> R.string.home_section_sports_today
        "account_details" -> R.string.home_section_account_details
        "account_status" -> R.string.home_section_account_status
        "reminders" -> R.string.home_section_reminders
        "live_today" -> R.string.home_section_live
        "recent_movies" -> R.string.home_section_recent_movies
        "recent_radios" -> R.string.home_section_recent_radios
        "recent_series" -> R.string.home_section_recent_series
        "recent_channels" -> R.string.home_section_recent_channels
        "library_recent" -> R.string.home_section_library_recent
        "tmdb" -> R.string.home_section_tmdb
        else -> R.string.home_section_default
    }
    return AppStrings.text(labelId)
}

/** Closes the account-count picker (no section chosen); gives back the section that was chosen. */
fun clearAccountSelection(state: MutableState<String?>): String? = state.value.also { state.value = null }

/** Composes the home-rows dialog again with the caller's change flags (its restart lambda). */
@Composable
fun recomposeHomeSettingsDialog(onDismiss: () -> Unit, changed: Int): Any {
    HomeSettingsDialog(onDismiss)
    return Unit
}
