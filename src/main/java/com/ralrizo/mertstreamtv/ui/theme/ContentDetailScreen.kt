/*
 * Detail page of a movie or a series. The fields handed in (title, poster, plot, rating) show at
 * once; the provider's info replaces them when it arrives. A movie gets a play button, a series its
 * seasons as chips and the chosen season's episodes. Cast names open search (not in kids mode,
 * where the caller ignores it), and other items of the same category open in place through
 * onRelated. Playing records the item in history (and, for a series, the last episode) and hands
 * the caller the stream URL, title, container extension, episode list, episode index and type.
 */
package com.ralrizo.mertstreamtv.ui.theme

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
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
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
    var detail by remember(contentId, contentType) { mutableStateOf<ContentDetailResponse?>(null) }
    var loading by remember(contentId, contentType) { mutableStateOf(true) }
    var related by remember(contentId, contentType) { mutableStateOf<List<LiveStream>>(emptyList()) }
    var selectedSeason by remember(contentId, contentType) { mutableStateOf<String?>(null) }
    var isFavorite by remember(contentId) { mutableStateOf(PrefsHelper.isFavorite(context, contentId.toString())) }
    val playFocus = remember { FocusRequester() }

    LaunchedEffect(url, user, contentId, contentType) {
        loading = true
        val loaded = loadContentDetail(url, user, pass, contentType, contentId)
        detail = loaded
        selectedSeason = loaded?.episodes?.keys?.sortedBy { it.toIntOrNull() ?: Int.MAX_VALUE }?.firstOrNull()
        loading = false
        val categoryId = loaded?.movieData?.categoryId
        if (categoryId != null) {
            related = runCatching {
                withContext(Dispatchers.IO) { fetchPage(url, user, contentType, pass, categoryId, null, null) }
            }.getOrDefault(emptyList()).filter { (it.streamId ?: it.seriesId) != contentId }.take(15)
        }
        retryFocus(playFocus)
    }

    val info = detail?.info
    val shownTitle = info?.name ?: detail?.movieData?.name ?: title ?: ""
    val shownPoster = info?.movieImage ?: info?.cover ?: poster
    val shownPlot = info?.plot ?: plot
    val shownRating = info?.rating ?: rating
    val extension = detail?.movieData?.containerExtension

    fun play(streamId: String, ext: String?, name: String, episodes: List<Episode>?, index: Int) {
        PrefsHelper.addToHistory(context, RecentItem(contentId.toString(), shownTitle, shownPoster ?: "", contentType), null)
        val episode = episodes?.getOrNull(index)
        if (episode != null) {
            PrefsHelper.saveLastEpisode(context, contentId.toString(), episode.id, episode.title, ext ?: "mp4", episode.season ?: 1, episode.episodeNum?.toIntOrNull() ?: 0)
        }
        val kind = if (contentType == "series") "series" else "movie"
        onPlay(MediaServer.playUrl(context, url, user, pass, kind, streamId, ext), name, ext, episodes, index, contentType)
    }

    Box(modifier = Modifier.fillMaxSize().background(BgPrimary)) {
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
                        val facts = listOfNotNull(info?.releasedate, info?.genre, info?.duration, shownRating?.let { "★ $it" })
                            .filter { it.isNotBlank() }
                        if (facts.isNotEmpty()) Text(facts.joinToString("  ·  "), color = Color.LightGray, fontSize = 14.sp)
                        if (!shownPlot.isNullOrBlank()) Text(shownPlot, color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp, maxLines = 6)
                        if (!info?.director.isNullOrBlank()) Text(info?.director ?: "", color = Color.Gray, fontSize = 13.sp)
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            if (contentType != "series") {
                                Button(
                                    onClick = { play(contentId.toString(), extension, shownTitle, null, 0) },
                                    colors = ButtonDefaults.buttonColors(containerColor = AccentColor),
                                    modifier = Modifier.focusRequester(playFocus)
                                ) {
                                    Icon(Icons.Filled.PlayArrow, null)
                                    Text(AppStrings.composeString(R.string.play))
                                }
                            }
                            OutlinedButton(
                                onClick = {
                                    PrefsHelper.toggleFavorite(context, RecentItem(contentId.toString(), shownTitle, shownPoster ?: "", contentType))
                                    isFavorite = PrefsHelper.isFavorite(context, contentId.toString())
                                },
                                modifier = if (contentType == "series") Modifier.focusRequester(playFocus) else Modifier
                            ) {
                                Icon(if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, null, tint = AccentColor)
                                Text(AppStrings.composeString(if (isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites), color = Color.White)
                            }
                        }
                    }
                }
            }
            if (loading) {
                item(key = "loading") { CircularProgressIndicator(color = AccentColor) }
            }
            val cast = info?.cast?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
            if (cast.isNotEmpty() && !isKidsMode) {
                item(key = "cast") {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(cast) { name -> DetailChip(name, false) { onSearch(name) } }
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
                        play(episode.id, episode.extension, episode.title, episodes, index)
                    }
                }
            }
            if (related.isNotEmpty()) {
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
internal suspend fun loadContentDetail(url: String, user: String, pass: String, type: String, id: Int): ContentDetailResponse? =
    runCatching {
        withContext(Dispatchers.IO) {
            val api = RetrofitClient.createApi(url, user)
            if (type == "series") api.getSeriesInfo(user, pass, id) else api.getVodInfo(user, pass, id)
        }
    }.getOrNull()

@Composable
private fun DetailChip(text: String, selected: Boolean, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        colors = ButtonDefaults.outlinedButtonColors(containerColor = if (selected) AccentColor else Color.Transparent),
        modifier = Modifier.size(width = 140.dp, height = 44.dp)
    ) {
        Text(text, color = Color.White, maxLines = 1, fontSize = 13.sp)
    }
}
