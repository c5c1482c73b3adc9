/*
 * Detail page of a movie or a series. The fields handed in (title, poster, plot, rating) show at
 * once; ContentDetailLoader then loads the provider's info, TMDB's (title, score, overview, year,
 * trailer, run time, genres, seasons) and the related titles of the same category together, and
 * FetchContentDetails the TMDB cast, while RatingsService gives the IMDb score. A movie gets a
 * play button and its cast, a series its seasons as chips and the chosen season's episodes. Cast names open
 * search (not in kids mode, where the caller ignores it), and related titles open in place
 * through onRelated. Playing records the item in history (and, for a series, the last episode)
 * and hands the caller the stream URL (a playlist entry's own URL when it has one), title,
 * container extension, episode list, episode index and type.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button as TvButton
import androidx.tv.material3.ButtonDefaults as TvButtonDefaults
import androidx.tv.material3.Text as TvText
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.MediaServer
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import com.ralrizo.mertstreamtv.subtitles.TraktTitle
import com.ralrizo.mertstreamtv.ratings.RatingsService
import com.ralrizo.mertstreamtv.model.TmdbCast
import androidx.compose.ui.graphics.Shape

@Composable
fun ContentDetailScreen(
    url: String,
    user: String,
    pass: String,
    contentId: Int,
    title: String?,
    contentType: String,
    poster: String?,
    plot: String?,
    rating: String?,
    isKidsMode: Boolean,
    onBack: () -> Unit,
    onRelated: (Int, String?, String?, String?, String?) -> Unit,
    onSearch: (String) -> Unit,
    onPlay: (String, String, String?, List<Episode>?, Int, String) -> Unit
) {
    val context = LocalContext.current
    BackHandler(onBack = onBack)
    val key = contentId to contentType
    val detailState = remember(key) { mutableStateOf<ContentDetailResponse?>(null) }
    val loadingState = remember(key) { mutableStateOf(true) }
    val tmdbTitle = remember(key) { mutableStateOf<String?>(null) }
    val voteAverage = remember(key) { mutableStateOf<Double?>(null) }
    val overview = remember(key) { mutableStateOf<String?>(null) }
    val year = remember(key) { mutableStateOf<String?>(null) }
    val trailerKey = remember(key) { mutableStateOf<String?>(null) }
    val runtime = remember(key) { mutableStateOf<String?>(null) }
    val genres = remember(key) { mutableStateOf<List<String>?>(null) }
    val seasonCount = remember(key) { mutableStateOf<Int?>(null) }
    val relatedState = remember(key) { mutableStateOf<List<SearchResult>?>(null) }
    val tmdbCast = remember(key) { mutableStateOf<List<TmdbCast>?>(null) }
    val ratings = remember(key) { mutableStateOf<RatingsService.Ratings?>(null) }
    var selectedSeason by remember(key) { mutableStateOf<String?>(null) }
    var isFavorite by remember(contentId) { mutableStateOf(PrefsHelper.isFavorite(context, contentId.toString())) }
    val playFocus = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    val actorPending = remember { mutableStateOf(false) }
    val actorError = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(actorError.value) { actorError.value?.let { AppToast.showToast(context, it, 0) } }
    // TMDB and Cinemeta are searched by the plain name of the item loaded here (a home row hands in
    // only a type and an id, so the title held may be another item's), without language tags or year.
    fun searchName(loaded: ContentDetailResponse?) = TraktTitle.splitTitleAndYear(loaded?.info?.name ?: loaded?.movieData?.name ?: title.orEmpty()).first
    val searchTitle = if (loadingState.value) "" else searchName(detailState.value)

    LaunchedEffect(url, user, contentId, contentType) {
        loadContentDetail(
            contentId, loadingState, url, user, contentType, pass, searchName(fetchContentDetail(url, user, contentType, pass, contentId)), detailState,
            tmdbTitle, voteAverage, overview, year, trailerKey, runtime, genres, seasonCount, relatedState
        )
        selectedSeason = detailState.value?.episodes?.keys?.sortedBy { it.toIntOrNull() ?: Int.MAX_VALUE }?.firstOrNull()
    }
    LaunchedEffect(searchTitle, contentType) {
        if (searchTitle.isBlank()) return@LaunchedEffect
        launch { fetchRatings(context, contentType, searchTitle, ratings) }
        if (!isKidsMode) tmdbCast.value = fetchContentDetails(contentType, searchTitle)?.third?.first
    }
    // The play button (the favourite button of a series) takes focus once the list has placed it,
    // and again while the screen has none: the screen that opened this one drops focus when its
    // exit ends, and the first attempt comes before the list's first layout.
    var screenHasFocus by remember { mutableStateOf(false) }
    LaunchedEffect(key, loadingState.value) {
        repeat(40) {
            if (!screenHasFocus) runCatching { playFocus.requestFocus() }
            delay(50)
        }
    }

    val detail = detailState.value
    val loading = loadingState.value
    val info = detail?.info
    val shownTitle = info?.name ?: detail?.movieData?.name ?: title ?: tmdbTitle.value ?: ""
    val shownPoster = info?.movieImage ?: info?.cover ?: poster
    val shownPlot = (info?.plot ?: plot)?.takeIf { it.isNotBlank() } ?: overview.value
    val shownRating = info?.rating ?: rating
    val extension = detail?.movieData?.containerExtension
    val related = relatedState.value.orEmpty().filter { (it.streamId ?: it.seriesId) != contentId }.take(15)

    fun play(streamId: String, ext: String?, name: String, episodes: List<Episode>?, index: Int) {
        PrefsHelper.addToHistory(context, RecentItem(contentId.toString(), shownTitle, shownPoster ?: "", contentType), null)
        val episode = episodes?.getOrNull(index)
        if (episode != null) {
            PrefsHelper.saveLastEpisode(context, contentId.toString(), episode.id, episode.title, ext ?: "mp4", episode.season ?: 1, episode.episodeNum?.toIntOrNull() ?: 0)
        }
        // A live channel or radio station (a search or recently added result) plays its live stream, as the channel list plays it.
        val kind = if (contentType == "series" || contentType == "live") contentType else "movie"
        // An M3U playlist's movie or episode carries its own URL; provider items are built from the account.
        val own = (if (episode == null) detail?.movieData?.customUrl else episode.customUrl)?.takeIf { it.isNotEmpty() }
        onPlay(own ?: MediaServer.playUrl(context, url, user, pass, kind, streamId, if (kind == "live") PrefsHelper.getLiveStreamExtension() else ext), name, ext, episodes, index, contentType)
    }

    Box(modifier = Modifier.fillMaxSize().background(BgPrimary).onFocusChanged { screenHasFocus = it.hasFocus }) {
        LazyColumn(modifier = Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            item(key = "main_info") {
                Row {
                    AsyncImage(
                        shownPoster, shownTitle,
                        modifier = Modifier.width(180.dp).height(270.dp).clip(RoundedCornerShape(12.dp)).background(BgSurface),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(Modifier.width(24.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(shownTitle, color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                        val seasons = seasonCount.value?.let { AppStrings.get(R.string.content_detail_seasons, it) }
                        val facts = listOfNotNull(
                            info?.releasedate ?: year.value, (info?.genre ?: genres.value?.joinToString(", ")), info?.duration ?: runtime.value,
                            seasons, shownRating?.takeIf { it.isNotBlank() }?.let { "★ $it" }
                        ).filter { it.isNotBlank() }
                        if (facts.isNotEmpty()) Text(facts.joinToString("  ·  "), color = Color.LightGray, fontSize = 14.sp)
                        val scores = listOfNotNull(
                            ratings.value?.imdb?.let { "IMDb %.1f".format(Locale.US, it) },
                            voteAverage.value?.takeIf { it > 0 }?.let { "TMDB %.1f".format(Locale.US, it) }
                        )
                        if (scores.isNotEmpty()) DetailLabel(scores.joinToString("   "), Color(0xFFF5C518))
                        if (!shownPlot.isNullOrBlank()) Text(shownPlot, color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp, maxLines = 6)
                        if (!info?.director.isNullOrBlank()) Text(info?.director ?: "", color = Color.Gray, fontSize = 13.sp)
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            if (contentType != "series") {
                                TvButton(
                                    onClick = { play(contentId.toString(), extension, shownTitle, null, 0) },
                                    colors = TvButtonDefaults.colors(containerColor = AccentColor, contentColor = Color.Black, focusedContainerColor = Color.White, focusedContentColor = Color.Black),
                                    modifier = Modifier.focusRequester(playFocus),
                                    content = playButtonContent
                                )
                            }
                            val trailer = trailerKey.value
                            if (trailer != null) {
                                TvButton(onClick = { openTrailer(context, trailer) }, colors = secondaryButtonColors(), content = ContentDetailLambda1.content)
                            }
                            TvButton(
                                onClick = {
                                    PrefsHelper.toggleFavorite(context, RecentItem(contentId.toString(), shownTitle, shownPoster ?: "", contentType))
                                    isFavorite = PrefsHelper.isFavorite(context, contentId.toString())
                                },
                                colors = secondaryButtonColors(),
                                modifier = if (contentType == "series") Modifier.focusRequester(playFocus) else Modifier
                            ) {
                                Icon(if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, null, tint = AccentColor)
                                Spacer(Modifier.width(6.dp))
                                TvText(AppStrings.composeString(if (isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites))
                            }
                        }
                    }
                }
            }
            // A movie's cast: TMDB's, else the provider's list of names; a placeholder row while both are
            // loading (a series shows its seasons instead). A provider name goes to search as it is, a
            // TMDB name after TMDB knows the person.
            val tmdbNames = tmdbCast.value?.mapNotNull { it.name }?.takeIf { it.isNotEmpty() }
            val cast = if (contentType == "series") emptyList() else tmdbNames ?: info?.cast?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
            val onActor = ActorClickHandler(tmdbNames == null, onSearch, scope, actorPending, actorError)
            if (!isKidsMode && contentType != "series" && cast.isEmpty() && loading) {
                item(key = "cast_shimmer", content = shimmerPlaceholderItem)
            }
            if (cast.isNotEmpty() && !isKidsMode) {
                item(key = "cast") {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(cast) { name -> DetailChip(name, false) { if (!actorPending.value) onActor(name) } }
                    }
                }
            }
            val seasons = detail?.episodes?.keys?.sortedBy { it.toIntOrNull() ?: Int.MAX_VALUE }.orEmpty()
            if (contentType == "series" && seasons.isNotEmpty()) {
                item(key = "seasons") {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(seasons) { season -> DetailChip("S$season", season == selectedSeason) { selectedSeason = season } }
                    }
                }
                val episodes = detail?.episodes?.get(selectedSeason).orEmpty()
                item(key = "episodes_title") {
                    Text(AppStrings.composeString(R.string.episode_list_title), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                }
                items(episodes.size, key = { "episode_${episodes[it].id}" }) { index ->
                    val episode = episodes[index]
                    DashboardRow("${episode.episodeNum ?: index + 1}. ${episode.title}", false) {
                        // The player takes the series name as its title and the episode's own title from the list.
                        play(episode.id, episode.extension, shownTitle, episodes, index)
                    }
                }
            }
            if (related.isNotEmpty()) {
                item(key = "related_title", content = sectionHeaderItem)
                item(key = "related") {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        items(related) { stream ->
                            PosterTile(stream.name ?: "", stream.streamIcon ?: stream.cover, false, Modifier.width(120.dp)) {
                                onRelated(stream.streamId ?: stream.seriesId ?: 0, stream.name, stream.streamIcon ?: stream.cover, stream.plot, stream.rating)
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The provider's info on a movie (vod) or a series; null when it can't be had. */
internal suspend fun fetchContentDetail(host: String, username: String, contentType: String, password: String, contentId: Int): ContentDetailResponse? =
    runCatching {
        withContext(Dispatchers.IO) {
            val api = RetrofitClient.createApi(host, username)
            if (contentType == "series") api.getSeriesInfo(username, password, contentId) else api.getVodInfo(username, password, contentId)
        }
    }.getOrNull()

/** A translucent button that turns white with dark text while it has focus. */
@Composable
private fun secondaryButtonColors() =
    TvButtonDefaults.colors(containerColor = Color.White.copy(alpha = 0.1f), contentColor = Color.White, focusedContainerColor = Color.White, focusedContentColor = Color.Black)

/** Opens a YouTube trailer in whatever app views the watch page; a toast when none can. */
private fun openTrailer(context: Context, videoId: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId")))
    } catch (e: Exception) {
        AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.trailer_open_failed), 0)
    }
}

/** A bold one-line label of the detail page in its own colour (the scores line). */
@Composable
@JvmName("DetailLabel")
fun DetailLabel(text: String, color: Color) {
    Text(text, color = color, fontSize = 14.sp, fontWeight = FontWeight.Bold)
}

/** A plain rounded block standing in for content that is still loading. */
@Composable
internal fun ShimmerPlaceholder(modifier: Modifier, shape: Shape = RoundedCornerShape(6.dp)) {
    Box(modifier.clip(shape).background(Color.White.copy(alpha = 0.08f)))
}

@Composable
private fun DetailChip(text: String, selected: Boolean, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        colors = ButtonDefaults.outlinedButtonColors(containerColor = if (selected) AccentColor else Color.Transparent),
        modifier = Modifier.size(width = 140.dp, height = 44.dp)
    ) {
        Text(text, color = if (selected) Color(0xFF141414) else Color.White, maxLines = 1, fontSize = 13.sp)
    }
}
