/*
 * Moves focus to the first RecyclerView row once it exists, acting as a global layout listener
 * that checks on every layout pass.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Ref

class FocusFirstNativeListener(
    private val focusHandled: Ref.BooleanRef,
    private val recyclerView: RecyclerView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (!focusHandled.element) {
            val holder3 = recyclerView.findViewHolderForAdapterPosition(0)
            if (holder3 != null) {
                // Setting the shared flag and unregistering before requestFocus stops later layout
                // passes from focusing again.
                focusHandled.element = true
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                holder3.itemView.requestFocus()
            }
        }
    }
}
