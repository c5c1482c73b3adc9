/*
 * Implements one function object that picks one of three unrelated behaviours by the integer kind
 * fixed at construction, reading its two stored arguments and the invoked receiver differently for
 * each. Kind 0 adds four items to a LazyListScope. Kind 1 takes a Context, builds a grid
 * RecyclerView inside a FrameLayout with a bottom fade, and links the grid to the controller. Any
 * other kind reacts to a FocusState by launching a bring-into-view request. Callers must pair each
 * kind with arguments of the matching types, because every cast is unchecked and fails only at
 * runtime.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import unnamed.GridWidthChangeListener
import unnamed.AsyncTaskRunnable

internal class DispatchingLambda(
    private val kind: Int,
    private val firstArg: Any?,
    private val secondArg: Any?
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any? {
        // The kind decides how firstArg, secondArg and receiver are cast; if the arguments don't
        // fit the kind, the first cast in the branch throws ClassCastException.
        return when (kind) {
            0 -> {
                val versionLabel = firstArg as String
                val context = secondArg as Context
                val scope = receiver as LazyListScope
                // Items appear in call order: the version label, the context item, a spacer, then
                // the links.
                scope.item { AboutVersionItem(versionLabel) }
                scope.item { AboutContextItem(context) }
                scope.item { AboutSpacerItem() }
                scope.item { AboutLinksItem(context) }
            }
            1 -> {
                val callbacks = firstArg as ContentGridController
                val adapter = secondArg as ContentGridAdapter
                val context = receiver as Context
                val recyclerView = ContentGridRecyclerView(context).apply {
                    val lm = GridLayoutManager(context, 1)
                    layoutManager = lm
                    this.adapter = adapter
                    setPadding(
                        context.dpToPx(12f),
                        context.dpToPx(26f),
                        context.dpToPx(12f),
                        context.dpToPx(16f)
                    )
                    addItemDecoration(
                        GridSpacingDecoration(
                            horizontalPx = context.dpToPx(12f),
                            verticalPx = context.dpToPx(16f),
                            onSpacingChanged = { callbacks.requestGridRecalculation() }
                        )
                    )
                    clipToPadding = true
                    isFocusable = false
                    // The grid itself is not focusable, and FOCUS_AFTER_DESCENDANTS gives focus to
                    // item views first.
                    descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                    itemAnimator = null
                    setHasFixedSize(true)
                    setItemViewCacheSize(18)
                    lm.J0(true)
                    recycledViewPool.b(18)
                    // The controller gets its reference to this RecyclerView before the layout
                    // listener and the posted runnable are attached, both of which also receive
                    // the controller.
                    callbacks.recyclerView = this
                    addOnLayoutChangeListener(GridWidthChangeListener(callbacks, context))
                    // post defers the runnable to the UI thread's queue, so it runs after this
                    // setup block has finished.
                    post(AsyncTaskRunnable(this, callbacks, context, 2))
                }
                val titleContainer = FrameLayout(context).apply {
                    // Clipping is off on the container, so children drawing past their bounds are
                    // not cut at its edge.
                    clipChildren = false
                    clipToPadding = false
                    addView(recyclerView, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    ))
                    // Bottom fade over the grid
                    val fade = View(context).apply {
                        background = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(
                                Color.TRANSPARENT,
                                Color.parseColor("#CC000000")
                            )
                        )
                        // The fade overlay neither takes focus nor consumes clicks, which leaves
                        // the grid below it reachable.
                        isFocusable = false
                        isClickable = false
                    }
                    // The fade view is added after the grid, so it draws on top as a 40dp strip
                    // pinned to the bottom.
                    addView(fade, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        context.dpToPx(40f),
                        Gravity.BOTTOM
                    ))
                }
                // The caller receives the container, not the RecyclerView.
                titleContainer
            }
            else -> {
                val scope = firstArg as CoroutineScope
                val requester = secondArg as BringIntoViewRequester
                val focusState = receiver as FocusState
                // Only gaining focus triggers scrolling; losing focus does nothing.
                if (focusState.isFocused) {
                    scope.launch { requester.bringIntoView() }
                }
                // Unit gives this branch a value, so that every branch of the when returns Any?.
                Unit
            }
        }
    }
}
