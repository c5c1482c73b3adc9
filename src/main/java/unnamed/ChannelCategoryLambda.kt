package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.PlayerIntentHelper
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.ui.theme.LiveChannelRowCard
import com.ralrizo.mertstreamtv.ui.theme.appendLivePage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Rows of the channel list (ChannelListScreenPaddingContent): one row per channel with its current
// programme, the next page once the row six from the end shows, and the programme of each channel
// asked for through epgLoader (stream id and the titles map) the first time its row shows.
class ChannelCategoryLambda(
    val context: Context,
    val pageIndex: MutableIntState,
    val isRefreshing: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val isPaging: MutableState<Boolean>,
    val loadedStreamIds: SnapshotStateList<String>,
    val streamList: SnapshotStateList<LiveStream>,
    val epgTitles: SnapshotStateMap<Int, String>,
    val serverUrl: String,
    val username: String,
    val categoryId: String,
    val password: String,
    val channels: List<LiveStream>,
    val epgLoader: kotlin.jvm.functions.Function2<*, *, *>,
    val scope: CoroutineScope
) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        list.itemsIndexed(channels) { index, channel ->
            if (index == (channels.size - 6).coerceAtLeast(0) && !isPaging.value && !isRefreshing.value) {
                LaunchedEffect(channels.size) { loadNextPage() }
            }
            val id = channel.streamId
            LaunchedEffect(id) {
                if (id != null && id !in epgTitles) {
                    @Suppress("UNCHECKED_CAST")
                    (epgLoader as (Int, SnapshotStateMap<Int, String>) -> Any?).invoke(id, epgTitles)
                }
            }
            Column {
                LiveChannelRowCard(item = channel, modifier = Modifier, onLongPress = {}, onClick = { play(channel) })
                epgTitles[id]?.let { Text(it, color = Color.Gray, fontSize = 12.sp, maxLines = 1, modifier = Modifier.padding(start = 12.dp)) }
            }
        }
    }

    private suspend fun loadNextPage() {
        val fresh = appendLivePage(context, serverUrl, username, password, categoryId, pageIndex, isPaging, streamList) {
            (it.streamId?.toString() ?: "") !in loadedStreamIds
        } ?: return
        loadedStreamIds.addAll(fresh.mapNotNull { it.streamId?.toString() })
    }

    private fun play(channel: LiveStream) {
        val url = channel.customUrl
            ?: "${serverUrl.removeSuffix("/")}/live/$username/$password/${channel.streamId}.${PrefsHelper.getLiveStreamExtension()}"
        scope.launch { PlayerIntentHelper.openWithExternalPlayer(context, url, channel.name.orEmpty(), PrefsHelper.getLivePlayer(context)) }
    }
}
