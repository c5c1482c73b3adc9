/*
 * Builds a full-screen dialog body for picking channels: a header with a title and a button, an
 * optional strip of category buttons, then either a spinner or a split view. The split view has a
 * View-based category list on the left, and on the right an action button above a View-based
 * channel list. All behavior comes from the caller's MutableState objects and callbacks. The
 * states choose which branch renders and receive selections, and the adapters and controllers
 * connect the Compose tree to the embedded Views. Strip picks and left-list picks write to two
 * different states. The action button's focus is mirrored into pendingState, and D-pad keys on it
 * hand focus to the embedded lists.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.ui.theme.BackgroundColor
import com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.themeColor

import kotlinx.coroutines.CoroutineScope

/**
 * Keeps no state of its own: every value it reads or writes lives in constructor-supplied
 * MutableState objects, so the creator owns that state and observes each change made here.
 */
internal class PremiumFolderAddChannelsDialogContent(
    private val categories: List<Category>,
    private val channels: List<Any>,
    private val items: List<Any>,
    private val controller: CategoryListController,
    private val onAddClick: () -> Unit,
    private val selectedCategoryState: MutableState<Category?>,
    private val stateB: MutableState<Boolean>,
    private val stateC: MutableState<Boolean>,
    private val stateD: MutableState<Boolean>,
    private val categoryAdapter: CategoryListAdapter,
    private val scope: CoroutineScope,
    private val selectionState: MutableState<Category?>,
    private val channelsState: MutableState<List<Any>>,
    private val loadingState: MutableState<Boolean>,
    private val pendingState: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val selectedState: MutableState<Boolean>,
    private val categoryViewState: MutableState<Boolean>,
    private val isRemove: Boolean,
    private val highlightState: MutableState<Boolean>,
    private val channelAdapter: ChannelListAdapter,
    private val onSelect: (List<Any>, Category?) -> Unit,
    private val onToggle: (List<Any>, Category?) -> Unit,
    private val channelController: ChannelListController,
    private val onItemClick: (Any, Category?, Boolean) -> Unit
) {
    /**
     * Recomposes when stateD, loadingState, channelsState or selectionState change, because they
     * are read while composing. selectedCategoryState and highlightState are read only inside
     * callbacks, so their values are taken at click time.
     */
    @Composable
    fun Content() {
        // The 0.97 alpha makes the backdrop almost opaque, and the 24dp padding insets everything
        // inside, including the header.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BackgroundColor.copy(alpha = 0.97f), RectangleShape)
                .padding(24.dp)
        ) {
            Column(verticalArrangement = Arrangement.Top, modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start) {

                // SpaceBetween pins the title to the left edge and the button to the right edge of
                // the full-width row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = AppStrings.composeString(R.string.premium_folder_add_channels_title),
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp,
                        color = Color.White
                    )

                    // onAddClick is passed straight through as the onClick, so pressing the ✕
                    // button runs that callback and nothing else here reacts to it.
                    Button(
                        onAddClick
                    ) {
                        Text("✕")
                    }
                }

                // The label and strip appear only with two or more categories. With one category,
                // or none, the whole block is skipped and the split view moves up.
                if (categories.size > 1) {
                    Text(
                        text = AppStrings.composeString(R.string.select_category_label),
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = themeColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium
                    )
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Each strip button writes its category into selectedCategoryState rather
                        // than selectionState. That value is later handed to onSelect, onToggle
                        // and onItemClick.
                        items(categories) { category ->
                            Button(onClick = { selectedCategoryState.value = category }) {
                                Text(text = category.title, fontSize = 10.sp)
                            }
                        }
                    }
                }

                // When stateD is true, a centered spinner replaces the whole split view.
                // weight(1f) makes it fill the column height left below the header and strip.
                if (stateD.value) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = themeColor)
                    }
                } else {
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        // factory builds the category View once through the controller. update
                        // then installs the current list and a fresh selection callback whenever
                        // it runs. The 1f weight here against 2f on the right column splits the
                        // width left after the 16dp spacer one third to two thirds, e.g. 916dp
                        // gives 300dp and 600dp.
                        AndroidView(
                            factory = { context -> controller.createView(context, categoryAdapter) },
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .background(Color.White.copy(alpha = 0.02f), RectangleShape),
                            update = {
                                categoryAdapter.submitList(categories)
                                categoryAdapter.onCategorySelected = { category -> selectionState.value = category }
                            }
                        )

                        Spacer(modifier = Modifier.width(16.dp))

                        // Right column: the checks run in order, so loading wins over everything,
                        // and the empty message shows only when not loading and channelsState
                        // holds no items.
                        Column(
                            modifier = Modifier
                                .weight(2f)
                                .fillMaxHeight()
                        ) {
                            if (loadingState.value) {
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator(color = themeColor)
                                }
                            } else if (channelsState.value.isEmpty()) {
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = AppStrings.composeString(R.string.no_channels_found),
                                        color = Color.Gray,
                                        fontSize = 14.sp
                                    )
                                }
                            } else {
                                // selectionState is filled by the left list's onCategorySelected.
                                // It keys the interaction source below, so picking another
                                // category there discards the old focus tracking.
                                val selectedCategory = selectionState.value
                                // A new interaction source per selected category resets the focus state
                                val interactionSource = remember(selectedCategory) { MutableInteractionSource() }
                                // isFocused reflects focus interactions that the Surface emits
                                // into this source. It drives both the colors and the mirrored
                                // pendingState.
                                val isFocused by interactionSource.collectIsFocusedAsState()
                                // The effect restarts each time isFocused flips and copies the new
                                // value into pendingState. It runs after composition, so the owner
                                // sees the change slightly after the button redraws.
                                LaunchedEffect(isFocused) {
                                    pendingState.value = isFocused
                                }
                                // Remove mode is checked first and uses the fixed color literal,
                                // at 0.25 alpha when focused and 0.12 otherwise. Add mode uses
                                // themeColor at 0.25 or 0.1. The border below follows the same
                                // split: full opacity when focused, 0.4 or 0.3 when not.
                                val containerColor = when {
                                    isRemove && isFocused -> Color(0xFFFF5252).copy(alpha = 0.25f)
                                    isRemove -> Color(0xFFFF5252).copy(alpha = 0.12f)
                                    isFocused -> themeColor.copy(alpha = 0.25f)
                                    else -> themeColor.copy(alpha = 0.1f)
                                }
                                val contentColor = if (isRemove) Color(0xFFFF5252) else themeColor
                                val shape = RoundedCornerShape(8.dp)
                                val border = BorderStroke(
                                    1.dp,
                                    when {
                                        isRemove && isFocused -> Color(0xFFFF5252)
                                        isRemove -> Color(0xFFFF5252).copy(alpha = 0.4f)
                                        isFocused -> themeColor
                                        else -> themeColor.copy(alpha = 0.3f)
                                    }
                                )
                                // A click passes the whole current channel list and the strip's
                                // category to onToggle in remove mode or to onSelect in add mode.
                                // It then calls notifyDataSetChanged so every row rebinds, since
                                // the submitted list itself is not replaced here. focusRequester
                                // attaches to this button, so the caller can move focus to it only
                                // while this branch is showing.
                                Surface(
                                    onClick = {
                                        if (isRemove) {
                                            onToggle(channelsState.value, selectedCategoryState.value)
                                        } else {
                                            onSelect(channelsState.value, selectedCategoryState.value)
                                        }
                                        channelAdapter.notifyDataSetChanged()
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = 8.dp)
                                        .focusRequester(focusRequester)
                                        .onKeyEvent { event ->
                                            if (event.type != KeyEventType.KeyDown) {
                                                // Key-up and other non-down events return false and
                                                // pass on unhandled; only key-down events can be
                                                // consumed.
                                                false
                                            } else {
                                                when (event.key) {
                                                    // Down hands focus to the embedded channel list
                                                    // through its controller. Returning true consumes
                                                    // the key, so Compose's own focus search does not
                                                    // also move focus.
                                                    Key.DirectionDown -> {
                                                        channelController.requestFocus()
                                                        true
                                                    }
                                                    // Left jumps to the category list View on the left;
                                                    // any other key returns false and keeps its default
                                                    // handling.
                                                    Key.DirectionLeft -> {
                                                        controller.requestFocus()
                                                        true
                                                    }
                                                    else -> false
                                                }
                                            }
                                        },
                                    shape = shape,
                                    color = containerColor,
                                    contentColor = contentColor,
                                    border = border,
                                    interactionSource = interactionSource
                                ) {
                                    // The label is only "+" or "-"; the mode otherwise shows
                                    // through colors alone.
                                    Text(
                                        text = if (isRemove) "-" else "+",
                                        modifier = Modifier.padding(12.dp)
                                    )
                                }

                                // The channel list fills the height left below the button. update
                                // resubmits channelsState.value and installs a click callback that
                                // reads selectedCategoryState and highlightState when a row is
                                // clicked, not when the callback is set.
                                AndroidView(
                                    factory = { context -> channelController.createView(context, channelAdapter) },
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth(),
                                    update = {
                                        channelAdapter.submitList(channelsState.value)
                                        channelAdapter.onItemClick = { channel ->
                                            onItemClick(channel, selectedCategoryState.value, highlightState.value)
                                        }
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
