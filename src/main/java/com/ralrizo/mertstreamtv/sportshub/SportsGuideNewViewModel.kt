/*
 * Turns the server's sports guide into a filtered, grouped screen state and keeps per-match
 * channel counts. load() fetches the match list once on IO and converts it on Default into
 * GuideItem values in items. _ui recomputes from items, error and the two filters whenever any of
 * them changes. A second collector watches the visible matches from _ui and fills channelCounts in
 * the background.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.sports.SportsLogoResolver
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SportsGuideNewViewModel : ViewModel() {

    // Yükleme başlatıldı mı; hata olursa yeniden denenebilsin diye sıfırlanır.
    internal var loading = false

    // Kanal sayısı toplayıcısı; yalnız bir kez başlatılır.
    private var countsJob: Job? = null

    // Liste null ⇒ henüz yükleme yok; yüklenince dolar.
    internal val items = MutableStateFlow<List<GuideItem>?>(null)
    /**
     * Only set when the fetch fails; while items is still null it makes _ui report an error
     * instead of loading.
     */
    internal val error = MutableStateFlow(false)

    /** Spor sekmesi: "all" ya da spor anahtarı. */
    val sportFilter = MutableStateFlow("all")

    /** Seçili lig (null ⇒ lig filtresi yok). */
    val leagueFilter = MutableStateFlow<String?>(null)

    /** Maç başına yayıncı kanal sayısı (arka planda dolar). */
    val channelCounts = MutableStateFlow<Map<String, Int>>(emptyMap())

    /**
     * The state before any data is loading, or error if the fetch failed. League chips are counted
     * after the sport filter but before the league filter, so picking a league never removes the
     * other chips. At most 16 chips are shown, the busiest first.
     */
    val _ui: StateFlow<GuideUi> = combine(
        items, error, sportFilter, leagueFilter,
    ) { raw, err, sport, league ->
        if (raw == null) return@combine GuideUi(loading = !err, error = err)
        val sportMatches = raw.filter { sport == "all" || it.sportKey == sport }
        // Lig çipleri her zaman tam listeden (seçimi çipten kaybetmesin).
        val leagues = sportMatches.groupingBy { it.league }.eachCount()
            .entries.sortedByDescending { it.value }.take(16)
            .map { LeagueChip(it.key, it.value) }
        val list = if (league != null) sportMatches.filter { it.league == league }
        else sportMatches
        // Live matches ignore the day limits and are ordered by league, then kickoff.
        val live = list.filter { it.live }
            .sortedWith(compareBy({ it.league }, { it.startMillis }))
        // Gün gün liste — ilk 8 gün, her gün en fazla 30 maç; saat sırasına göre.
        val today = LocalDate.now(ZoneId.systemDefault())
        // Only non-live matches from today onward count, and only the first 8 dates. On a day with
        // 40 matches, 35 of them two-team, the two-team ones sort ahead of oneSided ones. The 30
        // earliest two-team matches are kept and then shown in kickoff order.
        val days = list.filter { !it.live && !it.date.isBefore(today) }
            .groupBy { it.date }
            .toSortedMap()
            .entries.take(8)
            .map { (day, dayItems) ->
                DaySection(
                    day,
                    dayItems.sortedWith(compareBy({ it.oneSided }, { it.startMillis })).take(30)
                        .sortedBy { it.startMillis }
                )
            }
        GuideUi(loading = false, error = false, leagues = leagues, live = live, days = days)
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.Eagerly, GuideUi())

    /**
     * Does nothing while a load is running or after one has succeeded, because loading is only
     * cleared on failure.
     */
    fun load(
        context: Context,
        cacheKey: String,
        listKey: String,
        onChannelList: () -> XtreamApi,
    ) {
        if (loading) return
        loading = true
        error.value = false
        // The coroutines keep only the application context, never an Activity.
        val app = context.applicationContext
        viewModelScope.launch { loadGuideItems(this@SportsGuideNewViewModel, app) }
        // Görünen maçlar için kanal sayılarını hesaplar; liste büyüdükçe yalnız
        // yeni maçlar işlenir.
        if (countsJob == null) countsJob = viewModelScope.launch { runBackupFeedHandler(app, this@SportsGuideNewViewModel, cacheKey, listKey, onChannelList) }
    }
}

/** The guide's match load: fetches the server guide and turns it into the view model's items. */
internal suspend fun loadGuideItems(viewModel: SportsGuideNewViewModel, app: Context) {
    val matches = try {
        withContext(Dispatchers.IO) {
            RetrofitClient.getApiService().getSportsGuide().matches
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that clearing the ViewModel still stops the
        // coroutine; any other error counts as a failed fetch.
        if (e is CancellationException) throw e
        null
    }
    // items stays null so the UI shows the error, and loading is cleared so load() can be
    // called again.
    if (matches == null) {
        viewModel.error.value = true
        viewModel.loading = false
        return
    }
    // Logo çözücüyü eşzamansız başlat.
    SportsLogoResolver.refresh(
        app, viewModel.viewModelScope, matches
    )
    // Büyük listeyi arka planda dönüştür.
    // Eski maç filtresi: LIVE olmayan ve 3 saatten önce başlamış maçları ele.
    val guideCutoff = System.currentTimeMillis() - 3 * 3600_000L
    val zone = ZoneId.systemDefault()
    // With "now" at 20:00 the cutoff is 17:00. A non-live match that started at 16:30 is
    // dropped, while one at 17:30 is kept. "Premier League - Round 5" becomes "Premier
    // League", and if the part before " - " is blank the full league text is kept.
    viewModel.items.value = withContext(Dispatchers.Default) { matches
        .filter { it.status == "LIVE" || it.kickoffMillis > guideCutoff }
        .map { m ->
            val leagueName = m.league.split(" - ").first().trim()
                .ifBlank { m.league }
            val sportKey = HubSport.normalizeSport(m.sport)
            val live = m.status == "LIVE"
            // The "srv_" id is the key used in channelCounts. oneSided marks a match with
            // no away team, or a motor sport, which moves it behind two-team matches when
            // a day is trimmed.
            GuideItem(
                id = "srv_${m.id}",
                event = HubEvent(
                    id = "srv_${m.id}",
                    home = m.homeTeam,
                    away = m.awayTeam,
                    homeId = null,
                    awayId = null,
                    homeBadge = m.homeLogo,
                    awayBadge = m.awayLogo,
                    homeScore = null,
                    awayScore = null,
                    league = leagueName,
                    startMillis = m.kickoffMillis,
                    venue = null,
                    sport = m.sport,
                    finished = false,
                    broadcasters = m.broadcasters ?: emptyList(),
                ),
                sportKey = sportKey,
                league = leagueName,
                live = live,
                startMillis = m.kickoffMillis,
                date = Instant.ofEpochMilli(m.kickoffMillis).atZone(zone).toLocalDate(),
                oneSided = m.awayTeam.isBlank() || sportKey == "motor",
            )
        }
    }
}

/** Counts the broadcaster channels of the visible matches into the view model's channelCounts. */
internal suspend fun runBackupFeedHandler(app: Context, viewModel: SportsGuideNewViewModel, user: String, pass: String, apiProvider: () -> Any?) {
    // The collector reacts only when the visible set of events changes. collectLatest
    // drops an unfinished count when the set changes again.
    viewModel._ui.map { (it.live + it.days.flatMap { d -> d.items }).map { gi -> gi.event } }
        .distinctUntilChanged()
        .collectLatest { events ->
            if (events.isEmpty()) return@collectLatest
            val known = viewModel.channelCounts.value
            // Only events without a known count are sent, so scrolling or filtering reuses
            // earlier results.
            val missing = events.filter { it.id !in known }
            if (missing.isEmpty()) return@collectLatest
            val counts = try {
                HubChannels.counts(app, { apiProvider() as XtreamApi }, user, pass, missing)
            } catch (e: Exception) {
                // A failed count returns nothing, so those events stay missing and are
                // tried again on the next change.
                if (e is CancellationException) throw e
                emptyMap()
            }
            // New counts are merged into the existing map; on a duplicate id the new value
            // wins.
            if (counts.isNotEmpty()) viewModel.channelCounts.value = viewModel.channelCounts.value + counts
        }
}
