/*
 * Shows prepared search results as a single-column list in which some entries are account headers
 * and the rest are content rows. getItemViewType separates the two by isAccountHeader, and only
 * content rows get focus, click and key listeners that forward to a ContentGridController. For a
 * header, binding sets the header text. For a content row, it loads the poster and fills the type,
 * title and category, then repaints the focus highlight so a recycled row matches its current
 * state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.transition.Transition

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

class SearchListAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Headers and rows share this list, so the positions and item count passed to the controller
     * include headers.
     */
    var items: List<PreparedSearchItem> = emptyList()

    var stringProvider: (String) -> String = { it }

    /**
     * Must be assigned before a row is focused, clicked or receives a key.
     */
    lateinit var contentGrid: ContentGridController

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM   = 0
    }

    inner class SearchListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView       = view.findViewById(R.id.item_poster)
        val typeLabel: TextView     = view.findViewById(R.id.item_type)
        val title: TextView         = view.findViewById(R.id.list_item_title)
        val categoryLabel: TextView = view.findViewById(R.id.list_item_category)
    }

    inner class SearchHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_account_name)
    }

    /**
     * An entry with isAccountHeader set uses the header layout; every other entry uses the row
     * layout.
     */
    override fun getItemViewType(position: Int) =
        if (items[position].isAccountHeader) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_header, parent, false)
            // Headers get no listeners, so they never forward clicks or keys to the controller.
            SearchHeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_list, parent, false)
            val holder = SearchListViewHolder(view)

            // PT: Destaca a linha enquanto tem o foco
            // EN: Highlights the row while it has focus
            // IT: Evidenzia la riga mentre ha il fuoco
            view.setOnFocusChangeListener { itemView, hasFocus ->
                itemView.setBackgroundColor(
                    if (hasFocus) "#1A00FBFF".toColorInt() else Color.TRANSPARENT
                )
                holder.title.setTextColor(
                    if (hasFocus) "#00FBFF".toColorInt() else Color.WHITE
                )
            }

            view.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) contentGrid.onItemClick(items[pos])
            }

            view.setOnKeyListener { _, keyCode, event ->
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    // Passes 1 as the column count because the list has a single column;
                    // items.size also counts header entries.
                    contentGrid.handleKeyEvent(keyCode, event, pos, 1, items.size)
                } else false
            }
            holder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pre = items[position]

        if (holder is SearchHeaderViewHolder) {
            // A header shows its account name, or an empty label when the name is null.
            holder.titleView.text = pre.accountName ?: ""
            return
        }

        // Any other holder type is left untouched.
        if (holder !is SearchListViewHolder) return
        val item     = pre.stream
        val category = pre.categoryName

        val loader = Coil.imageLoader(holder.poster.context)
        val request = ImageRequest.Builder(holder.poster.context)
            .data(item.streamIcon ?: item.cover ?: "")
            .target(holder.poster)
            .transitionFactory(Transition.Factory.NONE)
            .build()
        loader.enqueue(request)

        holder.typeLabel.text = when (pre.type) {
            "live" -> AppStrings.getString(context, 2131887695)
            "vod"  -> AppStrings.getString(context, 2131887697)
            else   -> AppStrings.getString(context, 2131887696)
        }
        holder.title.text = item.name ?: AppStrings.getString(context, 2131887698)

        // Uses the same mapping as the grid: the three fixed category names reuse type-label
        // strings, and others appear unchanged.
        holder.categoryLabel.text = when (category) {
            "Canlı" -> AppStrings.getString(context, 2131887695)
            "Dizi"  -> AppStrings.getString(context, 2131887696)
            "Film"  -> AppStrings.getString(context, 2131887697)
            else -> category
        }

        // Reapplies the highlight from the view's current focus, because the focus listener fires
        // only on changes and a recycled row may still carry the previous item's colors.
        val focused = holder.itemView.isFocused
        holder.itemView.setBackgroundColor(
            if (focused) "#1A00FBFF".toColorInt() else Color.TRANSPARENT
        )
        holder.title.setTextColor(
            if (focused) "#00FBFF".toColorInt() else Color.WHITE
        )
    }

    override fun getItemCount(): Int = items.size
}
