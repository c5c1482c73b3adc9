/*
 * Adds grid spacing: a bottom gap under every cell, and a right gap on every cell except those in
 * the last column.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Izgara öğeleri için yatay/dikey boşluk
internal class GridSpacingDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val columnCountProvider: () -> Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // The count is read on each call and kept at least 1, so the modulo never divides by zero;
        // with 3 columns, position 5 gives col 2, so right is 0.
        val cols = columnCountProvider().coerceAtLeast(1)
        val col = position % cols
        outRect.right = if (col == cols - 1) 0 else horizontalSpacing
        outRect.bottom = verticalSpacing
    }
}
