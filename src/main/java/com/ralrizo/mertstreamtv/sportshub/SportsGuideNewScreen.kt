/*
 * Renders a sports guide screen. A view model is loaded once with the credentials, and its flows
 * (UI state, sport filter, league filter and per-fixture stream counts) are collected and drawn as
 * a scrolling list of sport tabs, league chips and day-grouped fixture cards. Picking a card
 * stores that fixture in local state and swaps the list for the stream-picker detail, and Back
 * clears that choice before it leaves the screen. An optional nonce picks a fixture automatically
 * once loading has finished. Top-level helpers map sport keys to colors and symbols and rank
 * league names by keyword.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transition.Transition
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.sports.SportsLogoResolver
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import com.ralrizo.mertstreamtv.radio.RadioRepository

// League keywords in priority order; see indexOfLeague.
val leagueKeywords = listOf(
    "champions league",
    "premier league",
    "la liga",
    "serie a",
    "bundesliga",
    "super lig",
    "nba",
    "euroleague",
    "formula",
    "grand prix",
    "motogp",
    "europa",
    "ligue 1",
)

/**
 * Returns a fixed symbol for each of the four known sport keys. Any other key, including an empty
 * one, gets a single shared fallback symbol.
 */
fun sportEmoji(sport: String): String = when (sport) {
    "football" -> "\u26BD"
    "basketball" -> "\uD83C\uDFC0"
    "motor" -> "\uD83C\uDFCE"
    "tennis" -> "\uD83C\uDFBE"
    else -> "\uD83C\uDFC6"
}

/**
 * Uses the same sport keys as sportEmoji. The fallback color is the same value that the "all" tab
 * and the league chips use, so unknown sports blend with the neutral accent.
 */
fun sportColor(sport: String): Color = when (sport) {
    "football" -> Color(0.2f, 0.78f, 0.45f)
    "basketball" -> Color(1.0f, 0.55f, 0.15f)
    "motor" -> Color(0.95f, 0.26f, 0.32f)
    "tennis" -> Color(0.78f, 0.9f, 0.25f)
    else -> Color(0.5f, 0.7f, 1.0f)
}

// Rank of the first keyword the normalized name contains; names without a match rank last.
fun indexOfLeague(category: String): Int {
    // The keywords are lowercase literals, so a match depends on normalize returning text in the
    // same form.
    val n = RadioRepository.normalize(category)
    // Keywords are tested in list order, not by their position in the name. A name containing both
    // "europa" and "premier league" returns 1, and "Europa League" alone returns 11.
    val i = leagueKeywords.indexOfFirst { n.contains(it) }
    // A missing match (-1) becomes leagueKeywords.size (13), so unmatched names sort after every
    // known league instead of before them.
    return if (i < 0) leagueKeywords.size else i
}

@Composable
fun SportsGuideNewScreen(
    url: String,
    user: String,
    pass: String,
    apiProvider: () -> Triple<String, String, String>,
    onBack: () -> Unit,
    onOpenChannel: (Int) -> Unit,
    guideNonce: String?,
    onGoChannels: (() -> Unit)?,
) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so the state
    // survives recomposition and configuration changes.
    val vm: SportsGuideNewViewModel = viewModel()
    val context = LocalContext.current
    // Keyed on Unit, so load runs once when the screen enters composition. Later changes to user,
    // pass or apiProvider do not trigger another load.
    LaunchedEffect(Unit) {
        vm.load(context, user, pass) { RetrofitClient.createApi(url, user) }
    }

    val uiState by vm._ui.collectAsState()
    val sportFilter by vm.sportFilter.collectAsState()
    val leagueFilter by vm.leagueFilter.collectAsState()
    val counts by vm.channelCounts.collectAsState()

    // Selected fixture -> detail view (stream list + play).
    var selected by remember { mutableStateOf<HubEvent?>(null) }
    // Back works in two steps: with a fixture open it only returns to the list, and onBack runs
    // only when nothing is selected.
    BackHandler { if (selected != null) selected = null else onBack() }

    // Once the guide has loaded, open the fixture the nonce points at.
    LaunchedEffect(guideNonce, uiState.loading) {
        // loading is compared with true, so a null loading value counts as finished. Because
        // loading is a key, the effect runs again when loading turns false, and the nonce is
        // handled after the data exists.
        if (guideNonce.isNullOrEmpty() || uiState.loading == true) return@LaunchedEffect
        // If no event matches the nonce, the current selection is kept.
        vm.items.value.orEmpty().firstOrNull { it.id == "srv_$guideNonce" }?.event?.let { selected = it }
        // This runs whenever the effect gets past the guard, even when findEvent found nothing.
        onGoChannels?.invoke()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(listOf(Color(0xFF070B18), Color(0xFF0B1330), Color(0xFF050814)))
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Copying the delegated var into a local val allows the null check to smart-cast current
        // for HubDetail.
        val current = selected
        if (current != null) {
            // Reuse HubDetail (stream picker) for the selected fixture.
            HubDetail(
                current,
                emptyList(),
                url,
                user,
                pass,
                apiProvider,
                onOpenChannel,
            )
        } else {
            GuideContent(
                ui = uiState,
                sportFilter = sportFilter,
                leagueFilter = leagueFilter ?: "all",
                counts = counts,
                onSport = { vm.sportFilter.value = it },
                onLeague = { vm.leagueFilter.value = if (it == "all") null else it },
                onPick = { selected = it },
            )
        }
    }
}

/**
 * Builds the whole guide as one LazyColumn. The title comes first, then loading or empty messages
 * that end the list early, then the sport tabs, the league chips and one header plus a horizontal
 * card row per day.
 */
@Composable
fun GuideContent(
    ui: GuideUi,
    sportFilter: String,
    leagueFilter: String,
    counts: Map<String, Int>,
    onSport: (String) -> Unit,
    onLeague: (String) -> Unit,
    onPick: (HubEvent) -> Unit,
) {
    // Remembered without keys, so the tab list is built once per composition.
    val sports = remember { listOf("all", "football", "basketball", "motor", "tennis") }

    val rowPadding = PaddingValues(horizontal = 28.dp, vertical = 6.dp)
    val cardSpacing = 16.dp
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 12.dp, bottom = 40.dp),
    ) {
        item { GuideHeader() }

        // return@LazyColumn only stops adding items; the title above is already in the list.
        // Loading is checked before emptiness, so an empty list shows the loading text while a
        // load is running.
        if (ui.loading == true) {
            item { loadingIndicatorItem() }
            return@LazyColumn
        }
        // A failed load gives guide_no_items, and empty filtered rows further down give
        // guide_empty. These two messages tell "no data" apart from "nothing matches the filters".
        if (ui.error) {
            item { errorItem() }
            return@LazyColumn
        }

        // Layer 1: sport tabs
        item { GuideSportsHeader(rowPadding, sports, sportFilter, onSport) }

        // Layer 2: league chips for the sport
        if (ui.leagues.isNotEmpty()) {
            item { GuideLeaguesRow(rowPadding, leagueFilter, onLeague, ui) }
        }

        // Layer 3: live fixtures first, then one row per day
        if (ui.live.isEmpty() && ui.days.isEmpty()) {
            item { emptyItem() }
            return@LazyColumn
        }
        val sections = (if (ui.live.isEmpty()) emptyList() else listOf(null to ui.live)) +
            ui.days.map { it.date to it.items }
        sections.forEach { (date, day) ->
            item {
                GuideHeader(if (date == null) "LIVE" else guideDayLabel(date), date == null, day.size)
            }
            item {
                LazyRow(
                    contentPadding = rowPadding,
                    horizontalArrangement = Arrangement.spacedBy(cardSpacing),
                ) {
                    // The stream count is looked up by the item id and is null when the map has
                    // no entry yet.
                    items(day) { entry ->
                        GuideCard(
                            item = entry,
                            count = counts[entry.id],
                            big = entry.live,
                            onClick = { onPick(entry.event) },
                        )
                    }
                }
            }
        }
    }
}

/** The guide's title, the first item of its list. */
@Composable
fun GuideHeader() {
    Text(
        stringResource(R.string.guide_title),
        color = Color.White,
        fontSize = 30.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(PaddingValues(horizontal = 28.dp, vertical = 6.dp)),
    )
}

/** The sport tabs; each key takes its label and colour, and "all" uses the neutral accent. */
@Composable
fun GuideSportsHeader(padding: PaddingValues, sports: List<String>, query: String, onSportClick: (String) -> Unit) {
    LazyRow(
        contentPadding = padding,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keying by sport key keeps each pill's identity stable across recompositions. A
        // tab shows as selected only when sportFilter equals its key exactly.
        items(sports, key = { it }) { key ->
            val labelRes = when (key) {
                "all" -> R.string.guide_sport_all
                "football" -> R.string.sport_football
                "basketball" -> R.string.sport_basketball
                "motor" -> R.string.sport_motor
                else -> R.string.sport_tennis
            }
            GuidePill(
                label = stringResource(labelRes),
                selected = query == key,
                color = if (key == "all") Color(0.5f, 0.7f, 1.0f) else sportColor(key),
                onClick = { onSportClick(key) },
            )
        }
    }
}

/** The league chips of the chosen sport, "all" first. */
@Composable
fun GuideLeaguesRow(padding: PaddingValues, selectedLeague: String, onLeagueClick: (String) -> Unit, state: GuideUi) {
    LazyRow(
        contentPadding = padding,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Lazy keys must be unique, so ui.leagues must not repeat a name. The value "all" is a
        // sentinel that gets a localized label.
        items(listOf("all") + state.leagues.map { it.name }, key = { it }) { league ->
            val label = when (league) {
                "all" -> stringResource(R.string.guide_league_all)
                else -> league
            }
            GuidePill(
                label = label,
                selected = selectedLeague == league,
                color = Color(0.5f, 0.7f, 1.0f),
                onClick = { onLeagueClick(league) },
            )
        }
    }
}

@Composable
fun loadingIndicatorItem() = GuideMessage(stringResource(R.string.guide_loading))

@Composable
fun errorItem() = GuideMessage(stringResource(R.string.guide_no_items))

@Composable
fun emptyItem() = GuideMessage(stringResource(R.string.guide_empty))

/** The live fixtures: the pulsing LIVE header over a row of big cards. */
@Composable
fun GuideLiveSection(state: GuideUi, padding: PaddingValues, spacing: Float, logos: Map<String, String>, onMatchClick: (HubEvent) -> Unit) {
    Column {
        GuideHeader("LIVE", true, state.live.size)
        GuideCardRow(state.live, padding, spacing, onMatchClick)
    }
}

/** One day of fixtures: its dated header over a row of cards. */
@Composable
fun GuideDayItem(day: DaySection, padding: PaddingValues, spacing: Float, logos: Map<String, String>, onMatchClick: (HubEvent) -> Unit) {
    Column {
        GuideHeader(guideDayLabel(day.date), false, day.items.size)
        GuideCardRow(day.items, padding, spacing, onMatchClick)
    }
}

@Composable
private fun GuideCardRow(entries: List<GuideItem>, padding: PaddingValues, spacing: Float, onMatchClick: (HubEvent) -> Unit) {
    LazyRow(
        contentPadding = padding,
        horizontalArrangement = Arrangement.spacedBy(spacing.dp),
    ) {
        items(entries, key = { it.id }) { entry ->
            GuideCard(item = entry, count = null, big = entry.live, onClick = { onMatchClick(entry.event) })
        }
    }
}

@Composable
private fun guideDayLabel(date: LocalDate): String {
    val today = LocalDate.now(ZoneId.systemDefault())
    return when (date) {
        today -> stringResource(R.string.guide_today)
        today.plusDays(1) -> stringResource(R.string.guide_tomorrow)
        else -> DateTimeFormatter.ofPattern("d MMM EEE", Locale.getDefault()).format(date)
    }
}

private fun matchNameOf(event: HubEvent): String =
    if (event.away.isBlank()) event.home else "${event.home} - ${event.away}"

private fun guideTimeOf(live: Boolean, startMillis: Long): String {
    if (live) return "LIVE"
    val time = Instant.ofEpochMilli(startMillis).atZone(ZoneId.systemDefault())
    return String.format("%02d:%02d", time.hour, time.minute)
}

/** A category as a pill, marked when selected; a click hands the category to onCategorySelected. */
@Composable
fun CategoryChip(category: String, selected: Boolean, onCategorySelected: (String) -> Unit) {
    GuidePill(category, selected, Color.White) { onCategorySelected(category) }
}

/** A guide entry of a card row: its card with the link count badges hold for it; a click hands its match to onListChannelSelected. */
@Composable
fun ListRow(epoch: GuideItem, focusedGridDateFlat: Map<String, Int>, onListChannelSelected: (HubEvent) -> Unit) {
    GuideCard(item = epoch, count = focusedGridDateFlat[epoch.id], big = epoch.live, onClick = { onListChannelSelected(epoch.event) })
}

/**
 * A capsule-shaped toggle (RoundedCornerShape(50) means 50% corners). When selected, it shows the
 * color at 30% alpha with bold white text. Otherwise it has a faint white background and dimmed
 * medium-weight text.
 */
@Composable
@JvmName("GuidePill")
fun GuidePill(label: String, selected: Boolean, color: Color, onClick: () -> Unit) {
    ClickableCard(
        shape = RoundedCornerShape(50),
        onClick = onClick,
        content = {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(if (selected) color.copy(alpha = 0.3f) else Color.White.copy(alpha = 0.07f))
                    .padding(horizontal = 16.dp, vertical = 7.dp),
            ) {
                Text(
                    label,
                    color = if (selected) Color.White else Color.White.copy(alpha = 0.8f),
                    fontSize = 14.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                )
            }
        },
    )
}

@Composable
fun GuideHeader(dayLabel: String, isLive: Boolean, count: Int) {
    Row(
        modifier = Modifier.padding(start = 28.dp, top = 18.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The transition is created only inside this branch, so the pulse animation exists only
        // while the day is live.
        if (isLive) {
            val infinite = rememberInfiniteTransition(label = "pulse")
            // Alpha goes from 1 to 0.25 in 800 ms and then reverses, so one full pulse takes 1.6
            // s.
            val a by infinite.animateFloat(
                initialValue = 1f, targetValue = 0.25f,
                animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse), label = "a",
            )
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .alpha(a)
                    .clip(CircleShape)
                    .background(Color(0xFFFF3B30)),
            )
            Spacer(Modifier.width(8.dp))
        }
        Text(
            dayLabel,
            color = if (isLive) Color(0xFFFF6B60) else Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.width(10.dp))
        // Shows the count passed in (the day total from the caller), dimmed next to the label.
        Text("$count", color = Color.White.copy(alpha = 0.5f), fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Live fixtures get the big layout. 520×290 dp with 96 dp logos, against 320×200 dp with 62 dp
 * logos.
 */
@Composable
fun GuideCard(
    item: GuideItem,
    count: Int?,
    big: Boolean,
    onClick: () -> Unit,
) {
    val cardWidth = if (big) 520.dp else 320.dp
    val cardHeight = if (big) 290.dp else 200.dp
    val logoSize = if (big) 96.dp else 62.dp
    val accent = sportColor(item.sportKey)
    val event = item.event
    ClickableCard(
        modifier = Modifier
            .width(cardWidth)
            .height(cardHeight),
        shape = RoundedCornerShape(20.dp),
        onClick = onClick,
        content = {
            val matchName = remember(event) { matchNameOf(event) }
            val hasStreams = count != null && count > 0
            Row(
                modifier = Modifier
                    .size(cardWidth, cardHeight)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White.copy(alpha = 0.06f))
                    .padding(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Logo(s)
                Box(contentAlignment = Alignment.Center, modifier = Modifier.size(logoSize)) {
                    // The home badge takes 75% of the logo box, 72 dp when big and 46.5 dp when
                    // small.
                    GuideBadge(event.home, event.homeBadge, logoSize.value * 0.75f)
                    // An away badge is drawn only when its string is non-empty. It is 55% of the
                    // logo box (52.8 dp or 34.1 dp) and is offset by 30% (28.8 dp or 18.6 dp)
                    // toward the bottom-right, overlapping the home badge on a dark circle.
                    if (!event.awayBadge.isNullOrEmpty()) {
                        Box(
                            modifier = Modifier
                                .offset(logoSize * 0.3f, logoSize * 0.3f)
                                .clip(CircleShape)
                                .background(Color(0xFF101A2E))
                                .padding(2.dp),
                        ) { GuideBadge(event.away, event.awayBadge, logoSize.value * 0.55f) }
                    }
                }

                Spacer(Modifier.width(12.dp))

                // weight(1f) gives the text column all the width left between the logos and the
                // play hint, so long names wrap or clip there rather than pushing the hint out.
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .background(if (item.live) Color(0xFFE53935) else accent)
                                .padding(horizontal = 7.dp, vertical = 2.dp),
                        ) {
                            // A live fixture shows a red "LIVE" tag. Otherwise the tag shows the
                            // sport symbol on the sport's accent color.
                            Text(
                                if (item.live) "LIVE" else sportEmoji(item.sportKey),
                                color = Color.White,
                                fontSize = 10.5.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        Spacer(Modifier.width(6.dp))
                        // Falls back to the subtitle when there is no competition. When both are
                        // empty, the label is left out and the tag stands alone.
                        val comp = event.league
                        if (comp.isNotEmpty()) {
                            Text(
                                comp,
                                color = Color.White.copy(alpha = 0.7f),
                                fontSize = 11.5.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                            )
                        }
                    }
                    Spacer(Modifier.height(3.dp))
                    Text(
                        matchName,
                        color = Color.White,
                        fontSize = 14.5.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 2,
                    )
                    Spacer(Modifier.height(3.dp))
                    // Live fixtures get a lighter red time line, and the text itself comes from
                    // guideTimeOf with the live flag.
                    Text(
                        guideTimeOf(item.live, event.startMillis),
                        color = if (item.live) Color(0xFFFF8A80) else Color.White.copy(alpha = 0.9f),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }

                Spacer(Modifier.width(10.dp))

                // Play hint, with the stream count when there is at least one.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .background(accent.copy(alpha = 0.18f))
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                ) {
                    Text(
                        "▶",
                        color = accent,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    if (hasStreams) {
                        Text(
                            if (count == 1) "1 yayın" else "$count yayın",
                            color = accent,
                            fontSize = 10.5.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 12.sp,
                        )
                    }
                }
            }
        },
    )
}

// Tries each candidate logo in turn; a shield is shown once none is left.
@Composable
fun GuideBadge(name: String, badge: String?, size: Float) {
    val context = LocalContext.current
    // Keyed on name and badge, so changing either resets the list to empty. Until the effect fills
    // it, the fallback circle shows.
    var urls by remember(name, badge) { mutableStateOf(emptyList<String>()) }
    // Keyed on urls, so every new candidate list starts again from its first entry.
    var index by remember(urls) { mutableStateOf(0) }
    LaunchedEffect(name, badge) {
        // Loads the candidates in the effect's coroutine, so the list arrives after the first
        // frame.
        urls = SportsLogoResolver.logoCandidates(context, name, badge)
    }
    // onError moves to the next candidate. Once the index passes the end, getOrNull returns null
    // and the fallback shows. For example, with three candidates that all fail, the index reaches
    // 3.
    val url = urls.getOrNull(index)
    if (url != null) {
        // Images are requested at 160×160 px with transitions turned off, so a badge appears at
        // once instead of fading in.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(url)
                .size(160, 160)
                .transitionFactory(Transition.Factory.NONE)
                .build(),
            contentDescription = name,
            modifier = Modifier.size(size.dp),
            onError = { index += 1 },
            contentScale = ContentScale.Crop,
        )
    } else {
        Box(
            modifier = Modifier
                .size(size.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.1f)),
            contentAlignment = Alignment.Center,
        ) {
            // The symbol's font size is half the badge size, so a 72 dp badge gets 36 sp.
            Text(
                "\uD83D\uDEE1",
                modifier = Modifier.alpha(0.6f),
                fontSize = (0.5f * size).sp,
            )
        }
    }
}

@Composable
fun GuideMessage(msg: String) {
    // Centered, dimmed and padded by 40 dp across the full width. It is used for the loading,
    // no-data and no-match states.
    Text(
        msg,
        color = Color.White.copy(alpha = 0.6f),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(40.dp),
    )
}
