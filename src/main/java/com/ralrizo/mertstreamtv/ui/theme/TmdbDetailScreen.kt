/*
 * Detail page of a TMDB trending or discover entry: backdrop, poster, title, date, score and
 * overview as the entry carries them. The search button looks the title up in the user's own
 * lists through onSearch.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.TmdbResult

@Composable
fun TmdbDetailScreen(result: TmdbResult, fromDiscover: Boolean, onBack: () -> Unit, onSearch: (String) -> Unit) {
    BackHandler(onBack = onBack)
    val title = result.title ?: result.name ?: result.originalTitle ?: result.originalName ?: ""
    val date = result.releaseDate ?: result.firstAirDate
    val searchFocus = remember { FocusRequester() }
    LaunchedEffect(result) { runCatching { searchFocus.requestFocus() } }
    Box(modifier = Modifier.fillMaxSize().background(BgPrimary)) {
        AsyncImage(
            result.backdropPath?.let { "https://image.tmdb.org/t/p/w1280$it" }, null,
            modifier = Modifier.fillMaxSize().alpha(if (fromDiscover) 0.25f else 0.35f),
            contentScale = ContentScale.Crop
        )
        Row(modifier = Modifier.padding(32.dp)) {
            AsyncImage(
                result.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" }, title,
                modifier = Modifier.width(200.dp).height(300.dp).clip(RoundedCornerShape(12.dp)).background(BgSurface),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(28.dp))
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(title, color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                val facts = listOfNotNull(date?.take(4), result.voteAverage?.let { "★ %.1f".format(it) })
                if (facts.isNotEmpty()) Text(facts.joinToString("  ·  "), color = Color.LightGray, fontSize = 14.sp)
                result.overview?.takeIf { it.isNotBlank() }?.let { Text(it, color = Color.White.copy(alpha = 0.85f), fontSize = 15.sp, maxLines = 8) }
                TmdbActionButton(AppStrings.composeString(R.string.action_search), { onSearch(title) }, Modifier.focusRequester(searchFocus))
            }
        }
    }
}

/** The detail's action: a search for the title among the playlist's items. */
@Composable
fun TmdbActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(containerColor = AccentColor),
        modifier = modifier
    ) {
        Icon(Icons.Filled.Search, null)
        Text(text)
    }
}
