/*
 * Handles key presses for the stream at index in a category's list. Up and down move that stream
 * one place, save the new order and scroll to it, while Back, center or Enter clear
 * selectedStreamState. It reads and replaces the list in streamsState, saves through
 * PrefsHelper.saveChannelOrder under category.categoryId, and launches the scroll in scope.
 * Returning true tells the caller the key was consumed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.tv.foundation.lazy.list.TvLazyListState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KeyNavigationHandler(
    private val index: Int,
    private val context: Context,
    private val category: Category,
    private val scope: CoroutineScope,
    private val streamsState: MutableState<List<LiveStream>?>,
    private val listState: TvLazyListState,
    private val selectedStreamState: MutableState<LiveStream?>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        var handled = false
        // Only events for which KeyEvent_androidKt.b(event.a) returns 2 are looked at; every other
        // event returns false.
        if (event.type == KeyEventType.KeyDown) {
            handled = when (event.nativeKeyEvent.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                    // Up at index 0 changes nothing but still returns true, so the key is
                    // consumed. Example: index 3 in [A, B, C, D] removes D and inserts it at 2,
                    // giving [A, B, D, C].
                    if (index > 0) {
                        // streamsState.value must be non-null here, because !! throws otherwise.
                        val newList = streamsState.value!!.toMutableList()
                        val item = newList.removeAt(index)
                        newList.add(index - 1, item)
                        streamsState.value = newList
                        // Each stream is saved by streamId, falling back to seriesId when streamId
                        // is null, and then turned into a string.
                        val newOrder = newList.map {
                                it.streamId ?: it.seriesId
                            }.map {
                                it.toString()
                            }
                        PrefsHelper.saveChannelOrder(context, category.categoryId, ArrayList(newOrder), null)
                        scope.launch {
                            listState.scrollToItem((index - 1).coerceAtLeast(0))
                        }
                    }
                    true
                }
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // The bound is size - 1, so the last item stays where it is, and the key is
                    // still consumed.
                    if (index < streamsState.value!!.size - 1) {
                        val newList = streamsState.value!!.toMutableList()
                        val item = newList.removeAt(index)
                        newList.add(index + 1, item)
                        streamsState.value = newList
                        val newOrder = newList.map {
                                it.streamId ?: it.seriesId
                            }.map {
                                it.toString()
                            }
                        PrefsHelper.saveChannelOrder(context, category.categoryId, ArrayList(newOrder), null)
                        scope.launch {
                            listState.scrollToItem(index + 1)
                        }
                    }
                    true
                }
                // These three keys clear selectedStreamState and save nothing.
                android.view.KeyEvent.KEYCODE_BACK,
                android.view.KeyEvent.KEYCODE_DPAD_CENTER,
                android.view.KeyEvent.KEYCODE_ENTER -> {
                    selectedStreamState.value = null
                    true
                }
                else -> handled
            }
        }
        return handled
    }
}
