package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.EpgListing
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.TmdbCast
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Side panel over the player, drawn by SmartContextPanelContent: for a title its rating, director,
 * plot, cast and similar titles, for a channel its guide listings from the live player model. Back
 * or left closes it through onClose; down and up step through the title's tabs (details, then cast
 * and similar titles when it has them), left and right move along the tab's row, and OK plays the
 * chosen similar title through onStreamSelected. The content has no favourite entry, so
 * onFavorite is not called.
 */
@Composable
fun SmartContextPanel(
    visible: Boolean,
    contentType: SmartPanelContentType,
    onClose: () -> Unit,
    modifier: Modifier,
    data: SmartPanelVodData,
    onFavorite: ((Boolean) -> Unit)?,
    viewModel: LivePlayerViewModel = viewModel(),
    playingStreamId: Int = 0,
    onStreamSelected: ((LiveStream) -> Unit)? = null
) {
    val focusRequester = remember { FocusRequester() }
    val selectedTab = remember { mutableIntStateOf(0) }
    val castIndex = remember { mutableIntStateOf(0) }
    val similarIndex = remember { mutableIntStateOf(0) }
    val tabs = listOfNotNull(0, 1.takeIf { data.cast.isNotEmpty() }, 2.takeIf { data.similar.isNotEmpty() })
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val castListState = rememberLazyListState()
    val similarListState = rememberLazyListState()
    val focused = remember { mutableStateOf(false) }
    // Swallows down presses while set; the panel clears it when D-pad down is released.
    val downHeld = remember { mutableStateOf(false) }

    LaunchedEffect(visible) {
        if (visible) selectedTab.intValue = 0
        SmartContextPanelDelayedFocus(visible, focusRequester)(this)
    }
    // The cast and similar rows follow the chosen card.
    LaunchedEffect(castIndex.intValue) { SmartContextPanelScrollToIndex(castListState, castIndex)(this) }
    LaunchedEffect(similarIndex.intValue) { SmartContextPanelScrollToIndexRetry(similarListState, similarIndex)(this) }

    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it }
    ) {
        SmartContextPanelContent(
            focusRequester, onClose, contentType, selectedTab, castIndex, data, similarIndex, tabs, scope,
            listState, onStreamSelected, focused, downHeld, castListState, similarListState, viewModel,
            playingStreamId
        )(this)
    }
}

/** One cast member of the panel's cast row; the chosen one is outlined. */
@Composable
fun CastCard(cast: TmdbCast, isFocused: Boolean) {
    PanelCard(cast.name.orEmpty(), isFocused)
}

/** One title of the panel's similar row; the chosen one is outlined. */
@Composable
fun LiveStreamCard(stream: LiveStream, isFocused: Boolean) {
    PanelCard(stream.name.orEmpty(), isFocused)
}

/** A guide listing of the channel panel: its time and title, accented for the one on now. */
@Composable
fun EpgListingCard(listing: EpgListing, isNow: Boolean) {
    val time = SimpleDateFormat("HH:mm", Locale.getDefault())
    val start = parseTimestamp(listing.effectiveStart)
    Column {
        if (start > 0L) Text(time.format(Date(start)), color = if (isNow) AccentColor else Color.Gray, fontSize = 11.sp)
        Text(decodeBase64Text(listing.title), color = Color.White, fontSize = 13.sp, fontWeight = if (isNow) FontWeight.Bold else FontWeight.Normal)
    }
}

/** The channel panel's line when the channel has no guide data. */
@Composable
internal fun LivePanelNoEpg() {
    Text(AppStrings.getString(R.string.no_epg_available), color = Color.Gray, fontSize = 12.sp)
}

/** The title panel while its details load. */
@Composable
internal fun VodPanelLoading() {
    CircularProgressIndicator(color = AccentColor)
}

/** The series panel, which has no details of its own. */
@Composable
internal fun SeriesPanelContent() {
    Text(AppStrings.getString(R.string.content_detail_no_data), color = Color.Gray, fontSize = 12.sp)
}

@Composable
private fun PanelCard(text: String, isFocused: Boolean) {
    Text(
        text,
        color = Color.White,
        fontSize = 12.sp,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .width(110.dp)
            .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
            .border(2.dp, if (isFocused) AccentColor else Color.Transparent, RoundedCornerShape(8.dp))
            .padding(8.dp)
    )
}
