/*
 * The user's own lists: favourites, continue watching (started and not finished), movie and series
 * history, then every custom folder. The left column picks a list, the right shows its items;
 * picking one hands its type, numeric id and title to onOpen.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.Context
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem

@Composable
fun CustomFoldersDashboardScreen(onBack: () -> Unit, onOpen: (String, Int, String?) -> Unit) {
    val context = LocalContext.current
    BackHandler(onBack = onBack)
    val sections = remember { userLists(context) }
    var selected by remember { mutableIntStateOf(0) }
    Column(modifier = Modifier.fillMaxSize().background(BgPrimary).padding(16.dp)) {
        Text(AppStrings.composeString(R.string.custom_folders_page), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Row(modifier = Modifier.fillMaxSize().padding(top = 12.dp)) {
            LazyColumn(modifier = Modifier.width(260.dp).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                items(sections.size) { index ->
                    val (name, items) = sections[index]
                    DashboardRow("$name (${items.size})", index == selected) { selected = index }
                }
            }
            Box(modifier = Modifier.weight(1f).fillMaxHeight().padding(start = 12.dp)) {
                val items = sections.getOrNull(selected)?.second.orEmpty()
                if (items.isEmpty()) {
                    Text(AppStrings.composeString(R.string.custom_folders_empty), color = Color.Gray, modifier = Modifier.align(Alignment.Center))
                } else {
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(130.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        items(items) { item ->
                            PosterTile(item.name, item.poster.ifEmpty { null }, item.type == "live") {
                                onOpen(item.type, item.id.toIntOrNull() ?: 0, item.name)
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The named lists shown on the folders screen, in display order. */
internal fun userLists(context: Context): List<Pair<String, List<RecentItem>>> {
    val history = PrefsHelper.getHistory(context)
    val continueWatching = history.filter {
        it.type != "live" && PrefsHelper.getPlaybackPosition(context, it.id) > 0 && !PrefsHelper.isFinished(context, it.id)
    }
    return listOf(
        AppStrings.getLocalizedString(context, R.string.category_favorites) to PrefsHelper.getFavorites(context).toList(),
        AppStrings.getLocalizedString(context, R.string.enable_continue_watching) to continueWatching,
        AppStrings.getLocalizedString(context, R.string.filmler_history) to history.filter { it.type == "vod" || it.type == "movie" },
        AppStrings.getLocalizedString(context, R.string.diziler_history) to history.filter { it.type == "series" }
    ) + PrefsHelper.getCustomFolders(context).map { it.name to it.items }
}
