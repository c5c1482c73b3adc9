/*
 * Builds a full-screen Compose dialog for picking a channel, drawn over a nearly opaque backdrop.
 * The caller owns every MutableState passed in. This class reads those states during composition
 * and writes to them only from click handlers, so the caller and these handlers together drive
 * recomposition. A header holds the dismiss button, and an optional row of category buttons
 * narrows channelsState to one category. The body then switches on the source type: account
 * sources get a category list beside a channel list, and other sources get one full-width channel
 * list, with both lists hosted through AndroidView and refreshed in their update blocks.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import unnamed.ChannelListViewFactory

/**
 * Bundles the data, controllers, adapters and state holders the dialog needs; calling an instance
 * like a function emits the UI, so it must be invoked from composable code.
 */
class MultiChannelSelectDialogContent(
    private val categories: List<com.ralrizo.mertstreamtv.model.ChannelCategory>,
    private val channels: List<CatalogChannel>,
    private val filteredChannels: List<CatalogChannel>,
    private val categoryController: CategoryListController,
    private val channelController: ChannelListController,
    private val onDismiss: () -> Unit,
    private val sourceState: androidx.compose.runtime.MutableState<MultiScreenChannelSource>,
    private val channelsState: androidx.compose.runtime.MutableState<List<CatalogChannel>>,
    private val channelAdapter: ChannelListAdapter,
    private val onChannelSelected: (CatalogChannel) -> Unit,
    private val loadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val categoriesLoadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val categoryAdapter: CategoryListAdapter,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val selectedCategoryState: androidx.compose.runtime.MutableState<com.ralrizo.mertstreamtv.model.ChannelCategory?>,
    private val searchState: androidx.compose.runtime.MutableState<String>,
    private val focusState: androidx.compose.runtime.MutableState<FocusArea>,
    private val selectedChannelState: androidx.compose.runtime.MutableState<CatalogChannel?>
) {
    /**
     * Reads sourceState, loadingState, categoriesLoadingState and channelsState directly, so a
     * change to any of them re-runs this function and can swap which branch below is shown.
     */
    @Composable
    operator fun invoke() {
        // The 0.95 alpha keeps a faint trace of the screen behind visible, and the 24dp padding
        // insets all content from the edges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(deepGrayColor.copy(alpha = 0.95f), RectangleShape)
                .padding(24.dp)
        ) {
            // The body sections below use weight(1f), so they take whatever height is left after
            // the header and the optional category row.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top
            ) {
                // Header - title and close button
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = AppStrings.get(R.string.multi_select_channel_title),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Only calls onDismiss; no state is reset here, so any clearing of selection
                    // or search on close is up to the caller.
                    Button(onClick = onDismiss) {
                        Text(AppStrings.cancel)
                    }
                }
                
                // Label and horizontal bar, only when there is more than one entry
                if (categories.size > 1) {
                    // This label and the row below appear only with two or more categories; with
                    // zero or one there is nothing to choose between.
                    Text(
                        text = AppStrings.get(R.string.multi_select_category_label),
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = goldColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium
                    )
                    
                    // For example, three categories give three buttons 10dp apart that scroll
                    // sideways if they overflow the width.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Each tap filters the full channels list, not the current channelsState,
                        // so taps never compound. With channels in categories 1, 1 and 2, tapping
                        // category 1 leaves two entries, and a category with no channels leaves an
                        // empty list that shows the empty message.
                        items(categories) { category ->
                            Button(
                                onClick = {
                                    // Show only the channels of the tapped category
                                    channelsState.value = channels.filter { it.categoryId == category.id }
                                }
                            ) {
                                Text(
                                    text = category.name,
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }
                }
                
                // Check if current source is an account
                val isFromAccount = sourceState.value is com.ralrizo.mertstreamtv.ui.theme.MultiScreenChannelSource.FromAccount
                
                // For account-based sources: category list on the left, channel list on the right
                // For other sources: full-width channel list
                if (!isFromAccount) {
                    // Non-account source: a single full-width list area that fills the remaining
                    // height.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        // Loading is checked first, so a spinner wins even when channelsState
                        // still holds an old, non-empty list.
                        if (loadingState.value) {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(color = goldColor)
                            }
                        } else if (channelsState.value.isEmpty()) {
                            // Reached only when not loading and the list is empty, so an empty
                            // result is never mistaken for a load in progress.
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = AppStrings.get(R.string.no_channels_found),
                                    color = Color.Gray,
                                    fontSize = 14.sp
                                )
                            }
                        } else {
                            // The factory builds the view once while this branch stays in
                            // composition. The update block runs again whenever the state it reads
                            // changes, so reassigning onChannelClick each time keeps the latest
                            // callback and the latest channelsState list.
                            AndroidView(
                                factory = { ctx ->
                                    ChannelListViewFactory(channelController, channelAdapter, 1).invoke(ctx) as android.view.View
                                },
                                modifier = Modifier.fillMaxSize(),
                                update = { _ ->
                                    // Push the current channels into the list and route clicks to the caller
                                    channelAdapter.onChannelClick = onChannelSelected
                                    channelAdapter.submitList(channelsState.value)
                                }
                            )
                        }
                    }
                } else if (categoriesLoadingState.value) {
                    // Account source whose categories are still loading: one spinner replaces both
                    // lists until categoriesLoadingState turns false.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = goldColor)
                    }
                } else {
                    // Splits the width 1:2 between categories and channels, with a 16dp gap. A
                    // category click sets selectedCategoryState, clears the search text and the
                    // selected channel, and moves focus to the channel area. It does not change
                    // channelsState itself, so the right-hand list only changes once that state is
                    // updated elsewhere.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        // Category list
                        AndroidView(
                            factory = { ctx ->
                                unnamed.CategoryAdapterFactory(categoryController, categoryAdapter, 0).invoke(ctx) as android.view.View
                            },
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .background(Color.White.copy(alpha = 0.02f), RectangleShape),
                            update = { _ ->
                                categoryAdapter.onCategoryClick = { category ->
                                    selectedCategoryState.value = categories.firstOrNull { it.id == category }
                                    searchState.value = ""
                                    selectedChannelState.value = null
                                    focusState.value = com.ralrizo.mertstreamtv.ui.theme.FocusArea.Channels
                                }
                                categoryAdapter.submitList(categories.map { com.ralrizo.mertstreamtv.model.Category(it.id, it.name) })
                            }
                        )
                        
                        // Fixed gap, so the weighted children share only the width that remains.
                        Spacer(modifier = Modifier.width(16.dp))
                        
                        // Channel list next to the categories
                        Box(
                            modifier = Modifier
                                .weight(2f)
                                .fillMaxHeight()
                        ) {
                            // Same order as the full-width layout: loading first, then empty, then
                            // the list.
                            if (loadingState.value) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator(color = goldColor)
                                }
                            } else if (channelsState.value.isEmpty()) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = AppStrings.get(R.string.no_channels_found),
                                        color = Color.Gray,
                                        fontSize = 14.sp
                                    )
                                }
                            } else {
                                // This AndroidView sits at a different place in composition than
                                // the full-width one, so switching source type drops one view and
                                // builds the other through its factory. Both are driven by the
                                // same channelAdapter.
                                AndroidView(
                                    factory = { ctx ->
                                        ChannelListViewFactory(channelController, channelAdapter, 1).invoke(ctx) as android.view.View
                                    },
                                    modifier = Modifier.fillMaxSize(),
                                    update = { _ ->
                                        // Push the current channels into the list and route clicks to the caller
                                        channelAdapter.onChannelClick = onChannelSelected
                                        channelAdapter.submitList(channelsState.value)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
