/*
 * Gathers sports events for a hub screen from a server guide, ESPN and TheSportsDB, and fills in
 * broadcaster lists for them. The server guide goes through guideMatches, which keeps the last
 * good result in guideCache for ten minutes. todayPopular mixes that guide with ESPN's events for
 * today and stores the result in todayCache. Its time to live is one or five minutes, depending on
 * whether any cached match is live or has started. Team names from different sources are compared
 * loosely through normalize and teamNamesMatch, which findMatchFor uses to pair a hub event with a
 * guide match.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import android.util.Log
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.radio.RadioRepository
import com.ralrizo.mertstreamtv.sports.SportsLogoResolver
import com.ralrizo.mertstreamtv.sports.SportsMatch
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Spor merkezi: "bugün popüler" listesi, lig takımları, takım programı
 * ve yayıncı bilgisi (ESPN, sunucu rehberi ve TheSportsDB).
 */
object SportsHubService {

    /** TTL'li bellek içi "bugün popüler" önbelleği. */
    @Volatile
    private var todayCache: Pair<Long, List<HubEvent>>? = null

    /** Sunucu rehberinin 10 dakikalık bellek içi önbelleği. */
    @Volatile
    private var guideCache: Pair<Long, List<SportsMatch>>? = null

    /** Lig başına en çok [perLeague], toplamda en çok [total] etkinlik bırakır. */
    fun limitPerLeague(perLeague: Int, total: Int, events: List<HubEvent>): ArrayList<HubEvent> {
        // Counts are keyed by the exact league string, so spellings that differ count as separate
        // leagues. For example, with perLeague=2 and total=5, a third event from one league is
        // skipped and later leagues still fill the list.
        val counts = HashMap<String, Int>()
        val out = ArrayList<HubEvent>()
        for (event in events) {
            val count = counts.getOrDefault(event.league, 0)
            if (count >= perLeague) continue
            counts[event.league] = count + 1
            out.add(event)
            // The list stops as soon as it reaches total events, so the rest of the input is never
            // read.
            if (out.size >= total) break
        }
        return out
    }

    /** Bellek içi "bugün popüler" önbelleğini döndürür. */
    fun cachedTodayPopular(): List<HubEvent>? = todayCache?.second

    /**
     * Memoizes normalize per input string and is shared across coroutines, which is why a
     * concurrent map is used.
     */
    private val normalizedNames = ConcurrentHashMap<String, String>()
    /**
     * Turns every run of characters outside lowercase a–z and 0–9 into a single space, so
     * "fc-bayern/münchen" splits into separate words.
     */
    private val nonAlnumRegex = Regex("[^a-z0-9]+")

    fun normalize(s: String): String =
        normalizedNames.getOrPut(s) { RadioRepository.normalize(s).replace(nonAlnumRegex, " ").trim() }

    /** Gevşek takım adı eşleşmesi: eşitlik, içerme ya da ortak (en az 4 harfli) kelime. */
    fun teamNamesMatch(programTeam: String, watchedTeam: String): Boolean {
        val p = normalize(programTeam)
        val w = normalize(watchedTeam)
        // Names shorter than three characters after normalizing never match, so one- or two-letter
        // leftovers cannot match through the containment test below.
        if (p.length < 3 || w.length < 3) return false
        if (p == w || p.contains(w) || w.contains(p)) return true
        // Words of the watched name are collected, and only program words of at least four letters
        // are looked up in them. For example, "manchester united" and "man united" match on
        // "united".
        val pt = splitWords(w).toSet()
        val tokens = splitWords(p).filter { it.length >= 4 }
        return tokens.isNotEmpty() && tokens.any { pt.contains(it) }
    }

    fun splitWords(s: String): List<String> =
        s.split(' ').filter { it.isNotEmpty() }

    /**
     * A guide match must kick off within six hours (21,600,000 ms) of the event, and its teams may
     * appear in either home/away order. The first match in list order wins.
     */
    fun findMatchFor(
        event: HubEvent, matches: List<SportsMatch>
    ): SportsMatch? = matches.firstOrNull { m ->
        kotlin.math.abs(m.kickoffMillis - event.startMillis) < 6 * 3600_000L &&
                ((teamNamesMatch(m.homeTeam, event.home) && teamNamesMatch(m.awayTeam, event.away)) ||
                        (teamNamesMatch(m.homeTeam, event.away) && teamNamesMatch(m.awayTeam, event.home)))
    }

    /**
     * Returns a fixed list of channel names chosen by keywords in the league name, matched
     * case-insensitively. The branches are tried in order, so the first keyword found decides the
     * list.
     */
    fun broadcastersFor(league: String, sport: String): List<String> {
        val lg = league.lowercase()
        return when {
            // The European cup check comes first, so a name such as "UEFA Champions League" gets
            // this list even if it also contains a later keyword.
            lg.contains("champions") || lg.contains("europa") ||
                    lg.contains("conference") || lg.contains("uefa") -> listOf(
                "S Sport", "S Sport Plus", "beIN Sports", "Exxen", "TOD",
                "Tivibu Spor", "Eurosport", "Sky Sports", "TNT Sports",
                "DAZN", "Arena Sport", "Viaplay", "Sport TV"
            )
            lg.contains("super lig") || lg.contains("süper lig") -> listOf(
                "beIN Sports", "S Sport", "TRT Spor", "A Spor", "Tivibu Spor"
            )
            lg.contains("premier") -> listOf(
                "Sky Sports", "TNT Sports", "Premier Sports", "beIN Sports", "S Sport"
            )
            lg.contains("la liga") || lg.contains("laliga") -> listOf(
                "LaLiga", "DAZN", "Movistar", "beIN Sports", "Sky Sport"
            )
            lg.contains("serie a") -> listOf(
                "Sky Sport", "DAZN", "beIN Sports", "Eleven Sports"
            )
            lg.contains("bundesliga") -> listOf(
                "Sky Sport", "DAZN", "Magenta", "beIN Sports"
            )
            lg.contains("ligue 1") -> listOf(
                "Canal", "beIN Sports", "DAZN", "Ligue 1"
            )
            lg.contains("nba") -> listOf(
                "NBA TV", "beIN Sports", "S Sport", "ESPN"
            )
            lg.contains("euroleague") -> listOf(
                "S Sport", "Euroleague", "beIN Sports"
            )
            // The sport is only consulted when no league keyword matched, so an unlisted
            // basketball league gets this list.
            HubSport.normalizeSport(sport) == "basketball" -> listOf(
                "S Sport", "beIN Sports", "NBA TV"
            )
            else -> listOf(
                "beIN Sports", "Sky Sports", "DAZN", "Eurosport", "Arena Sport"
            )
        }
    }

    /** Yayıncısı olmayan etkinliklere sunucu rehberindeki eşleşen maçın yayıncılarını ekler. */
    suspend fun attachGuide(
        events: List<HubEvent>, loadGuide: suspend () -> List<SportsMatch>
    ): List<HubEvent> {
        // Returning early on an empty list avoids loading the guide when there is nothing to
        // match.
        if (events.isEmpty()) return events
        val guide = guideMatches(loadGuide)
        if (guide.isEmpty()) return events
        // Matching compares every event with every guide match through string normalizing, so it
        // runs on the Default dispatcher.
        return withContext(Dispatchers.Default) {
            events.map { event ->
                if (event.broadcasters.isEmpty()) {
                    // An event keeps its own broadcasters if it already has some. Otherwise it
                    // takes them from a matching guide entry, but only when that entry's list is
                    // not empty.
                    findMatchFor(event, guide)?.broadcasters
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { event.copy(broadcasters = it) } ?: event
                } else {
                    event
                }
            }
        }
    }

    suspend fun guideMatches(loadGuide: suspend () -> List<SportsMatch>): List<SportsMatch> {
        val now = System.currentTimeMillis()
        val cached = guideCache
        // A result younger than ten minutes is returned without calling loadGuide.
        if (cached != null && now - cached.first < 10 * 60_000L) return cached.second
        return try {
            // Only a successful load refreshes the cache and its timestamp.
            loadGuide().also { guideCache = now to it }
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine still stops. Any other failure
            // falls back to the stale cache or an empty list.
            if (e is CancellationException) throw e
            cached?.second ?: emptyList()
        }
    }

    /**
     * Keeps live matches and matches that kick off later than three hours before now, sorted by
     * kickoff. Each one becomes a HubEvent whose id carries the "srv_" prefix and which is never
     * marked finished. A failed load gives an empty list.
     */
    suspend fun importantMatches(loadGuide: suspend () -> List<SportsMatch>): List<HubEvent> {
        val now = System.currentTimeMillis()
        return try {
            loadGuide()
                .filter { it.status == "LIVE" || it.kickoffMillis > now - 3 * 3600_000L }
                .sortedBy { it.kickoffMillis }
                .map { m ->
                    HubEvent(
                        id = "srv_${m.id}",
                        home = m.homeTeam,
                        away = m.awayTeam,
                        homeId = null,
                        awayId = null,
                        homeBadge = m.homeLogo,
                        awayBadge = m.awayLogo,
                        homeScore = null,
                        awayScore = null,
                        league = m.league,
                        startMillis = m.kickoffMillis,
                        venue = null,
                        sport = m.sport,
                        finished = false,
                        broadcasters = m.broadcasters
                    )
                }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emptyList()
        }
    }

    /**
     * A key that starts with "espn:" is used as the ESPN slug directly. Any other key is looked up
     * by league name, and an unknown name gives an empty list.
     */
    suspend fun leagueTeams(leagueKey: String): List<HubTeam> {
        val slug = when {
            leagueKey.startsWith("espn:") -> leagueKey.removePrefix("espn:")
            else -> EspnHub.leagueSlugByName[leagueKey] ?: return emptyList()
        }
        // The sport comes only from the slug prefix: basketball slugs give "Basketball" and
        // everything else is treated as "Soccer".
        val sport = if (slug.startsWith("basketball")) "Basketball" else "Soccer"
        return EspnHub.teams(slug).map {
            HubTeam(
                id = "espn:$slug:${it.id}",
                name = it.displayName,
                badge = it.logoUrl,
                league = EspnHub.leagueNameBySlug[slug] ?: slug,
                sport = sport,
                color1 = it.color, color2 = it.alternateColor,
                leagues = emptyList(), alt = null,
                espnId = it.id, espnPaths = listOf(slug)
            )
        }.sortedBy { it.name }
    }

    /** Eksik ESPN kimliklerini çözer ve değişen takımları favorilere yazar; değişiklik yoksa null. */
    suspend fun ensureEspnIds(
        context: android.content.Context, teams: List<HubTeam>
    ): List<HubTeam>? {
        // Returns null at once when there are no teams or every team already has an ESPN id and
        // paths. In that case nothing is resolved or written.
        if (teams.isEmpty() || teams.all { it.espnId != null && it.espnPaths.isNotEmpty() }) return null
        var resolvedTeams = teams
        var changed = false
        teams.forEach { team ->
            if (team.espnId != null && team.espnPaths.isNotEmpty()) return@forEach
            val resolved = EspnHub.resolve(team)
            if (resolved != team) {
                // Each changed team is written to favorites right away. resolvedTeams holds
                // whatever the last upsert returned.
                resolvedTeams = HubFavorites.upsertFavorite(context, resolved)
                changed = true
            }
        }
        // Null means no team changed, so callers can tell "nothing to save" apart from a new list.
        return if (changed) resolvedTeams else null
    }

    /**
     * Takımın ESPN programı: çözülmüş takım, en çok 6 yaklaşan ve en çok 6 geçmiş maç.
     */
    suspend fun scheduleFor(team: HubTeam): Triple<HubTeam, List<HubEvent>, List<HubEvent>> {
        val resolved = EspnHub.resolve(team)
        val espnId = resolved.espnId
        val paths = resolved.espnPaths
        Log.d("HubEspn", "scheduleFor ${team.name} (id=${team.id}) -> espnId=$espnId paths=$paths")
        if (espnId != null && paths.isNotEmpty()) {
            val all = ArrayList<HubEvent>()
            // Futbol yolları tek bir "soccer/all" isteğinde birleşir.
            val schedulePaths = paths.map { if (it.startsWith("soccer/")) "soccer/all" else it }.distinct()
            for (path in schedulePaths) {
                all.addAll(EspnHub.schedule(path, espnId))
            }
            val now = System.currentTimeMillis()
            // Merging several paths can return the same game more than once, so duplicates are
            // dropped by id.
            val unique = all.distinctBy { it.id }
            // Games that are not finished and started less than two hours ago still count as
            // upcoming, so a match that is under way stays in this list.
            val upcoming = unique
                .filter { !it.finished && it.startMillis > now - 2 * 3600_000L }
                .sortedBy { it.startMillis }
            val past = unique
                .filter { it.finished }
                .sortedByDescending { it.startMillis }
            Log.d("HubEspn", "${team.name}: espnId=$espnId upcoming=${upcoming.size} past=${past.size}")
            // When ESPN returns no games, control falls through to the warning and an empty
            // result, but the resolved team is still returned.
            if (upcoming.isNotEmpty() || past.isNotEmpty()) {
                return Triple(resolved, upcoming.take(6), past.take(6))
            }
        }
        Log.w("HubEspn", "ESPN programı yok: ${team.name} (espnId=$espnId)")
        return Triple(resolved, emptyList(), emptyList())
    }

    suspend fun serverBroadcasters(
        event: HubEvent, loadGuide: suspend () -> List<SportsMatch>
    ): List<String> {
        val guide = guideMatches(loadGuide)
        return findMatchFor(event, guide)?.broadcasters ?: emptyList()
    }

    /**
     * Example of the cache rule: a cached list with one match that has started lives for 60,000
     * ms, while a list made only of future matches lives for 300,000 ms.
     */
    suspend fun todayPopular(context: Context, scope: CoroutineScope): List<HubEvent> {
        val cached = todayCache
        if (cached != null) {
            // Canlı ya da başlamış maç varsa önbellek daha kısa yaşar.
            val ttl = if (cached.second.any { it.live || it.startMillis <= System.currentTimeMillis() }) {
                60_000L
            } else {
                300_000L
            }
            if (System.currentTimeMillis() - cached.first < ttl) return cached.second
        }
        // The loader passed to guideMatches fetches the server guide and resolves logos before
        // returning the matches. It is only called when the guide cache is older than ten minutes.
        val raw = try {
            guideMatches {
                val matches = RetrofitClient.sportsApi().getSportsGuide().matches
                SportsLogoResolver.refresh(context, scope, matches)
                matches
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            return todayCache?.second ?: emptyList()
        }
        // An empty guide leaves the last result in place and does not touch the ESPN events.
        if (raw.isEmpty()) return todayCache?.second ?: emptyList()
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        val now = System.currentTimeMillis()
        // The guide is already loaded, so importantMatches just maps it and applies its three-hour
        // filter.
        val server = importantMatches { raw }
        val espn = EspnHub.footballUpcoming()
        // ESPN events count when they fall on today's local date or have already started, so a
        // match from last night still in progress is kept.
        var main = espn.filter {
            Instant.ofEpochMilli(it.startMillis).atZone(zone).toLocalDate() == today || it.startMillis <= now
        }
        // Football from the server guide is used only when ESPN has nothing for today.
        if (main.isEmpty()) {
            main = server.filter {
                HubSport.normalizeSport(it.sport) == "football" &&
                        (Instant.ofEpochMilli(it.startMillis).atZone(zone).toLocalDate() == today ||
                                it.startMillis <= now)
            }
        }
        // At most three non-football server matches are added, and only those dated today.
        val others = server.filter {
            HubSport.normalizeSport(it.sport) != "football" &&
                    Instant.ofEpochMilli(it.startMillis).atZone(zone).toLocalDate() == today
        }.take(3)
        // Başlamış maçlar öne gelir.
        val result = (main.take(8) + others).sortedBy { it.startMillis > now }.take(8)
        // The cache timestamp is set after the result is built, so the TTL runs from this moment.
        todayCache = System.currentTimeMillis() to result
        return result
    }

    /** TheSportsDB'den JSON çeker; yanıt yoksa ya da çözülemezse null. */
    suspend fun fetchJson(path: String, ttl: Long): JSONObject? {
        // Any failure or empty reply from HubHttp.get ends in null here.
        val raw = HubHttp.get("https://www.thesportsdb.com/api/v1/json/123/$path", ttlMillis = ttl, forceRefresh = false)
            ?: return null
        // A body that is not a valid JSON object also gives null instead of throwing.
        return runCatching { JSONObject(raw) }.getOrNull()
    }

    /**
     * TV kanal bilgisi (TheSportsDB), 3 günlük önbellekle.
     */
    suspend fun tvStations(eventId: String): List<String> {
        // The ttl 259,200,000 ms is three days, passed on to HubHttp.get.
        val doc = fetchJson("lookuptv.php?id=$eventId", 259_200_000L)
        val tv = doc?.optJSONArray("tvevent")
        // A missing "tvevent" array, or entries that are not objects, yield no channels.
        val items = if (tv != null) {
            (0 until tv.length()).mapNotNull { i -> tv.optJSONObject(i) }
        } else {
            emptyList()
        }
        return items.mapNotNull { o ->
            val channel = o.optString("strChannel")
            // Blank values and the literal text "null" are skipped, and duplicate channel names
            // are removed afterwards.
            if (channel.isBlank() || channel == "null") null else channel
        }.distinct()
    }
}
