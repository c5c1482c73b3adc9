/*
 * Builds the Compose screens of a sports hub. SportsHubScreen keeps which sub-screen is shown (the
 * main lists, team search or one match's detail) and the favorite-team list, and passes both down
 * as values with callbacks that replace them. HubMain loads events for the shown teams and two
 * general feeds on IO threads, filters them by the chosen sport and lays them out as rows of
 * cards. HubSearch looks teams up by text and toggles them in favorites. HubDetail finds channels
 * that carry a match and can arm or cancel a reminder. All cards share ClickableCard for focus
 * styling, and share scoreText, statusText and formatTime for their labels.
 */
@file:JvmName("SportsHubScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.epg.EpgProgram
import com.ralrizo.mertstreamtv.epg.EpgReminderManager
import com.ralrizo.mertstreamtv.radio.hsvToColor
import com.ralrizo.mertstreamtv.radio.hueFromName
import com.ralrizo.mertstreamtv.sports.SportsLogoResolver
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Root of the hub. It owns the sub-screen state and the favorites list, and children change them
 * only through the lambdas passed in. A back press on Search or Detail always returns to Main.
 * Only a back press on Main reaches onBack.
 */
@Composable
fun SportsHubScreen(
    url: String,
    user: String,
    pass: String,
    apiProvider: () -> Triple<String, String, String>,
    onBack: () -> Unit,
    onOpenChannel: (Int) -> Unit,
) {
    // Used only for the first load of favorites below.
    val context = LocalContext.current
    var sub by remember {
        // An event handed over before opening the hub goes straight to its detail page.
        val pending = HubLaunch.pendingEvent
        // Clearing the hand-over inside remember means only the first composition of the screen
        // sees the event. Opening the hub again later starts on Main instead of reopening the same
        // match.
        HubLaunch.pendingEvent = null
        mutableStateOf<HubSub>(if (pending != null) HubSub.Detail(pending) else HubSub.Main)
    }
    // Favorites load once when the screen enters composition. After that they change only through
    // the callbacks given to HubMain and HubSearch, which replace this state and make the subtree
    // recompose.
    var favorites by remember { mutableStateOf(HubFavorites.loadFavorites(context)) }
    BackHandler {
        // Back always returns to Main rather than to the previous sub-screen, so Search and Detail
        // are each one level deep.
        if (sub is HubSub.Main) onBack() else sub = HubSub.Main
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF070B18), Color(0xFF0B1330), Color(0xFF050814))
                )
            ),
    ) {
        // Reading sub into a local val lets the Detail branch smart-cast and reach current.event.
        // A delegated var cannot be smart-cast.
        when (val current = sub) {
            is HubSub.Main -> HubMain(
                favorites,
                { favorites = it },
                { sub = HubSub.Detail(it) },
                { sub = HubSub.Search },
            )
            is HubSub.Search -> HubSearch(
                favorites,
                { favorites = it },
                { sub = HubSub.Main },
            )
            is HubSub.Detail -> HubDetail(
                current.event,
                favorites,
                url, user, pass, apiProvider,
                onOpenChannel,
            )
        }
    }
}

/**
 * Main hub page. A team chip narrows which favorites feed the today, results and fixtures rows. A
 * sport chip filters those rows and the featured row. HubMain leaves composition whenever another
 * sub-screen opens, so all of its remembered state and loads start again on return.
 */
@Composable
fun HubMain(
    favorites: List<HubTeam>,
    onFavoritesChange: (List<HubTeam>) -> Unit,
    onOpenEvent: (HubEvent) -> Unit,
    onSearch: () -> Unit,
) {
    val context = LocalContext.current
    // Holds either the sentinel "all" or a value produced by HubSport.normalize, so it can be
    // compared directly with normalized event sports in matchesSport.
    var sport by remember { mutableStateOf("all") }
    // Name of one favorite team, or null when none is selected. Tapping the same chip again sets
    // it back to null.
    var selectedTeam by remember { mutableStateOf<String?>(null) }
    var todayEvents by remember { mutableStateOf(emptyList<HubEvent>()) }
    var resultEvents by remember { mutableStateOf(emptyList<HubEvent>()) }
    var footballEvents by remember { mutableStateOf(emptyList<HubEvent>()) }
    var serverEvents by remember { mutableStateOf(emptyList<HubEvent>()) }
    var loading by remember { mutableStateOf(false) }
    var fixtures by remember { mutableStateOf(emptyList<HubEvent>()) }
    val scope = rememberCoroutineScope()

    // Reads sport when it is called rather than capturing it, so the remember blocks below that
    // key on sport get the current filter whenever they re-run.
    fun matchesSport(event: HubEvent): Boolean =
        sport == "all" || HubSport.normalizeSport(event.sport) == sport

    // One selected team, otherwise the first six favorites.
    val shownTeams = remember(favorites, selectedTeam) {
        // If the selected name is no longer among favorites, for example after a long-press
        // removal, the filter returns an empty list, and the loads below then run with no teams.
        if (selectedTeam != null) favorites.filter { it.name == selectedTeam } else favorites.take(6)
    }

    // Re-syncs every time favorites change. The result is sent back only when it differs. A
    // changed list restarts this effect once, and an equal result ends the cycle there.
    LaunchedEffect(favorites) {
        val synced = withContext(Dispatchers.IO) { SportsHubService.ensureEspnIds(context, favorites) ?: favorites }
        if (synced != favorites) onFavoritesChange(synced)
    }

    // Restarts whenever the shown team list changes by content. A new key cancels a run that has
    // not yet written its results, and the new run sets loading again.
    LaunchedEffect(shownTeams) {
        loading = true
        // The three loads run one after another. The rows update together only after the last one
        // returns, so the spinner covers all three.
        val schedules = withContext(Dispatchers.IO) { shownTeams.map { SportsHubService.scheduleFor(it) } }
        val upcoming = schedules.flatMap { it.second }.distinctBy { it.id }.sortedBy { it.startMillis }
        val results = schedules.flatMap { it.third }.distinctBy { it.id }.sortedByDescending { it.startMillis }
        val zone = ZoneId.systemDefault()
        val today = upcoming.filter { it.isLive() || Instant.ofEpochMilli(it.startMillis).atZone(zone).toLocalDate() == LocalDate.now(zone) }
        todayEvents = today
        resultEvents = results
        fixtures = upcoming
        loading = false
    }

    // Keyed on Unit, so both feeds load once each time HubMain enters composition.
    LaunchedEffect(Unit) {
        // The football feed is launched in the composition scope, so it loads in parallel with the
        // server feed below instead of waiting for it.
        scope.launch {
            footballEvents = withContext(Dispatchers.IO) { SportsHubService.attachGuide(EspnHub.footballUpcoming()) { RetrofitClient.sportsApi().getSportsGuide().matches } }
        }
        serverEvents = withContext(Dispatchers.IO) { SportsHubService.importantMatches { RetrofitClient.sportsApi().getSportsGuide().matches } }
    }

    // Both lists re-filter whenever their data or the sport filter changes. The remote loads do
    // not run again.
    val today = remember(todayEvents, sport) { todayEvents.filter { matchesSport(it) } }
    val results = remember(resultEvents, sport) { resultEvents.filter { matchesSport(it) } }
    val shownFixtures = remember(fixtures, sport) { fixtures.filter { matchesSport(it) } }
    // Picks the featured events for the current sport. With "all": selectFootball(3, 24, …) plus
    // up to four non-football server events. With "football": selectFootball(8, 40, …). With any
    // other sport: up to twenty server events of that sport.
    val important = remember(sport, footballEvents, serverEvents) {
        val serverFootball = serverEvents.filter { HubSport.normalizeSport(it.sport) == "football" }
        var football = footballEvents
        // Until the football feed has arrived, or if it came back empty, the server feed's
        // football events take its place.
        if (football.isEmpty()) football = serverFootball
        val picked = if (sport == "all") {
            SportsHubService.limitPerLeague(3, 24, football) +
                serverEvents.filter { HubSport.normalizeSport(it.sport) != "football" }.take(4)
        } else if (sport == "football") {
            SportsHubService.limitPerLeague(8, 40, football)
        } else {
            serverEvents.filter { HubSport.normalizeSport(it.sport) == sport }.take(20)
        }
        // now is taken only when the keys change, so the grouping below reflects the moment of the
        // last data or filter change. It is not updated continuously.
        val now = System.currentTimeMillis()
        // Sort order puts live events first (0), then events that are not live and start at or
        // after now (1), then the rest (2), which by isLive are finished events. Ties are broken
        // by start time, then by league.
        picked.sortedWith(
            compareBy<HubEvent>(
                { if (it.isLive()) 0 else if (it.startMillis >= now) 1 else 2 },
                { it.startMillis },
                { it.league },
            )
        )
    }

    // Hero card size in dp, passed as Float and converted with .dp inside HeroCard.
    val heroWidth = 340f
    val heroHeight = 170f
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 20.dp, bottom = 40.dp),
    ) {
        item {
            Row(
                modifier = Modifier.padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The round chip at the start of the row opens the search sub-screen.
                ClickableCard(shape = CircleShape, onClick = onSearch) {
                    Text("\uD83D\uDD0D", modifier = Modifier.padding(12.dp), fontSize = 16.sp)
                }
                // Tapping a favorite chip toggles it as the only shown team. A long press removes
                // every favorite with that name, saves the list and reports it upward, which also
                // restarts the sync effect.
                favorites.forEach { team ->
                    ClickableCard(
                        shape = RoundedCornerShape(50),
                        onClick = { selectedTeam = if (selectedTeam == team.name) null else team.name },
                        onLongClick = {
                            val updated = favorites.filterNot { it.name == team.name }
                            HubFavorites.saveFavorites(context, ArrayList(updated))
                            onFavoritesChange(updated)
                        },
                    ) {
                        Text(
                            team.name.orEmpty(),
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            color = if (selectedTeam == team.name) Color.White else Color.White.copy(alpha = 0.6f),
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
        item {
            // Options come from the lists after the sport filter, so they follow what is currently
            // shown. Putting "all" first and then calling distinct keeps "all" in front and drops
            // repeats.
            val sports = (listOf("all") + (today + results + important).map { HubSport.normalizeSport(it.sport) }).distinct()
            LazyRow(
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                items(sports) { option ->
                    ClickableCard(shape = RoundedCornerShape(50), onClick = { sport = option }) {
                        Text(
                            option,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            color = if (sport == option) Color.White else Color.White.copy(alpha = 0.6f),
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
        // The spinner only tracks the team-based loads. The two feeds have no indicator.
        if (loading) {
            item {
                CircularProgressIndicator(
                    modifier = Modifier.padding(horizontal = 24.dp).size(26.dp),
                    color = Color.White,
                )
            }
        }
        // Each row appears only when its list is non-empty. The rows run featured, today,
        // fixtures, then results.
        if (important.isNotEmpty()) {
            item {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(18.dp),
                ) {
                    items(important) { event ->
                        HeroCard(event, favorites, heroWidth, heroHeight) { onOpenEvent(event) }
                    }
                }
            }
        }
        if (today.isNotEmpty()) {
            item {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(18.dp),
                ) {
                    items(today) { event ->
                        TodayCard(event, 300f, 168f) { onOpenEvent(event) }
                    }
                }
            }
        }
        // Fixtures come from the load with the sport filter applied.
        if (shownFixtures.isNotEmpty()) {
            item {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    items(shownFixtures) { event ->
                        ImportantCard(event, 260f) { onOpenEvent(event) }
                    }
                }
            }
        }
        if (results.isNotEmpty()) {
            item {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    items(results) { event ->
                        ResultCard(event, 260f) { onOpenEvent(event) }
                    }
                }
            }
        }
    }
}

/**
 * Team search page. Typing runs a search, and tapping a result adds it to favorites or removes it
 * by name. The new list goes upward at once and is saved in the background.
 */
@Composable
fun HubSearch(
    favorites: List<HubTeam>,
    onFavoritesChange: (List<HubTeam>) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val queryState = remember { mutableStateOf("") }
    var query by queryState
    val sportFilter by remember { mutableStateOf<String?>(null) }
    var results by remember { mutableStateOf(emptyList<HubTeam>()) }
    var searching by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val saveLock = remember { Mutex() }

    // Every keystroke changes the key and cancels the run still in progress, so an older, slower
    // search cannot overwrite the results of a newer query.
    LaunchedEffect(query, sportFilter) {
        // A blank query clears the list without calling the service.
        if (query.isBlank()) {
            results = emptyList()
            searching = false
            return@LaunchedEffect
        }
        searching = true
        results = withContext(Dispatchers.IO) { EspnHub.search(query).filter { sportFilter == null || HubSport.normalizeSport(it.sport) == sportFilter } }
        searching = false
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .padding(horizontal = 24.dp),
        contentPadding = PaddingValues(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            // The same field as HubSearchContent's; this list has no league chip to clear.
            HubSearchField(queryState, remember { mutableStateOf("") })
        }
        if (searching) {
            item { CircularProgressIndicator(modifier = Modifier.size(26.dp), color = Color.White) }
        } else if (query.isNotBlank() && results.isEmpty()) {
            item { Text(AppStrings.composeString(R.string.search_no_results), color = Color.White.copy(alpha = 0.7f), fontSize = 15.sp) }
        }
        // A result counts as a favorite when any favorite has the same name. Names, not object
        // identity, decide membership here and on removal.
        items(results) { team ->
            val isFavorite = favorites.any { it.name == team.name }
            ClickableCard(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                onClick = {
                    val updated = if (isFavorite) favorites.filterNot { it.name == team.name } else favorites + team
                    onFavoritesChange(updated)
                    scope.launch { saveLock.withLock { withContext(Dispatchers.IO) { HubFavorites.saveFavorites(context, ArrayList(updated)) } } }
                },
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Passing a null url sends Badge straight to its candidate lookup and then to
                    // initials.
                    Badge(null, team.name.orEmpty(), 36f)
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        team.name.orEmpty(),
                        color = if (isFavorite) Color.White else Color.White.copy(alpha = 0.75f),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}

/**
 * Titled horizontal row of TodayCards. When the list is empty it returns before emitting anything,
 * so no title appears either.
 */
@Composable
fun HubEventRow(events: List<HubEvent>, title: String, onOpen: (HubEvent) -> Unit) {
    if (events.isEmpty()) return
    val cardWidth = 300f
    val cardHeight = 168f
    Column(modifier = Modifier.padding(bottom = 20.dp)) {
        Row(
            modifier = Modifier.padding(start = 28.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("\u26bd", fontSize = 15.sp)
            Spacer(modifier = Modifier.width(8.dp))
            Text(title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 28.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            items(events) { event ->
                TodayCard(event, cardWidth, cardHeight) { onOpen(event) }
            }
        }
    }
}

/**
 * Section heading in the hub's white bold style, with padding that lines it up with the 24.dp
 * rows.
 */
@Composable
fun SectionTitle(title: String) {
    Text(
        title,
        modifier = Modifier.padding(start = 24.dp, top = 22.dp, bottom = 10.dp),
        color = Color.White,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Team logo with layered fallbacks. A non-blank url loads first. If it errors, failed flips to
 * true, and that state resets only when the url changes. After that come the service's candidate
 * URLs in order, then a circle with the team's initials.
 */
@Composable
fun Badge(url: String?, teamName: String, size: Float) {
    var failed by remember(url) { mutableStateOf(false) }
    if (url != null && url.isNotBlank() && !failed) {
        AsyncImage(
            model = url,
            contentDescription = teamName,
            modifier = Modifier.size(size.dp),
            onError = { failed = true },
            contentScale = ContentScale.Fit,
        )
    } else {
        // Resolve logo candidates for the team; a failed load falls through to the
        // next candidate, then to the initials.
        val context = LocalContext.current
        // Keyed on teamName, so a new team clears the list. idx is keyed on the list, so each new
        // list starts at its first candidate.
        var candidates by remember(teamName) { mutableStateOf(emptyList<String>()) }
        var idx by remember(candidates) { mutableStateOf(0) }
        LaunchedEffect(teamName) {
            // The list stays empty until this returns, so the initials show in the meantime.
            candidates = SportsLogoResolver.logoCandidates(context, teamName, null)
        }
        // getOrNull turns running past the end into null. For example, with two candidates that
        // both fail, idx goes 0 → 1 → 2, and getOrNull(2) gives the initials circle.
        val logo = candidates.getOrNull(idx)
        if (logo != null) {
            AsyncImage(
                model = ImageRequest.Builder(context).data(logo).size(128, 128).crossfade(false).build(),
                contentDescription = teamName,
                modifier = Modifier.size(size.dp),
                onError = { idx++ },
                contentScale = ContentScale.Fit,
            )
        } else {
            Box(
                modifier = Modifier
                    .size(size.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    SportsLogoResolver.initials(teamName),
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = (size * 0.38f).sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * Large featured card with both badges, the score or "VS", the status and the venue. The
 * background gradient starts from name-based colors and is replaced by heroColors once those load.
 */
@Composable
fun HeroCard(event: HubEvent, teams: List<HubTeam>, width: Float, height: Float, onClick: () -> Unit) {
    // The name-based pair shows until the IO call returns. Keying on event.id restarts the load
    // when a different event reuses this slot.
    val colors by produceState(teamColor(event.home) to teamColor(event.away), event.id) {
        produceHeroColors(event, teams)
    }
    ClickableCard(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp),
        shape = RoundedCornerShape(18.dp),
        onClick = onClick,
    ) {
        Box(
            modifier = Modifier
                .size(width.dp, height.dp)
                .background(Brush.linearGradient(listOf(colors.first, colors.second))),
        ) {
            Row(
                modifier = Modifier.fillMaxSize().padding(horizontal = 28.dp, vertical = 18.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(110.dp)) {
                    Badge(event.homeBadge, event.home, size = 68f)
                    Text(event.home, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold,
                        maxLines = 1, textAlign = TextAlign.Center)
                }
                // The middle column takes the width left over after the two fixed 110.dp team
                // columns.
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(scoreText(event) ?: "VS", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                    Text(statusText(event), color = Color.White.copy(alpha = 0.9f), fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold)
                    event.venue?.let {
                        Text(it, color = Color.White.copy(alpha = 0.8f), fontSize = 11.sp, maxLines = 1)
                    }
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(110.dp)) {
                    Badge(event.awayBadge, event.away, size = 68f)
                    Text(event.away, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold,
                        maxLines = 1, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

/**
 * Mid-size card whose gradient uses the name-based colors directly, with no extra load. The status
 * line turns red while isLive holds.
 */
@Composable
fun TodayCard(event: HubEvent, width: Float, height: Float, onClick: () -> Unit) {
    System.currentTimeMillis()
    val live = event.isLive()
    val homeColor = teamColor(event.home)
    val awayColor = teamColor(event.away)
    ClickableCard(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp),
        shape = RoundedCornerShape(20.dp),
        onClick = onClick,
    ) {
        Box(
            modifier = Modifier
                .size(width.dp, height.dp)
                .background(Brush.linearGradient(listOf(homeColor, awayColor))),
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(14.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(event.league, color = Color.White.copy(alpha = 0.8f), fontSize = 11.sp, maxLines = 1)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Badge(event.homeBadge, event.home, 44f)
                    Text(
                        scoreText(event) ?: "VS",
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Black,
                        textAlign = TextAlign.Center,
                    )
                    Badge(event.awayBadge, event.away, 44f)
                }
                Text(statusText(event), color = if (live) Color(0xFFFF6B60) else Color.White, fontSize = 12.sp,
                    fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Text-only card for fixtures: league, "home - away" on up to two lines, and the start time or
 * live status.
 */
@Composable
fun ImportantCard(event: HubEvent, width: Float, onClick: () -> Unit) {
    ClickableCard(
        modifier = Modifier.width(width.dp),
        shape = RoundedCornerShape(16.dp),
        onClick = onClick,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White.copy(alpha = 0.08f))
                .padding(14.dp),
        ) {
            Text(event.league, color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp, maxLines = 1)
            Text(event.home + " - " + event.away, color = Color.White, fontSize = 14.sp,
                fontWeight = FontWeight.Bold, maxLines = 2)
            Text(statusText(event), color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp)
        }
    }
}

/**
 * Text-only result card. When scoreText gives null, a plain "-" takes its place. The two team
 * names share the leftover width equally.
 */
@Composable
fun ResultCard(event: HubEvent, width: Float, onClick: () -> Unit) {
    ClickableCard(
        modifier = Modifier.width(width.dp),
        shape = RoundedCornerShape(16.dp),
        onClick = onClick,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White.copy(alpha = 0.08f))
                .padding(14.dp),
        ) {
            Text(event.league, color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp, maxLines = 1)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(event.home, modifier = Modifier.weight(1f), color = Color.White, fontSize = 13.sp, maxLines = 1)
                Text(scoreText(event) ?: "-", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Black)
                Text(event.away, modifier = Modifier.weight(1f), color = Color.White, fontSize = 13.sp,
                    maxLines = 1, textAlign = TextAlign.End)
            }
        }
    }
}

/**
 * Shared focusable, clickable card. One interaction source feeds both combinedClickable and
 * focusable, so D-pad focus drives the 1.04 scale and the white 3.dp border. indication is null,
 * so focus is the only visual feedback. The lambda receives the focus flag for content that wants
 * its own styling.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ClickableCard(
    modifier: Modifier = Modifier,
    shape: Shape,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    content: @Composable BoxScope.(Boolean) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // scale comes before clip, so the whole clipped card grows. The border follows the same shape
    // and is drawn after clipping, so it hugs the rounded outline.
    val focusModifier = modifier
        .scale(if (isFocused) 1.04f else 1.0f)
        .clip(shape)
        .border(
            width = if (isFocused) 3.dp else 0.dp,
            color = if (isFocused) Color.White else Color.Transparent,
            shape = shape,
        )
        .combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            onLongClick = onLongClick,
            onClick = onClick,
        )
        .focusable(interactionSource = interactionSource)

    Box(modifier = focusModifier) {
        content(isFocused)
    }
}

/**
 * Returns "home - away" only when both scores are present and the event is flagged live, flagged
 * finished or counts as live by time. For example, scores 2 and 1 give "2 - 1". An upcoming event
 * that already has 0 and 0 gives null, so callers show "VS" or "-".
 */
fun scoreText(e: HubEvent): String? {
    val away = e.awayScore
    val home = e.homeScore
    if (home != null && away != null && (e.live || e.finished || e.isLive())) {
        return "$home - $away"
    }
    return null
}

/**
 * Only the hue depends on the name. Saturation 0.6 and value 0.5 keep every team color mid-dark,
 * so white text stays readable on the gradients.
 */
fun teamColor(name: String): Color = hsvToColor(hueFromName(name), 0.6f, 0.5f)

/**
 * && binds tighter than ||, so this is live || (!finished && started). An unfinished event whose
 * start time has passed counts as live even without the flag. A finished event counts only if its
 * live flag is set.
 */
fun HubEvent.isLive(): Boolean = live || !finished && startMillis <= System.currentTimeMillis()

@Composable
fun statusText(e: HubEvent): String {
    // For live events the text is "CANLI", followed by a space and the minute when the minute is
    // non-null. Otherwise it is the formatted start time.
    return if (e.isLive()) "CANLI" + (e.statusText?.let { " $it" } ?: "") else formatTime(e.startMillis)
}

/**
 * Formats a start time in the device's zone. Today and tomorrow get their AppStrings entries
 * followed by HH:mm. Any other day gets "d MMM EEE" in the default locale, for example "5 Mar Wed
 * 20:45".
 */
@Composable
fun formatTime(millis: Long): String {
    val zone = ZoneId.systemDefault()
    val time = Instant.ofEpochMilli(millis).atZone(zone)
    val today = LocalDate.now(zone)
    // %02d pads both parts to two digits, so 9:05 becomes "09:05".
    val clock = String.format("%02d:%02d", time.hour, time.minute)
    val date = time.toLocalDate()
    return if (date == today) {
        AppStrings.get(R.string.sports_time_today) + " " + clock
    } else if (date == today.plusDays(1L)) {
        AppStrings.get(R.string.sports_time_tomorrow) + " " + clock
    } else {
        DateTimeFormatter.ofPattern("d MMM EEE", Locale.getDefault()).format(time) + " " + clock
    }
}

// Match detail with the channels that carry the match.
@Composable
fun HubDetail(
    e: HubEvent,
    favorites: List<HubTeam>,
    url: String, user: String, pass: String, apiProvider: () -> Triple<String, String, String>,
    onOpenChannel: (Int) -> Unit,
) {
    // Everything below is remembered per match id, so opening another match resets the channels,
    // the fallback flag and the reminder state.
    val context = LocalContext.current
    val venue = e.venue
    val away = e.away
    val home = e.home
    val matchId = e.id
    // Taken once per match from the event. It is shown only when no channel could be found.
    val broadcasters by remember(matchId) { mutableStateOf(e.broadcasters) }
    // True when nothing matched this exact match and other channels are shown instead.
    var fallback by remember(matchId) { mutableStateOf(false) }
    var channels by remember(matchId) { mutableStateOf<List<LiveStream>?>(null) }  // null = loading
    val xtream = remember(url, user) { { RetrofitClient.createApi(url, user) } }
    // Per-match program key so the EPG reminder manager handles hub reminders too.
    val reminderProgram = remember(matchId) {
        // The reminder program runs from the start time to start + 7,200,000 ms, which is two
        // hours. Its key is "hub_" followed by the match id.
        EpgProgram(e.startMillis, e.startMillis + 7_200_000L, "hub_" + matchId, (home + " - " + away), e.league)
    }
    var reminderArmed by remember(matchId) {
        // Asks the manager once per match whether this program already has a reminder, so
        // reopening a match shows its armed state.
        mutableStateOf(EpgReminderManager.hasReminder(context, reminderProgram, e.league))
    }

    // Sets channels to null so the spinner shows again. It then finds the live channels that carry
    // this match and ranks them by favorites.
    LaunchedEffect(matchId) {
        channels = null
        val (_, name, password) = apiProvider()
        // Channels named after the match's broadcasters or teams; without any, the usual
        // broadcasters of its league stand in.
        val match = HubChannels.matches(broadcasters, listOf(home, away), context, xtream, name, password)
        val pool = if (match.isEmpty()) {
            HubChannels.matches(SportsHubService.broadcastersFor(e.league, e.sport ?: ""), emptyList(), context, xtream, name, password)
        } else match
        // Favorites first, then the other channels.
        fun rank(c: LiveStream) = if (PrefsHelper.isFavorite(context, (c.streamId ?: 0).toString())) 0 else 1

        fallback = match.isEmpty()
        channels = pool.sortedBy(::rank)
    }

    val detailScroll = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(detailScroll)
            .padding(bottom = 40.dp),
    ) {
        // Match header
        Column(modifier = Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(e.league, color = Color.White.copy(alpha = 0.75f), fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(28.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(220.dp)) {
                    Badge(e.homeBadge, home, size = 120f)
                    Text(e.home, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 2, textAlign = TextAlign.Center)
                }
                val score = scoreText(e)
                Text(score ?: "VS", color = Color.White, fontSize = (if (score != null) 34 else 22).sp, fontWeight = FontWeight.Black)
                Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(220.dp)) {
                    Badge(e.awayBadge, away, size = 120f)
                    Text(e.away, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 2, textAlign = TextAlign.Center)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Text(statusText(e), color = if (e.isLive()) Color(0xFFFF6B60) else Color.White,
                fontSize = 18.sp, fontWeight = FontWeight.Black)
            // Finished events get no reminder button at all.
            if (!e.finished) {  // no reminder for finished events
                Spacer(modifier = Modifier.height(14.dp))
                ClickableCard(
                    shape = RoundedCornerShape(50),
                    onClick = {
                        // Turning it off removes the alarm it armed.
                        if (reminderArmed) {
                            EpgReminderManager.cancelReminder(context, reminderProgram, e.league)
                            reminderArmed = false
                        } else {
                            // A non-null result means the reminder was not set, such as for a match
                            // that has started. The button then stays unarmed and the reason is shown.
                            val error = EpgReminderManager.startTimedReminder(context, reminderProgram, e.league)
                            if (error == null) reminderArmed = true else Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                        }
                    },
                ) {
                    Text(
                        if (reminderArmed) AppStrings.composeString(R.string.program_detail_reminder_added) else AppStrings.composeString(R.string.program_detail_add_reminder), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(horizontal = 26.dp, vertical = 14.dp),
                    )
                }
            }
        }

        // The venue banner appears only for a non-blank venue. Its lower half fades to black so
        // the white name at the bottom stays readable.
        if (venue != null && venue.isNotBlank()) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .height(220.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color.White.copy(alpha = 0.06f)),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                0.5f to Color.Transparent,
                                1.0f to Color.Black.copy(alpha = 0.75f),
                            )
                        ),
                )
                if (venue != null && venue.isNotBlank()) {
                    Text(
                        e.venue ?: "",
                        modifier = Modifier.align(Alignment.BottomStart).padding(16.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }

        // The heading text comes from a different AppStrings entry depending on whether fallback
        // channels are being shown.
        SectionTitle(AppStrings.get(if (fallback) R.string.sports_hub_suggested_channels else R.string.sports_hub_live_channels))

        if (fallback) {
            Text(AppStrings.get(R.string.sports_hub_fallback_note), color = Color(0xFFFFA040), fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp))
        }

        when {
            // The null branch is checked first, so the !! calls below run only when channels
            // already holds a list.
            channels == null -> CircularProgressIndicator(
                modifier = Modifier.padding(horizontal = 24.dp).size(26.dp),
                color = Color.White,
            )
            channels!!.isEmpty() -> {
                Text(AppStrings.get(R.string.sports_hub_no_channels), color = Color.White.copy(alpha = 0.55f), fontSize = 14.sp,
                    modifier = Modifier.padding(horizontal = 24.dp))
                // With no channels to play, the event's broadcaster names, when there are any, are
                // listed joined by a middle dot.
                if (broadcasters.isNotEmpty()) {
                    Text(broadcasters.joinToString(" \u00b7 "), color = Color.White.copy(alpha = 0.4f), fontSize = 12.sp,
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 6.dp))
                }
            }
            else -> {
                // Items are keyed by streamId. LazyRow requires item keys to be unique, so every
                // channel in the list must have a distinct streamId.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) { items(channels!!, key = { it.streamId ?: 0 }) { ch ->
                    ClickableCard(modifier = Modifier.width(190.dp), shape = RoundedCornerShape(14.dp), onClick = { onOpenChannel(ch.streamId ?: 0) }) { focused ->
                        Column(
                            modifier = Modifier.fillMaxWidth()
                                .background(if (focused) Color.White else Color.White.copy(alpha = 0.08f))
                                .padding(12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Badge(ch.streamIcon, ch.name ?: "", 56f)
                            Spacer(Modifier.height(8.dp))
                            Text(ch.name ?: "", color = if (focused) Color.Black else Color.White, fontSize = 13.sp,
                                textAlign = TextAlign.Center, maxLines = 2)
                        }
                    }
                } }
            }
        }
    }
}
