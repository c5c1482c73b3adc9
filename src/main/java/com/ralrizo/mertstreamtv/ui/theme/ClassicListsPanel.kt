/*
 * View-based helpers build parts of the list panel in code: a thin gradient strip pinned to the
 * end edge of a FrameLayout parent, and a small bold label with wide letter spacing. Both convert
 * dp sizes through dpToPx, which truncates toward zero.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

// ============================================================
//  ClassicListsPanel.kt
//  Liste paneli için görünüm yardımcıları.
// ============================================================

// Vurgu rengi (cyan)
val accentColor = Color.parseColor("#00FBFF")

// ── İçerik view üreticileri

// Sağ kenar gradient şeridi (verilen renklerle yukarıdan aşağıya)
fun createGradientBar(ctx: Context, colors: IntArray) = View(ctx).apply {

    // The width is 1dp, for example 2px at density 2.0 or 1px at 1.5 after truncation. The height
    // matches the parent, and END gravity works only inside a FrameLayout.
    layoutParams = FrameLayout.LayoutParams(
        ctx.dpToPx(1f),
        FrameLayout.LayoutParams.MATCH_PARENT
    ).apply { gravity = Gravity.END }

    // The colours are spread evenly from top to bottom in array order.
    background = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        colors
    )
}

fun createLabel(ctx: Context, text: String, color: Int) = TextView(ctx).apply {
    this.text = text
    setTextColor(color)
    textSize = 9f
    setTypeface(Typeface.DEFAULT_BOLD)
    // Letter spacing is in ems, so 0.18 adds about a fifth of the text size between letters.
    letterSpacing = 0.18f
    setPadding(ctx.dpToPx(14f), ctx.dpToPx(6f), ctx.dpToPx(14f), ctx.dpToPx(6f))
}

// ── Dp → Px yardımcısı
fun Context.dpToPx(dp: Float): Int =
    (dp * resources.displayMetrics.density).toInt()

// The category list's view, as its controller makes it.
fun buildCategoryListRecyclerView(ctx: Context, controller: CategoryListController, adapter: CategoryListAdapter) =
    createCategoryListView(ctx, controller, adapter)
