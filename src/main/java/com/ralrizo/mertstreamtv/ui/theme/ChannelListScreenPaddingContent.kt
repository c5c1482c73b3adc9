/*
 * Lays out the channel screen body inside the scaffold's padding on a deep gray background. It
 * shows a centered progress spinner while isLoading is true; otherwise it shows a lazy list whose
 * item content comes from a remembered ChannelCategoryLambda. All the shared state holders are
 * passed through to that content unchanged, so paging, EPG and loaded-id updates made further down
 * reach the same objects this screen was given.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import unnamed.ChannelCategoryLambda

// Screen body inside the scaffold padding: a progress indicator while loading, otherwise the channel list.
internal class ChannelListScreenPaddingContent(
    private val context: android.content.Context,
    private val pageIndex: androidx.compose.runtime.MutableIntState,
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    private val isRefreshing: androidx.compose.runtime.MutableState<Boolean>,
    private val isPaging: androidx.compose.runtime.MutableState<Boolean>,
    private val loadedStreamIds: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    private val streamList: androidx.compose.runtime.snapshots.SnapshotStateList<com.ralrizo.mertstreamtv.model.LiveStream>,
    private val epgTitles: androidx.compose.runtime.snapshots.SnapshotStateMap<Int, String>,
    private val serverUrl: String,
    private val username: String,
    private val categoryId: String,
    private val password: String,
    private val channels: List<com.ralrizo.mertstreamtv.model.LiveStream>,
    private val epgLoader: kotlin.jvm.functions.Function2<*, *, *>,
    private val scope: kotlinx.coroutines.CoroutineScope
) {
    /**
     * padding is the inset provided by the enclosing scaffold and is applied before the
     * background, so the gray fill stops at the insets.
     */
    @androidx.compose.runtime.Composable
    operator fun invoke(padding: androidx.compose.foundation.layout.PaddingValues) {
        androidx.compose.foundation.layout.Box(modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .padding(padding)
            .background(
                deepGrayColor,
                androidx.compose.ui.graphics.RectangleShape
            )) {
            // While loading, the list is not composed at all, so none of its per-row effects
            // (paging or EPG requests) can run.
            if (isLoading.value) {
                androidx.compose.material3.CircularProgressIndicator(modifier = androidx.compose.ui.Modifier.align(
                    androidx.compose.ui.Alignment.Center
                ), color = com.ralrizo.mertstreamtv.ui.theme.themeColor)
            } else {
                // The list has 16dp padding on every side and 8dp between items.
                androidx.compose.foundation.lazy.LazyColumn(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
                    content = remember(channels, serverUrl, username, categoryId, password, context, scope, epgLoader) {
                        // The content object is kept across recompositions and rebuilt only when a
                        // plain input such as channels, the credentials, the scope or the loader
                        // changes. State holders are not keys: they are passed as the same
                        // references, so changes to what they hold are seen without rebuilding the
                        // content.
                        ChannelCategoryLambda(
                            context = context,
                            pageIndex = pageIndex,
                            isRefreshing = isRefreshing,
                            isLoading = isLoading,
                            isPaging = isPaging,
                            loadedStreamIds = loadedStreamIds,
                            streamList = streamList,
                            epgTitles = epgTitles,
                            serverUrl = serverUrl,
                            username = username,
                            categoryId = categoryId,
                            password = password,
                            channels = channels,
                            epgLoader = epgLoader,
                            scope = scope
                        )
                    }
                )
            }
        }
    }
}
