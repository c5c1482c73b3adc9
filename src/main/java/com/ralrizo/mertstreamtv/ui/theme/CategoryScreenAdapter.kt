/*
 * Adapter for a RecyclerView of categories, with rows inflated from the item_category layout. Each
 * row is wrapped in a CategoryViewHolder that looks up its child views once. Each holder also
 * keeps its own pair of drawables and a main-thread Handler.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.R
import unnamed.UiHelpers

/**
 * RecyclerView Adapter for the category list.
 */
class CategoryScreenAdapter : RecyclerView.Adapter<CategoryScreenAdapter.CategoryViewHolder>() {

    override fun getItemCount(): Int = throw kotlin.NullPointerException()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view       = UiHelpers.inflateLayout(parent, R.layout.item_category, parent, false)
        val holder     = CategoryViewHolder(view)

        throw kotlin.NullPointerException()
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        throw kotlin.NullPointerException()
    }

    override fun onViewRecycled(holder: CategoryViewHolder) {
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. The child views are found once
     * when the holder is built, so item_category must contain all four ids. Otherwise findViewById
     * returns null, and assigning it to these non-null fields throws NullPointerException.
     */
    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dotView: ViewGroup         = view.findViewById<ViewGroup>(R.id.category_dot)!!
        val iconContainer: FrameLayout = view.findViewById<FrameLayout>(R.id.category_icon_container)!!
        val iconView: ImageView        = view.findViewById<ImageView>(R.id.category_icon)!!
        val titleView: TextView        = view.findViewById<TextView>(R.id.category_title)!!
        /**
         * Both drawables belong to this holder and are not shared with other rows.
         */
        val focused   = GradientDrawable()
        val unfocused = GradientDrawable()
        /**
         * Bound to the main looper, so anything posted through it runs on the UI thread.
         */
        val handler = Handler(Looper.getMainLooper())
    }
}
