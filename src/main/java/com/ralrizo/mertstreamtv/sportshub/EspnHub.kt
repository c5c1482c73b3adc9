/*
 * Fetches match and team data from ESPN's public site API and the EuroLeague live API, and turns
 * the JSON into HubEvent and HubTeam values. Team lookup runs through resolve, which tries search
 * first and then scans league team lists with teams and matchesTeam; schedule then reads a team's
 * matches by league path and id. footballUpcoming starts one scoreboard request per league and day
 * in parallel, then merges and ranks the results and keeps them in a shared in-memory cache. All
 * network reads go through HubHttp.get with a TTL for each endpoint, and every parse failure
 * becomes an empty list instead of an exception.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.util.Log
import com.ralrizo.mertstreamtv.radio.RadioRepository
import java.net.URLEncoder
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.comparisons.compareBy
import kotlin.math.min
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

object EspnHub {

    /** HubTeam.leagues'deki lig adlarının ESPN lig yoluna eşlemesi. */
    val leagueSlugByName: Map<String, String> = mapOf(
        "Turkish Super Lig" to "soccer/tur.1",
        "English Premier League" to "soccer/eng.1",
        "Spanish La Liga" to "soccer/esp.1",
        "Italian Serie A" to "soccer/ita.1",
        "German Bundesliga" to "soccer/ger.1",
        "French Ligue 1" to "soccer/fra.1",
        "UEFA Champions League" to "soccer/uefa.champions",
        "UEFA Europa League" to "soccer/uefa.europa",
        "UEFA Europa Conference League" to "soccer/uefa.europa.conf",
        "UEFA Conference League" to "soccer/uefa.europa.conf",
        "NBA" to "basketball/nba",
        "American NBA" to "basketball/nba",
        "EuroLeague" to "basketball/euroleague",
        "Euroleague" to "basketball/euroleague",
        "EuroLeague Basketball" to "basketball/euroleague",
    )

    /**
     * Reverse of leagueSlugByName with one label per path, since several names map to the same
     * slug. parseEvents and search use it as a fallback label; for example
     * "soccer/uefa.europa.conf" always shows as "UEFA Conference League".
     */
    val leagueNameBySlug: Map<String, String> = mapOf(
        "soccer/tur.1" to "Turkish Super Lig",
        "soccer/eng.1" to "English Premier League",
        "soccer/esp.1" to "Spanish La Liga",
        "soccer/ita.1" to "Italian Serie A",
        "soccer/ger.1" to "German Bundesliga",
        "soccer/fra.1" to "French Ligue 1",
        "soccer/uefa.champions" to "UEFA Champions League",
        "soccer/uefa.europa" to "UEFA Europa League",
        "soccer/uefa.europa.conf" to "UEFA Conference League",
        "basketball/nba" to "NBA",
        "basketball/euroleague" to "EuroLeague",
    )

    /** Yaklaşan maçlar için ESPN futbol ligleri ve öncelikleri. Küçük sayı = önce gelir. */
    private val leagueSlugPriorities: List<Pair<String, Int>> = listOf(
        "uefa.champions" to 0,
        "uefa.europa" to 1,
        "uefa.europa.conf" to 2,
        "tur.1" to 3,
        "eng.1" to 4,
        "esp.1" to 5,
        "ita.1" to 6,
        "ger.1" to 7,
        "fra.1" to 8,
        "ned.1" to 9,
        "por.1" to 9,
        "uefa.nations" to 9,
        "fifa.worldq.uefa" to 9, // Dünya Kupası Avrupa elemeleri
        "bel.1" to 10,
        "sco.1" to 10,
        "tur.cup" to 10,
        "eng.fa" to 10,
        "esp.copa_del_rey" to 10,
        "ita.coppa_italia" to 10,
        "ger.dfb_pokal" to 10,
        "usa.1" to 11,
        "sau.1" to 11,
        "bra.1" to 11,
        "arg.1" to 11,
        "gre.1" to 11,
        "rus.1" to 11,
        "aut.1" to 11,
        "sui.1" to 11,
        "den.1" to 11,
        "nor.1" to 11,
        "swe.1" to 11,
        "eng.2" to 11,
        "mex.1" to 11,
        "jpn.1" to 12,
    )

    // footballUpcoming önbelleği: (zaman damgası, liste); canlı maç varsa 1 dk, yoksa 10 dk geçerli.
    @Volatile private var upcomingCache: Pair<Long, List<HubEvent>>? = null

    /** Etkinlik kimliği → görülen en düşük lig önceliği. */
    internal val eventPriority = ConcurrentHashMap<String, Int>()

    // Karşılaştırma için ad sadeleştirme: yalnız harf ve rakamlar kalır.
    private fun normalize(s: String): String = RadioRepository.normalize(s).filter { it.isLetterOrDigit() }

    /** EuroLeague sezon kodu ("2025E" biçiminde); Temmuz'dan itibaren yeni sezon sayılır. */
    private fun currentSeason(): String {
        // Uses the device's default time zone, so the season switch happens at local midnight on
        // the first of July.
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based and is compared with the JULY constant. In March 2026 the
        // month is before July, so seasonStart is 2025 and the code is "2025E". September 2025
        // also gives "2025E".
        val seasonStart = if (cal.get(Calendar.MONTH) >= Calendar.JULY) year else year - 1
        return "${seasonStart}E"
    }

    /** Kulüp nesnesindeki takım armasını çözer. */
    private fun crestUrl(json: JSONObject?): String? =
        json?.optJSONObject("images")?.optString("crest")?.takeIf { it.isNotBlank() && it != "null" }

    /**
     * Takes the href of the first entry in the logos array, else the flat logo field. The literal
     * text "null" is rejected, so an explicit JSON null never becomes a URL.
     */
    private fun logoUrl(json: JSONObject?): String? {
        if (json == null) return null
        return json.optJSONArray("logos")?.optJSONObject(0)?.optString("href")?.takeIf { it.isNotBlank() }
            ?: json.optString("logo").takeIf { it.isNotBlank() && it != "null" }
    }

    /**
     * Accepts the three shapes a score arrives in: an object carrying displayValue, a bare number,
     * or a string. For example displayValue "2" gives 2, while "-" or any other type gives null.
     */
    private fun scoreOf(json: JSONObject): Int? {
        val raw = json.opt("score")
        return when (raw) {
            is JSONObject -> raw.optString("displayValue").toIntOrNull()
            is Number -> raw.toInt()
            is String -> raw.toIntOrNull()
            else -> null
        }
    }

    /**
     * Parses a scoreboard or team-schedule body. leaguePath supplies sport as the text before the
     * slash ("soccer/eng.1" gives "soccer") and is also stored as liveLeaguePath. An exception
     * anywhere discards the whole body, including events already parsed.
     */
    private fun parseEvents(text: String, leaguePath: String): List<HubEvent> {
        return try {
            val events = JSONObject(text).optJSONArray("events") ?: return emptyList()
            val sport = leaguePath.substringBefore('/')
            val result = mutableListOf<HubEvent>()
            for (i in 0 until events.length()) {
                val ev = events.optJSONObject(i) ?: continue
                // Only the first competition of an event is read; events without competitions or
                // competitors are skipped.
                val comp = ev.optJSONArray("competitions")?.optJSONObject(0) ?: continue
                val competitors = comp.optJSONArray("competitors") ?: continue

                var home: JSONObject? = null
                var away: JSONObject? = null
                // Any competitor not tagged "home" is treated as away; with more than two
                // competitors the last one seen fills each side.
                for (k in 0 until competitors.length()) {
                    val c = competitors.getJSONObject(k)
                    if (c.optString("homeAway") == "home") home = c else away = c
                }
                // Events missing either side are dropped, so every HubEvent built below has both
                // teams.
                if (home == null || away == null) continue

                val status = comp.optJSONObject("status")
                val type = status?.optJSONObject("type")
                // finished comes only from the completed flag; live is true only when state is
                // exactly "in".
                val finished = type?.optBoolean("completed", false) ?: false
                val live = type?.optString("state") == "in"

                // Canlı maçta dakika bilgisi: önce shortDetail, yoksa displayClock.
                val liveClock = if (live)
                    // shortDetail is preferred over displayClock. Both are read only for live
                    // events, so scheduled and finished events always carry a null clock.
                    type?.optString("shortDetail")?.takeIf { it.isNotBlank() && it != "null" }
                        ?: status?.optString("displayClock")?.takeIf { it.isNotBlank() && it != "null" }
                else null

                // An event whose date fails to parse as an ISO offset date-time is skipped,
                // because later filtering and sorting depend on startTimeMillis.
                val startTime = runCatching {
                    OffsetDateTime.parse(ev.optString("date")).toInstant().toEpochMilli()
                }.getOrNull() ?: continue

                val home0 = home.optJSONObject("team")
                val away0 = away.optJSONObject("team")

                // Names are collected both from media.shortName and from each plain names array.
                // distinct() further down removes repeats and keeps first-seen order.
                val broadcasters = mutableListOf<String>()
                val broadcastsArr = comp.optJSONArray("broadcasts")
                if (broadcastsArr != null) {
                    for (b in 0 until broadcastsArr.length()) {
                        val bObj = broadcastsArr.optJSONObject(b) ?: continue
                        val shortName = bObj.optJSONObject("media")?.optString("shortName")
                            ?.takeIf { it.isNotBlank() }
                        if (shortName != null) broadcasters += shortName
                        // Ayrıca düz isim dizisi.
                        val names = bObj.optJSONArray("names")
                        if (names != null) {
                            for (n in 0 until names.length()) {
                                names.optString(n).takeIf { it.isNotBlank() }?.let { broadcasters += it }
                            }
                        }
                    }
                }

                // The espn_ prefix keeps these ids apart from the el_ EuroLeague ids. Scores are
                // set only when finished or live, so upcoming matches show no score. The league
                // label prefers the event's own league name, then leagueNameBySlug, then the raw
                // path.
                result += HubEvent(
                    id = "espn_${ev.optString("id")}",
                    home = home0?.optString("displayName") ?: "",
                    away = away0?.optString("displayName") ?: "",
                    homeId = home0?.optString("id"),
                    awayId = away0?.optString("id"),
                    homeBadge = logoUrl(home0),
                    awayBadge = logoUrl(away0),
                    homeScore = if (finished || live) scoreOf(home) else null,
                    awayScore = if (finished || live) scoreOf(away) else null,
                    league = ev.optJSONObject("league")?.optString("name")?.takeIf { it.isNotBlank() && it != "null" }
                        ?: leagueNameBySlug[leaguePath] ?: leaguePath,
                    startMillis = startTime,
                    venue = comp.optJSONObject("venue")?.optString("fullName")?.takeIf { it.isNotBlank() },
                    sport = sport,
                    finished = finished,
                    broadcasters = broadcasters.distinct(),
                    espnPath = leaguePath,
                    live = live,
                    statusText = liveClock,
                )
            }
            result
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * Compares normalized names. The candidates are team.name plus each comma-separated alt name,
     * and any shorter than 3 characters after normalization are discarded.
     */
    private fun matchesTeam(displayName: String, team: HubTeam): Boolean {
        val target = normalize(displayName)
        val candidates = (listOfNotNull(team.name) + (team.alt?.split(',') ?: emptyList()))
            .map { normalize(it) }
            .filter { it.length >= 3 }
        // A 3–4 character candidate must equal the target exactly. When both are at least 5
        // characters, containment either way is enough, so an 11-character candidate matches a
        // 13-character target that contains it.
        return candidates.any { c ->
            // Kısa adlar tesadüfi içerme ile eşleşmesin: kısaysa tam eşitlik ara.
            c == target || (c.length >= 5 && target.length >= 5 && (c.contains(target) || target.contains(c)))
        }
    }

    /** Öncelikli liglerin bitmemiş (yaklaşan ve canlı) futbol maçları; lig önceliği ve başlama saatine göre sıralı. */
    suspend fun footballUpcoming(): List<HubEvent> {
        // Önbellek: kısa TTL (canlı skor yansısın), boş listeler önbelleklenmez.
        upcomingCache?.let { (ts, list) ->
            val hasLive = list.any { it.live }
            // The TTL is checked on read: 60,000 ms when any cached event is live, otherwise
            // 600,000 ms. An expired cache falls through to a full refetch.
            val ttl = if (hasLive) 60_000L else 10L * 60_000
            if (System.currentTimeMillis() - ts < ttl) return list
        }
        // Days are counted in UTC, so near midnight "today" can differ from the user's local date.
        val today = LocalDate.now(ZoneOffset.UTC)
        val now = System.currentTimeMillis()
        val results: List<Pair<Int, HubEvent>> = coroutineScope {
            // Thirteen slugs have priority 9 or less and get 11 days each (0..10 inclusive). The
            // other 21 get 3 days, so one refresh launches 206 requests.
            leagueSlugPriorities.flatMap { (slug, prio) ->
                // Üst liglerde bugünden itibaren 10 gün ileriye, diğerlerinde 2 gün ileriye bak.
                val dayOffsets = if (prio <= 9) 0..10 else 0..2

                // All requests run concurrently inside coroutineScope, and awaitAll returns their
                // lists in launch order: by slug in list order, then by day.
                dayOffsets.map { offset ->
                    async {
                        val leaguePath = "soccer/$slug"
                        // BASIC_ISO_DATE formats as yyyyMMdd, e.g. 20250301, which is the form
                        // placed in the dates parameter.
                        val date = today.plusDays(offset.toLong()).format(DateTimeFormatter.BASIC_ISO_DATE)
                        val url = "https://site.api.espn.com/apis/site/v2/sports/$leaguePath/scoreboard" +
                            "?dates=$date&limit=100"
                        // Today's board is cached for 1 minute so live scores refresh; later days
                        // are cached for 10 minutes.
                        val ttl = if (offset == 0) 60_000L else 600_000L
                        val body = HubHttp.get(url, ttlMillis = ttl, forceRefresh = false)
                            ?: return@async emptyList()
                        // ESPN'in döndürdüğü lig adı varsa etkinliklere onu yaz.
                        val apiLeagueName = try {
                            // The league name is parsed separately from the events. Failure here
                            // leaves each event's own label from parseEvents.
                            JSONObject(body).optJSONArray("leagues")?.optJSONObject(0)
                                ?.optString("name")?.takeIf { it.isNotBlank() && it != "null" }
                        } catch (_: Exception) {
                            null
                        }
                        // Each event is paired with its slug's priority, and the priority drives
                        // the ranking below.
                        parseEvents(body, leaguePath).map { ev ->
                            prio to if (apiLeagueName != null) ev.copy(league = apiLeagueName) else ev
                        }
                    }
                }
            }
                .awaitAll()
                .flatten()
        }
        // eventPriority lives across calls and only ever lowers a stored value: with no entry the
        // comparison baseline is 99, so an id seen at priorities 10 and 3 ends at 3.
        results.forEach { (p, ev) -> eventPriority[ev.id] = min(p, eventPriority[ev.id] ?: 99) }
        // Drops finished events and those that started more than 3 × 3,600,000 ms (3 hours) before
        // the fetch. distinctBy keeps the first copy, which comes from the earliest slug in the
        // priority list. Sorting is by priority, then start time, so a 21:00 Champions League
        // match ranks above a 15:00 Premier League match.
        val merged = results
            .filter { (_, ev) -> !ev.finished && ev.startMillis > now - 3 * 3_600_000L }
            .distinctBy { it.second.id }
            .sortedWith(compareBy({ it.first }, { it.second.startMillis }))
            .map { it.second }
        // The timestamp is taken after all fetches finish. An empty result keeps the previous
        // cache in place.
        if (merged.isNotEmpty()) upcomingCache = System.currentTimeMillis() to merged // boş liste önbelleklenmesin
        return merged
    }

    /** Takımın ESPN kimliğini önce ESPN aramasıyla, sonra liglerinin takım listelerinde bulmaya çalışır. */
    suspend fun resolve(team: HubTeam): HubTeam {
        // Ids starting with "espn:" come from search, so such teams and teams that already have an
        // ESPN id and paths are returned unchanged.
        if (team.id.startsWith("espn:") || (team.espnId != null && team.espnPaths.isNotEmpty())) return team
        // Önce ESPN takım aramasını dene; takımın spor dalı biliniyorsa aynı dal olmalı.
        val searched = search(team.name.orEmpty())
        // Takes the first search hit whose name passes matchesTeam. When the team's sport is
        // known, the hit's sport must also agree after HubSport.normalizeSport.
        val found = searched.firstOrNull { r -> matchesTeam(r.name.orEmpty(), team) && (team.sport.isNullOrBlank() || HubSport.normalizeSport(team.sport) == HubSport.normalizeSport(r.sport)) }
        Log.d("HubEspn", "resolve ${team.name}: ESPN arama -> ${found?.espnId}")
        // Existing badge and color1 win; the search hit only fills values that are missing.
        if (found != null) return team.copy(badge = team.badge ?: found.badge, color1 = team.color1 ?: found.color1, espnId = found.espnId, espnPaths = found.espnPaths)
        // Fallback path: league names without a mapping are dropped, and aliases such as "NBA" and
        // "American NBA" collapse to one path.
        val paths = team.leagues.mapNotNull { leagueSlugByName[it] }.distinct()
        if (paths.isEmpty()) return team
        // Leagues are tried in order and the first name match wins. espnPaths receives all mapped
        // paths, not only the one that matched.
        for (path in paths) {
            val match = teams(path).firstOrNull { matchesTeam(it.displayName, team) }
            if (match != null) return team.copy(espnId = match.id, espnPaths = paths)
        }
        return team
    }

    /** EuroLeague API'sinden takımın maç programı ve skorları. */
    private suspend fun euroLeagueSchedule(teamCode: String): List<HubEvent> {
        // Fetches one season's games (limit 500), cached for an hour (3,600,000 ms), and filters
        // them locally by club code.
        val season = currentSeason()
        val url = "https://api-live.euroleague.net/v2/competitions/E/seasons/$season/games?limit=500"
        val body = HubHttp.get(url, ttlMillis = 1 * 3_600_000L, forceRefresh = false) ?: return emptyList()
        return try {
            // getJSONArray throws when data is absent, and the catch turns that into an empty
            // list.
            val data = JSONObject(body).getJSONArray("data")
            val result = mutableListOf<HubEvent>()
            for (i in 0 until data.length()) {
                val g = data.getJSONObject(i)
                val local = g.optJSONObject("local") ?: continue
                val road = g.optJSONObject("road") ?: continue
                val localClub = local.optJSONObject("club")
                val roadClub = road.optJSONObject("club")
                // Keeps a game only when either side's club code equals teamCode. Here teamCode is
                // a EuroLeague club code, the id that euroLeagueTeams supplies.
                if (localClub?.optString("code") != teamCode && roadClub?.optString("code") != teamCode) continue

                // Instant.parse accepts only instant strings in UTC form; games whose utcDate
                // fails to parse are skipped.
                val startTime = runCatching {
                    Instant.parse(g.optString("utcDate")).toEpochMilli()
                }.getOrNull() ?: continue
                val played = g.optBoolean("played", false)

                // The id joins gameCode and round under the el_ prefix. Scores are set only for
                // played games, and optInt turns a missing score into 0.
                result += HubEvent(
                    id = "el_${g.optString("gameCode")}_${g.optInt("round")}",
                    home = localClub?.optString("name") ?: "",
                    away = roadClub?.optString("name") ?: "",
                    homeId = localClub?.optString("code"),
                    awayId = roadClub?.optString("code"),
                    homeBadge = crestUrl(localClub),
                    awayBadge = crestUrl(roadClub),
                    homeScore = if (played) local.optInt("score") else null,
                    awayScore = if (played) road.optInt("score") else null,
                    league = "EuroLeague",
                    startMillis = startTime,
                    venue = g.optJSONObject("venue")?.optString("name")?.takeIf { it.isNotBlank() && it != "null" },
                    sport = "basketball",
                    finished = played,
                    broadcasters = emptyList(),
                )
            }
            result
        } catch (_: Exception) {
            emptyList()
        }
    }

    private suspend fun euroLeagueTeams(): List<EspnTeam> {
        val season = currentSeason()
        // The club list is cached for 7 days (7 × 86,400,000 ms). The club code becomes the
        // EspnTeam id so schedule can filter by it, and both colors are null.
        val body = HubHttp.get("https://api-live.euroleague.net/v2/competitions/E/seasons/$season/clubs?limit=40", ttlMillis = 7 * 86_400_000L, forceRefresh = false) ?: return emptyList()
        return try {
            val data = JSONObject(body).getJSONArray("data")
            (0 until data.length()).mapNotNull { i ->
                val c = data.getJSONObject(i)
                val code = c.optString("code").takeIf { it.isNotBlank() } ?: return@mapNotNull null
                EspnTeam(code, c.optString("name"), null, null, crestUrl(c))
            }
        } catch (_: Exception) { emptyList() }
    }

    /** Takımın geçmiş + yaklaşan maçları. */
    suspend fun schedule(leaguePath: String, espnTeamId: String): List<HubEvent> {
        // EuroLeague uses its own API; in that case espnTeamId carries a club code.
        if (leaguePath == "basketball/euroleague") return euroLeagueSchedule(espnTeamId)
        // The past and fixture requests run one after the other, each cached for 3 minutes. A null
        // body from either adds no events instead of failing the call.
        val past = HubHttp.get(
            "https://site.api.espn.com/apis/site/v2/sports/$leaguePath/teams/$espnTeamId/schedule",
            ttlMillis = 180_000L,
            forceRefresh = false,
        )
        // Yaklaşan maçlar "fixture=true" ile gelir; ikisini birleştir.
        val fixture = HubHttp.get(
            "https://site.api.espn.com/apis/site/v2/sports/$leaguePath/teams/$espnTeamId/schedule?fixture=true",
            ttlMillis = 180_000L,
            forceRefresh = false,
        )
        val pastEvents = if (past != null) parseEvents(past, leaguePath) else emptyList()
        val upcomingEvents = if (fixture != null) parseEvents(fixture, leaguePath) else emptyList()
        Log.d("HubEspn", "schedule $leaguePath/$espnTeamId: past=${pastEvents.size} future=${upcomingEvents.size}")
        // Past events come first, so distinctBy keeps the past-feed copy of an event that appears
        // in both lists.
        return (pastEvents + upcomingEvents).distinctBy { it.id }
    }

    /** ESPN takım araması. */
    suspend fun search(query: String): List<HubTeam> {
        val q = query.trim()
        // Queries shorter than 2 characters after trimming return empty without any network
        // request.
        if (q.length < 2) return emptyList()
        val url = "https://site.web.api.espn.com/apis/common/v3/search" +
            "?query=${URLEncoder.encode(q, "UTF-8")}&limit=20&type=team"
        // Results are cached for 7 days for each distinct query URL.
        val body = HubHttp.get(url, ttlMillis = 7 * 86_400_000L, forceRefresh = false) ?: return emptyList()
        return try {
            val items = JSONObject(body).optJSONArray("items") ?: return emptyList()
            (0 until items.length()).mapNotNull { i ->
                val item = items.optJSONObject(i) ?: return@mapNotNull null
                val id = item.optString("id").takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val name = item.optString("displayName").takeIf { it.isNotBlank() } ?: return@mapNotNull null
                // An item lacking an id, name, sport or league slug is dropped. defaultLeagueSlug
                // is preferred over league.
                val sport = item.optString("sport").takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val leagueSlug = item.optString("defaultLeagueSlug").takeIf { it.isNotBlank() }
                    ?: item.optString("league").takeIf { it.isNotBlank() }
                    ?: return@mapNotNull null
                // For example sport "soccer" and slug "eng.1" give the path "soccer/eng.1". The
                // team id then has the form "espn:soccer/eng.1:<id>", and that "espn:" prefix is
                // what resolve checks.
                val leaguePath = "$sport/$leagueSlug"
                val logo = item.optJSONArray("logos")?.optJSONObject(0)?.optString("href")
                    ?.takeIf { it.isNotBlank() }
                // The API gives hex colors without a leading '#', so one is prepended; teams()
                // applies the same rule.
                val color = item.optString("color").takeIf { it.isNotBlank() }?.let { "#$it" }
                // "soccer" becomes "Soccer". resolve compares sports through normalizeSport, so
                // the case difference does not affect matching.
                val sportName = sport.replaceFirstChar { it.uppercase() }
                // The positional null fills whichever HubTeam parameter follows color1.
                HubTeam(
                    id = "espn:$leaguePath:$id",
                    name = name,
                    badge = logo,
                    league = leagueNameBySlug[leaguePath] ?: leagueSlug,
                    sport = sportName,
                    color1 = color,
                    null,
                    leagues = emptyList(),
                    alt = null,
                    espnId = id,
                    espnPaths = listOf(leaguePath),
                )
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    /** Takımın ESPN ana rengini ligin takım listesinden getirir. */
    suspend fun teamColor(leaguePath: String, espnTeamId: String): String? =
        teams(leaguePath).firstOrNull { it.id == espnTeamId }?.color

    /** Bir ligin tüm takımları. */
    suspend fun teams(leaguePath: String): List<EspnTeam> {
        // EuroLeague is routed to its club API, so callers get club codes as ids for that league.
        if (leaguePath == "basketball/euroleague") return euroLeagueTeams()
        // Team lists change rarely and are cached for 30 days (30 × 86,400,000 ms).
        val body = HubHttp.get(
            "https://site.api.espn.com/apis/site/v2/sports/$leaguePath/teams",
            ttlMillis = 30L * 86_400_000L,
            forceRefresh = false,
        ) ?: return emptyList()
        val raw = try {
            // Expects sports[0].leagues[0].teams. A missing level throws, and the catch returns an
            // empty list.
            val arr = JSONObject(body).getJSONArray("sports").getJSONObject(0)
                .getJSONArray("leagues").getJSONObject(0).getJSONArray("teams")
            (0 until arr.length()).mapNotNull { i ->
                val team = arr.getJSONObject(i).optJSONObject("team") ?: return@mapNotNull null
                // optString yields an empty id when the field is missing; such teams are removed
                // before returning.
                val id = team.optString("id")
                val name = team.optString("displayName")
                val color = team.optString("color").takeIf { it.isNotBlank() }?.let { "#$it" }
                val alt = team.optString("alternateColor").takeIf { it.isNotBlank() }?.let { "#$it" }
                val logo = team.optJSONArray("logos")?.optJSONObject(0)
                    ?.optString("href")
                    ?.takeIf { it.isNotBlank() }
                EspnTeam(id, name, color, alt, logo)
            }
        } catch (_: Exception) { return emptyList() }
        val result = raw.filter { it.id.isNotBlank() }
        return result
    }

    /**
     * A plain holder. For EuroLeague teams the id is a club code and both colors are null.
     */
    class EspnTeam(val id: String, val displayName: String, val color: String?, val alternateColor: String?, val logoUrl: String?)
}
