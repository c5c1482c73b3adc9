/*
 * Draws a TV sports schedule from SportsViewModel. It refreshes the data, then narrows the matches
 * by a time window, a sport filter and a league filter that is stored in preferences, and sorts
 * live matches first and the rest by kickoff. buildRows then turns the result into header and item
 * rows for a LazyColumn. A clock state that updates every minute drives the window filter, the
 * countdown labels on each card and the row rebuild. D-pad focus moves between sport chips, league
 * chips and match cards through FocusRequesters keyed by ordinal, chip index and match id.
 * Choosing a match opens a broadcaster dialog or hands a broadcaster name straight to
 * onSearchBroadcaster.
 */
package com.ralrizo.mertstreamtv.sports

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SportsBasketball
import androidx.compose.material.icons.filled.SportsMotorsports
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.SportsTennis
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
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
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.LocaleHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.deepGrayColor
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Spor takvimi ekranı — TV'de geniş panel.
 *
 * İçerik mantığı:
 * - Canlı maçlar üstte (kronolojik)
 * - Maçlar başlayalı 3 saatten az olanlar + tüm GELECEK maçlar
 * - Spor filtresi ve lig chip filtresi (en çok maç olana göre otomatik sıralı)
 * - Bölüm başlıkları: CANLI ŞİMDİ / BUGÜN'ÜN MAÇLARI / YARIN'IN MAÇLARI /
 *   sonraki günler için tarih
 */
@Composable
fun SportsGuideScreen(
    onBack: () -> Unit,
    onSearchBroadcaster: (String) -> Unit,
    focusMatchId: String?,
    onMatchSelect: (() -> Unit)?,
) {
    // The ViewModel is scoped to the owner that viewModel() resolves, so its match list and
    // refresh state outlive recompositions of this screen.
    val vm: SportsViewModel = viewModel()
    val isLoading by vm.isLoading
    val context = LocalContext.current

    // Keyed on Unit, so it runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.refresh() }

    BackHandler { onBack() }

    // Yenileme butonuyla başlatılan yenileme mi?
    var manualRefresh by remember { mutableStateOf(false) }
    // Fires each time isLoading flips. The toast shows only when a refresh has just finished and
    // the refresh button started it, so the automatic refresh at entry stays silent.
    LaunchedEffect(isLoading) {
        if (!isLoading && manualRefresh) {
            // The flag is cleared before the toast so a later automatic refresh does not show it
            // again.
            manualRefresh = false
            // If the ViewModel has no timestamp label yet, no toast is shown.
            vm.updatedAtLabel.value?.let { ts ->
                Toast.makeText(context, "⟳ $ts", Toast.LENGTH_SHORT).show()
            }
        }
    }

    var selectedSport by remember { mutableStateOf(SportFilter.ALL) }
    // One requester per SportFilter value. The sport chip row is built from SportFilter.values()
    // with itemsIndexed, so a chip's index equals its ordinal, and selectedSport.ordinal can later
    // look up the requester of the selected chip.
    val sportFocusRequesters = remember { List(SportFilter.values().size) { FocusRequester() } }
    // Holds the match whose broadcaster dialog is open. null means no dialog.
    var broadcasterDialog by remember { mutableStateOf<SportsMatch?>(null) }

    // Dışarıdan istenen maç için yayıncı penceresini aç.
    LaunchedEffect(focusMatchId, vm.matches_) {
        // Nothing to do when the caller did not ask for a particular match.
        if (focusMatchId == null) return@LaunchedEffect
        // The effect is also keyed on the match list, so if the id is not loaded yet it quietly
        // returns and runs again once the list changes.
        val target = vm.matches_.firstOrNull { it.id == focusMatchId } ?: return@LaunchedEffect
        // With exactly one broadcaster the dialog is skipped and that name goes straight to the
        // search callback. Zero or several broadcasters open the dialog instead.
        if (target.broadcasters.size == 1) {
            onSearchBroadcaster(target.broadcasters.first())
        } else {
            broadcasterDialog = target
        }
        // Tells the caller the requested match was handled. This only runs when the match was
        // found.
        onMatchSelect?.invoke()
    }

    val listState = rememberLazyListState()

    // Dakikalık saat; kalan/geçen süre etiketleri ve 3 saat penceresi için.
    var nowMillis by remember { mutableStateOf(System.currentTimeMillis()) }
    // The loop sleeps a minute, then writes a new time. It runs as long as the screen is composed
    // and stops when the effect's coroutine is cancelled as the screen leaves composition.
    LaunchedEffect(Unit) {
        while (true) {
            delay(60_000L)
            nowMillis = System.currentTimeMillis()
        }
    }

    // 3 saatten ESKİ maçları gizle, ardından spor filtresini uygula.
    val allMatches = vm.matches_
    // Recomputed when the list, the sport or the minute clock changes. A match stays in the list
    // if it is LIVE or kicked off less than 10,800,000 ms (3 h) ago. Future matches have a
    // negative difference and always pass. Example: a kickoff 200 minutes ago is dropped unless it
    // is still LIVE.
    val sportFiltered = remember(allMatches, selectedSport, nowMillis) {
        val windowFiltered = vm.matches_.filter { m ->
            m.status == "LIVE" ||
                (nowMillis - m.kickoffMillis) < 10_800_000L
        }
        val sportKey = selectedSport.sportKey
        // A sport key of null (the ALL filter) keeps every match that passed the time window.
        if (sportKey != null) windowFiltered.filter { it.sport == sportKey } else windowFiltered
    }

    val scope = rememberCoroutineScope()

    // Scrolls the league LazyRow so the chip at the index is composed before its requester is
    // asked for focus. runCatching absorbs the failure when the requester is not attached, for
    // example an index past the end.
    fun focusLeagueChip(index: Int, state: LazyListState, requesters: List<FocusRequester>, scope: CoroutineScope) {
        scope.launch {
            state.scrollToItem(index)
            runCatching { requesters.getOrNull(index)?.requestFocus() }
        }
    }

    // These are the same preferences file and key that the league chips write to, so the chosen
    // league survives leaving the screen.
    val prefs = remember { context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE) }
    var savedLeague by remember { mutableStateOf(prefs.getString("sports_league_filter", null)) }

    // One chip per league in the sport-filtered list, with the most matches first and ties broken
    // by name. Example: counts {B:5, A:5, C:2} give [A, B, C].
    val leagueChips = remember(sportFiltered) {
        sportFiltered.groupingBy { it.league }.eachCount()
            .entries.sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
            .map { it.key }
    }
    // A stored league is applied only while it still exists among the current chips. Otherwise the
    // view falls back to all leagues, and the stored value itself is kept.
    val activeLeague = savedLeague?.takeIf { it in leagueChips }
    val visibleMatches = remember(sportFiltered, activeLeague) {
        val leagueFiltered = if (activeLeague != null) sportFiltered.filter { it.league == activeLeague } else sportFiltered
        // LIVE matches sort first (key 0), then everything by kickoff time. This order makes each
        // header group in buildRows contiguous.
        leagueFiltered.sortedWith(compareBy({ if (it.status == "LIVE") 0 else 1 }, { it.kickoffMillis }))
    }

    // Canlı maç sayısı (header badge'inin yanında sayı).
    val liveCount = remember(visibleMatches) { visibleMatches.count { it.status == "LIVE" } }

    // Gruplu liste — bölüm başlıkları dahil.
    val labels = SportsGroupLabels(
        AppStrings.string(R.string.sports_group_live_now), // CANLI ŞİMDİ
        AppStrings.string(R.string.sports_group_today), // BUGÜN'ÜN MAÇLARI
        AppStrings.string(R.string.sports_group_tomorrow), // YARIN'IN MAÇLARI
    )
    // Whole minutes since the epoch. It changes once per minute, which rebuilds rows so a date
    // crossing midnight moves matches under the right header.
    val minuteTick = nowMillis / 60_000L
    val rows = remember(minuteTick, visibleMatches, labels) {
        buildRows(context, visibleMatches, labels)
    }

    // Index lookup: liste refresh sonrası kırılmasın diye map.
    val matchIndexById = remember(rows) {
        val m = HashMap<String, Int>()
        rows.forEachIndexed { idx, row -> if (row is SportsRow.Item) m[row.match.id] = idx }
        m
    }

    // The league row is only shown when there are at least two leagues to choose between.
    val hasLeagueChips = leagueChips.size >= 2
    // İlk chip "tümü" (null lig) için.
    val leagueFocusRequesters = remember(leagueChips) { List(leagueChips.size + 1) { FocusRequester() } }
    // Kept outside the league LazyRow so focusLeagueChip can scroll it from the sport chips and
    // the match cards.
    val leagueListState = rememberLazyListState()
    // Position of the active chip in leagueOptions: 0 for all leagues, otherwise the league index
    // plus one. Example: the second league sits at position 2.
    val selectedLeagueIndex = if (activeLeague == null) 0 else leagueChips.indexOf(activeLeague) + 1
    // One requester per visible match, recreated whenever the filtered list changes, so ids that
    // are no longer shown have no requester.
    val matchFocusRequesters = remember(visibleMatches) {
        visibleMatches.associate { it.id to FocusRequester() }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(deepGrayColor)
            .padding(horizontal = 32.dp, vertical = 24.dp)
    ) {
        // ─── BAŞLIK ──────────────────────────────────────────────
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Filled.EmojiEvents,
                contentDescription = null,
                tint = getThemeColor(),
                modifier = Modifier.size(28.dp)
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = AppStrings.string(R.string.sports_guide_title), // ekran başlığı
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            // The live badge is shown only when at least one visible match is LIVE, so it counts
            // after the sport and league filters, not across all loaded matches.
            if (liveCount > 0) {
                Spacer(Modifier.width(14.dp))
                Row(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(Color(0xFFFF3B30).copy(alpha = 0.18f))
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(7.dp)
                            .clip(CircleShape)
                            .background(Color(0xFFFF3B30))
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = "$liveCount ${AppStrings.string(2131887577)}",
                        color = Color(0xFFFF6B60),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(Modifier.weight(1f))

            // The spinner follows the ViewModel's refresh state, whoever started the refresh.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = getThemeColor(),
                    strokeWidth = 2.dp
                )
                Spacer(Modifier.width(14.dp))
            }

            // ─── YENİLE BUTONU ───────────────────────────────
            val refreshSource = remember { MutableInteractionSource() }
            // Focus colours come from the shared interaction source, which the modifiers below
            // make focusable.
            val refreshFocused by refreshSource.collectIsFocusedAsState()
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(if (refreshFocused) getThemeColor() else Color.White.copy(alpha = 0.08f))
                    .border(
                        1.dp,
                        if (refreshFocused) getThemeColor() else Color.Transparent,
                        CircleShape
                    )
                    .onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyUp &&
                            (event.key == Key.DirectionCenter || event.key == Key.Enter)
                        ) {
                            // The flag is set before refresh() so the completion effect above
                            // knows to show the timestamp toast.
                            manualRefresh = true
                            vm.refresh()
                            // Consuming the key up stops it from propagating further. Touch and
                            // mouse clicks go through clickable below.
                            true
                        } else {
                            false
                        }
                    }
                    .clickable(interactionSource = refreshSource, indication = null, onClick = {
                        manualRefresh = true
                        vm.refresh()
                    })
                    .focusable(interactionSource = refreshSource),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Filled.Refresh,
                    contentDescription = AppStrings.string(R.string.action_refresh),
                    tint = if (refreshFocused) Color.Black else Color.White,
                    modifier = Modifier.size(18.dp)
                )
            }
        }

        // ─── ALT BAŞLIK ──────────────────────────────────────
        Spacer(Modifier.height(4.dp))
        Text(
            text = AppStrings.string(R.string.sports_guide_subtitle),
            color = Color.White.copy(alpha = 0.55f),
            fontSize = 13.sp
        )
        // The timestamp line is left out entirely until the ViewModel provides a label.
        vm.updatedAtLabel.value?.let { ts ->
            Text(
                text = "⟳ $ts",
                color = Color.White.copy(alpha = 0.4f),
                fontSize = 11.sp,
                modifier = Modifier.padding(top = 2.dp)
            )
        }

        Spacer(Modifier.height(14.dp))

        // ─── BİLGİ BANDI ─────────────────────────────────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF161E2E))
                .border(1.dp, Color(0x3300E5FF), RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Rounded.Info,
                contentDescription = null,
                tint = getThemeColor(),
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = AppStrings.string(R.string.sports_guide_info),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 12.sp,
                lineHeight = 15.sp
            )
        }

        Spacer(Modifier.height(20.dp))

        // ─── SPOR FİLTRESİ ───────────────────────────────────
        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Builds the sport chips. The filter order here is the ordinal order that
            // sportFocusRequesters relies on.
            itemsIndexed(SportFilter.values()) { index, filter ->
                val chipSource = remember { MutableInteractionSource() }
                val chipFocused by chipSource.collectIsFocusedAsState()
                // A selected chip gets a faint tint. A focused chip gets the full theme colour,
                // and focus wins when both apply.
                val selected = filter == selectedSport
                val icon = when (filter) {
                    SportFilter.ALL -> Icons.Filled.EmojiEvents
                    SportFilter.FOOTBALL -> Icons.Filled.SportsSoccer
                    SportFilter.BASKETBALL -> Icons.Filled.SportsBasketball
                    SportFilter.TENNIS -> Icons.Filled.SportsTennis
                    SportFilter.MOTORSPORT -> Icons.Filled.SportsMotorsports
                }
                Row(
                    modifier = Modifier
                        .focusRequester(sportFocusRequesters[index])
                        .clip(CircleShape)
                        .background(
                            when {
                                chipFocused -> getThemeColor()
                                selected -> getThemeColor().copy(alpha = 0.18f)
                                else -> Color.White.copy(alpha = 0.07f)
                            }
                        )
                        .onKeyEvent { event ->
                            if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                                // Moving down goes to the selected league chip when the league row
                                // exists, otherwise straight to the first match card. If there are
                                // no matches the key is still consumed and focus stays put.
                                if (hasLeagueChips) {
                                    focusLeagueChip(selectedLeagueIndex, leagueListState, leagueFocusRequesters, scope)
                                } else {
                                    visibleMatches.firstOrNull()?.let { matchFocusRequesters[it.id]?.requestFocus() }
                                }
                                true
                            } else {
                                false
                            }
                        }
                        .clickable(interactionSource = chipSource, indication = null) { selectedSport = filter }
                        .focusable(interactionSource = chipSource)
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        icon,
                        contentDescription = null,
                        tint = if (chipFocused) Color.Black else getThemeColor(),
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = filter.name,
                        color = if (chipFocused) Color.Black else Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // ─── LİG FİLTRESİ ────────────────────────────────────
        if (hasLeagueChips) {
            Spacer(Modifier.height(10.dp))
            // null at the head stands for "all leagues", which lines chip indexes up with
            // leagueFocusRequesters.
            val leagueOptions = remember(leagueChips) { listOf<String?>(null) + leagueChips }
            LazyRow(state = leagueListState, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                itemsIndexed(leagueOptions) { index, league ->
                    val chipSource = remember { MutableInteractionSource() }
                    val chipFocused by chipSource.collectIsFocusedAsState()
                    // The null chip counts as selected exactly when no stored league applies.
                    val selected = league == activeLeague
                    Box(
                        modifier = Modifier
                            .focusRequester(leagueFocusRequesters[index])
                            .clip(CircleShape)
                            .background(
                                when {
                                    chipFocused -> getThemeColor()
                                    selected -> getThemeColor().copy(alpha = 0.18f)
                                    else -> Color.White.copy(alpha = 0.07f)
                                }
                            )
                            .onKeyEvent { event ->
                                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                                when (event.key) {
                                    Key.DirectionUp -> {
                                        // Moving up returns to the chip of the current sport, not
                                        // to the first sport chip.
                                        sportFocusRequesters[selectedSport.ordinal].requestFocus()
                                        true
                                    }
                                    Key.DirectionDown -> {
                                        visibleMatches.firstOrNull()?.let { matchFocusRequesters[it.id]?.requestFocus() }
                                        true
                                    }
                                    // At either end of the row the key is not consumed, so the
                                    // default focus search decides where focus goes.
                                    Key.DirectionLeft -> if (index > 0) {
                                        focusLeagueChip(index - 1, leagueListState, leagueFocusRequesters, scope)
                                        true
                                    } else {
                                        false
                                    }
                                    Key.DirectionRight -> if (index < leagueOptions.lastIndex) {
                                        focusLeagueChip(index + 1, leagueListState, leagueFocusRequesters, scope)
                                        true
                                    } else {
                                        false
                                    }
                                    else -> false
                                }
                            }
                            .clickable(interactionSource = chipSource, indication = null) {
                                // Updates the state for this composition and writes the choice to
                                // preferences asynchronously. Picking the null chip stores null
                                // under the key.
                                savedLeague = league
                                prefs.edit().putString("sports_league_filter", league).apply()
                            }
                            .focusable(interactionSource = chipSource)
                            .padding(horizontal = 12.dp, vertical = 6.dp)
                    ) {
                        Text(
                            text = league ?: SportFilter.ALL.name,
                            color = if (chipFocused) Color.Black else Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }

        Spacer(Modifier.height(18.dp))

        // ─── MAÇ LİSTESİ ─────────────────────────────────────
        if (vm.hasNoMatches.value && visibleMatches.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = AppStrings.string(R.string.sports_guide_no_matches), color = Color.Gray, fontSize = 14.sp)
            }
        } else if (!isLoading && visibleMatches.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = AppStrings.string(R.string.sports_guide_empty), color = Color.Gray, fontSize = 14.sp)
            }
        } else {
            // While a refresh is still running with no visible matches, this branch renders an
            // empty list instead of an empty-state message.
            LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(10.dp)) {
                items(rows.size) { index ->
                    when (val row = rows[index]) {
                        is SportsRow.Header -> SectionHeader(label = row.label, isLive = row.isLive)
                        is SportsRow.Item -> {
                            // A card without a requester (its id missing from the map) gets no
                            // focusRequester modifier but can still be focused by normal D-pad
                            // search.
                            val requester = matchFocusRequesters[row.match.id]
                            SportsMatchCard(
                                match = row.match,
                                nowMillis = nowMillis,
                                modifier = (if (requester != null) Modifier.focusRequester(requester) else Modifier)
                                    .onKeyEvent { event ->
                                        // İlk maçtan yukarı: filtre chip'lerine dön.
                                        if (row.matchIndex == 0 && event.type == KeyEventType.KeyDown &&
                                            event.key == Key.DirectionUp
                                        ) {
                                            // Goes back to the chip that matches the active
                                            // filter, not simply the nearest focusable element.
                                            if (hasLeagueChips) {
                                                focusLeagueChip(selectedLeagueIndex, leagueListState, leagueFocusRequesters, scope)
                                            } else {
                                                sportFocusRequesters[selectedSport.ordinal].requestFocus()
                                            }
                                            true
                                        } else {
                                            false
                                        }
                                    },
                                onClick = { broadcasterDialog = row.match },
                            )
                        }
                    }
                }
            }
        }
    }

    // Liste ilk dolduğunda ilk maça odaklan.
    var initialFocusDone by remember { mutableStateOf(false) }
    // Runs each time the visible list changes, until the first successful focus. An empty list
    // does not set the flag, so a later non-empty list still gets focused.
    LaunchedEffect(visibleMatches) {
        if (initialFocusDone) return@LaunchedEffect
        val first = visibleMatches.firstOrNull()
        if (first == null) {
            // With nothing to show and no refresh running, focus goes to the first sport chip so
            // the D-pad is not left without a target.
            if (!vm.isLoading.value) {
                runCatching { sportFocusRequesters.firstOrNull()?.requestFocus() }
            }
            return@LaunchedEffect
        }
        // The list is scrolled first so the card is composed before focus is requested on it. The
        // first match is normally row 1, right after its section header.
        matchIndexById[first.id]?.let { listState.scrollToItem(it) }
        runCatching { matchFocusRequesters[first.id]?.requestFocus() }
        // Set only after a match exists, so filter changes later do not pull focus back to the
        // list.
        initialFocusDone = true
    }

    broadcasterDialog?.let { m ->
        val title = if (m.awayTeam.isNotBlank()) "${m.homeTeam} vs ${m.awayTeam}" else m.homeTeam
        MatchBroadcastersDialog(
            title = title,
            broadcasters = m.broadcasters,
            onDismiss = { broadcasterDialog = null },
            onBroadcasterSelected = { name ->
                broadcasterDialog = null
                onSearchBroadcaster(name)
            }
        )
    }
}

/**
 * Bölüm başlığı — canlıysa kırmızı nokta ve vurgulu metin.
 */
@Composable
private fun SectionHeader(label: String, isLive: Boolean) {
    // The live variant adds a red dot before the label. Every header ends with a thin rule that
    // takes the remaining width.
    Row(
        modifier = Modifier.padding(start = 4.dp, top = 10.dp, end = 0.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isLive) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(RoundedCornerShape(50))
                    .background(Color(0xFFFF3B30))
            )
            Spacer(Modifier.width(8.dp))
        }
        Text(
            text = label.uppercase(Locale.ROOT),
            color = if (isLive) Color(0xFFFF6B60) else Color.White.copy(alpha = 0.55f),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.5.sp
        )
        Spacer(Modifier.width(12.dp))
        Box(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
                .background(Color.White.copy(alpha = 0.08f))
        )
    }
}

/**
 * Draws one focusable match card: a colour strip, a time column, the teams with league and sport,
 * a broadcaster count badge and an arrow. Focus makes the card slightly larger and changes its
 * border and colours. The time column's text depends on the nowMillis passed in by the screen.
 */
@Composable
fun SportsMatchCard(
    match: SportsMatch,
    nowMillis: Long,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val isLive = match.status == "LIVE"
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // A focused card grows by 1.5 % with animation. Since scale is applied before clip, the
    // enlarged shape is clipped too.
    val scale by animateFloatAsState(
        targetValue = if (focused) 1.015f else 1f,
        label = "matchScale"
    )
    val shape = RoundedCornerShape(14.dp)

    // Integer division truncates toward zero. Example: a kickoff 95.5 minutes ahead gives
    // minutesAway = 95 and minutesAgo = -95, so only one of the two can be positive.
    val minutesAway = ((match.kickoffMillis - nowMillis) / 60_000L).toInt()
    val minutesAgo = ((nowMillis - match.kickoffMillis) / 60_000L).toInt()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .scale(scale)
            .clip(shape)
            .background(
                if (focused)
                    Brush.linearGradient(listOf(Color(0xFF1B2538), Color(0xFF131B2A)))
                else
                    Brush.linearGradient(listOf(Color(0xFF141A26), Color(0xFF0E131C)))
            )
            .border(
                width = if (focused) 2.dp else 1.dp,
                color = if (focused) getThemeColor() else Color.White.copy(alpha = 0.07f),
                shape = shape
            )
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyUp &&
                    (event.key == Key.DirectionCenter || event.key == Key.Enter)
                ) {
                    onClick()
                    true
                } else {
                    false
                }
            }
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .focusable(interactionSource = interactionSource),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Sol vurgu şeridi — canlıysa kırmızı, odaktaysa tema rengi.
        Box(
            modifier = Modifier
                .width(4.dp)
                .height(76.dp)
                .background(
                    when {
                        // LIVE takes priority, so a focused live card keeps the red strip.
                        isLive -> Color(0xFFFF3B30)
                        focused -> getThemeColor()
                        else -> Color.Transparent
                    }
                )
        )

        // Saat sütunu — canlıysa başlayalı geçen dakika, değilse başlama
        // saati ve başlamaya kalan süre.
        Column(
            modifier = Modifier.width(92.dp).padding(vertical = 10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (isLive) {
                Text(
                    text = "● ${AppStrings.string(2131887577)}",
                    color = Color(0xFFFF3B30),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                // The elapsed time shows only from minute 1 through 180, so a live match with a
                // future or very old kickoff shows just the live marker.
                if (minutesAgo in 1..180) {
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = AppStrings.format(R.string.sports_started_minutes_ago, arrayOf(minutesAgo)),
                        color = Color.White.copy(alpha = 0.65f),
                        fontSize = 11.sp
                    )
                }
            } else {
                Text(
                    text = match.localTimeLabel,
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // The countdown appears from 1 to 360 minutes before kickoff. Example: 95 minutes
                // formats as hours 1 and minutes 35, while 45 minutes uses the minutes-only
                // string.
                if (minutesAway in 1..360) {
                    Spacer(Modifier.height(2.dp))
                    val label = if (minutesAway >= 60) {
                        AppStrings.format(R.string.sports_starts_in_hm, arrayOf(minutesAway / 60, minutesAway % 60))
                    } else {
                        AppStrings.format(R.string.sports_starts_in_m, arrayOf(minutesAway))
                    }
                    Text(
                        text = label,
                        color = getThemeColor().copy(alpha = 0.85f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Light,
                        maxLines = 1
                    )
                }
            }
        }

        Box(Modifier.width(1.dp).height(46.dp).background(Color.White.copy(alpha = 0.08f)))
        Spacer(Modifier.width(16.dp))

        // Ev sahibi + deplasman + lig
        Column(modifier = Modifier.weight(1f).padding(vertical = 10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Matches the lower-case sport keys from the data. Any other key falls back to the
                // trophy icon.
                val sportIcon = when (match.sport) {
                    "tennis" -> Icons.Filled.SportsTennis
                    "football" -> Icons.Filled.SportsSoccer
                    "basketball" -> Icons.Filled.SportsBasketball
                    "motorsport" -> Icons.Filled.SportsMotorsports
                    else -> Icons.Filled.EmojiEvents
                }
                Icon(
                    sportIcon,
                    contentDescription = null,
                    tint = getThemeColor().copy(alpha = 0.85f),
                    modifier = Modifier.size(14.dp)
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = match.league,
                    color = getThemeColor().copy(alpha = 0.85f),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(Modifier.height(6.dp))

            // A blank away team means a single-participant event, which gets one name with an
            // optional logo instead of the two-team layout.
            if (match.awayTeam.isNotBlank()) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The home side is aligned to the end and the away side to the start, so both
                    // logos sit next to the VS text.
                    TeamRow(match.homeTeam, match.homeLogo, alignEnd = true, modifier = Modifier.weight(1f))
                    Text(
                        text = "VS",
                        color = Color.White.copy(alpha = 0.35f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(horizontal = 12.dp)
                    )
                    TeamRow(match.awayTeam, match.awayLogo, alignEnd = false, modifier = Modifier.weight(1f))
                }
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Here the logo badge is drawn only when a logo value exists, while TeamRow
                    // always draws TeamLogoBadge.
                    if (!match.homeLogo.isNullOrBlank()) {
                        TeamLogoBadge(match.homeTeam, match.homeLogo)
                        Spacer(Modifier.width(8.dp))
                    }
                    Text(
                        match.homeTeam,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }

        Spacer(Modifier.width(12.dp))

        // Yayıncı rozeti
        if (match.broadcasters.isNotEmpty()) {
            // With one broadcaster a fixed string is shown. With more, the count is formatted into
            // another string.
            val n = match.broadcasters.size
            Row(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(if (focused) getThemeColor().copy(alpha = 0.18f) else Color.White.copy(alpha = 0.07f))
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.Filled.Tv,
                    contentDescription = null,
                    tint = if (focused) getThemeColor() else Color.White.copy(alpha = 0.65f),
                    modifier = Modifier.size(14.dp)
                )
                Spacer(Modifier.width(5.dp))
                Text(
                    text = if (n == 1) AppStrings.string(R.string.sports_one_channel) else AppStrings.format(R.string.sports_channels_count, arrayOf(n)),
                    color = if (focused) getThemeColor() else Color.White.copy(alpha = 0.7f),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(Modifier.width(8.dp))
        }

        // Sağ ok
        Icon(
            Icons.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = if (focused) getThemeColor() else Color.White.copy(alpha = 0.25f),
            modifier = Modifier.size(22.dp)
        )
        Spacer(Modifier.width(10.dp))
    }
}

/**
 * Draws a team name with its logo badge. When alignEnd is true the order flips to name then logo,
 * hugging the end of the row. The name has weight(1f, fill = false), so it shrinks and ellipsizes
 * within the space left next to the badge without pushing the badge out.
 */
@Composable
fun TeamRow(
    name: String,
    logo: String?,
    alignEnd: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = if (alignEnd) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (alignEnd) {
            Text(
                text = name, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis, maxLines = 1, textAlign = TextAlign.End,
                modifier = Modifier.weight(1f, fill = false)
            )
            Spacer(Modifier.width(8.dp))
            TeamLogoBadge(name, logo)
        } else {
            TeamLogoBadge(name, logo)
            Spacer(Modifier.width(8.dp))
            Text(
                text = name, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis, maxLines = 1, modifier = Modifier.weight(1f, fill = false)
            )
        }
    }
}

/* ─────────────────────────────────────────────────────────────────────
 * Helper
 * ──────────────────────────────────────────────────────────────────── */

/**
 * Liste için bölüm başlıkları (CANLI / BUGÜN / YARIN / tarih).
 * Sıralı listede her yeni bölümün ilk maçından önce bir başlık; aynı
 * bölüm devam ediyorsa başlık tekrar eklenmez.
 */
fun buildRows(
    context: Context,
    matches: List<SportsMatch>,
    labels: SportsGroupLabels,
): ArrayList<SportsRow> {
    // Turns the sorted list into rows, adding a header whenever the group label changes. LIVE
    // matches use the live label. Others are labelled by their kickoff date in the system zone:
    // today, tomorrow, or a formatted date. Example: live, live, today, tomorrow gives
    // Header(live), item, item, Header(today), item, Header(tomorrow), item.
    val todayLabel = labels.today
    val zone = ZoneId.systemDefault()
    val today = LocalDate.now(zone)
    // A saved app locale takes precedence, so day and month names follow the in-app language
    // rather than the device language.
    val savedLocale = LocaleHelper.getSavedLocale(context)
    val formatter = DateTimeFormatter.ofPattern(
        "d MMMM, EEEE", savedLocale ?: Locale.getDefault()
    )

    val rows = ArrayList<SportsRow>()
    // Only the label of the previous match is compared, so the input must keep each group
    // contiguous or a header is repeated.
    var lastLabel: String? = null

    matches.forEachIndexed { index, match ->
        val label: String
        val isLive: Boolean
        if (match.status == "LIVE") {
            label = labels.live; isLive = true
        } else {
            // A kickoff that cannot be converted yields null and is then grouped under today.
            val md = runCatching {
                Instant.ofEpochMilli(match.kickoffMillis)
                    .atZone(zone).toLocalDate()
            }.getOrNull()
            label = when {
                // Past dates that are not today, which are possible within the three-hour window
                // just after midnight, fall to the formatted-date branch.
                md == null || md == today -> todayLabel
                md == today.plusDays(1) -> labels.tomorrow
                md != null -> md.format(formatter)
                else -> todayLabel
            }
            isLive = false
        }

        // Labels are compared as strings, so two groups that happen to share the same text merge
        // under one header.
        if (label != lastLabel) {
            rows.add(SportsRow.Header(label = label, isLive = isLive))
            lastLabel = label
        }
        // index is the match's position in the input list, which the screen uses to spot the first
        // match for Up-key handling.
        rows.add(SportsRow.Item(matchIndex = index, match = match))
    }
    return rows
}

/** A filter chip's look: the label on a pill that takes a faint theme tint while selected. */
@Composable
fun SportsGuideChip(label: String, selected: Boolean) {
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(if (selected) getThemeColor().copy(alpha = 0.18f) else Color.White.copy(alpha = 0.07f))
            .padding(horizontal = 14.dp, vertical = 8.dp)
    ) {
        Text(text = label, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}
