/*
 * Item decoration for a RecyclerView that sets every item's right and bottom offsets to zero and
 * leaves left and top untouched.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

private class CategorySpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.right = 0
        outRect.bottom = 0
    }
}
