/*
 * Binds prepared search results into poster cards for a multi-column RecyclerView grid and sends
 * each card's focus, click and key events to a ContentGridController. Each view holder gets its
 * listeners once, when it is created, and they look up the current row through
 * bindingAdapterPosition and the live items list instead of keeping a position from creation.
 * Binding loads the poster through Coil and fills the type, title, category and optional account
 * subtitle. It then restores the focused or unfocused look, so a recycled card never keeps the
 * previous item's highlight.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.transition.Transition

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

class SearchGridAdapter(private val context: Context) :
    RecyclerView.Adapter<SearchGridAdapter.SearchViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter; the listeners read this list when an event
     * arrives, so it must match what RecyclerView last laid out.
     */
    var items: List<PreparedSearchItem> = emptyList()

    /**
     * Within this adapter the column count is used only in the handleKeyEvent call for each key
     * press.
     */
    var columns: Int = 7
    var stringProvider: (String) -> String = { it }

    /**
     * Must be assigned before any card gains focus, is clicked or receives a key, otherwise the
     * listeners throw.
     */
    lateinit var contentGrid: ContentGridController

    inner class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: FrameLayout = view.findViewById(R.id.search_item_container)
        val poster: ImageView       = view.findViewById(R.id.poster_image)
        val typeLabel: TextView     = view.findViewById(R.id.badge_type)
        val subtitle: TextView      = view.findViewById(R.id.account_name)
        val title: TextView         = view.findViewById(R.id.item_title)
        val categoryLabel: TextView = view.findViewById(R.id.item_category)

        /**
         * A transparent drawable set as the card's foreground; only its stroke changes, and that
         * stroke draws the focus border.
         */
        val focusBorder: GradientDrawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            cornerRadius = 0f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_grid, parent, false)
        val holder = SearchViewHolder(view)
        holder.container.foreground = holder.focusBorder

        // Every card gets an 8 dp margin on all sides; layout params that cannot hold margins are
        // replaced with wrap-content margin params.
        val sizePx = parent.context.dpToPx(8f)
        val lp = view.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.setMargins(sizePx, sizePx, sizePx, sizePx)
        } else {
            view.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(sizePx, sizePx, sizePx, sizePx) }
        }

        // PT: Delega foco do item para o controller com tracking
        // EN: Delegates item focus to controller with tracking
        // IT: Delega il fuoco dell'elemento al controller con tracciamento
        view.setOnFocusChangeListener { itemView, hasFocus ->
            contentGrid.onItemFocusChanged(holder, itemView, hasFocus, items)
        }

        view.setOnClickListener {
            // NO_POSITION means the holder is being removed or rebound, so the click is dropped
            // instead of indexing items with -1.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) contentGrid.onItemClick(items[pos])
        }

        view.setOnKeyListener { _, keyCode, event ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                contentGrid.handleKeyEvent(keyCode, event, pos, columns, items.size)
            } else false
        }

        return holder
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val pre = items[position]
        val item = pre.stream
        val category = pre.categoryName

        // Uses streamIcon first and falls back to cover; the transition is disabled so recycled
        // posters appear at once.
        val imgUrl = item.streamIcon ?: item.cover ?: ""
        val loader = Coil.imageLoader(holder.poster.context)
        val request = ImageRequest.Builder(holder.poster.context)
            .data(imgUrl)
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

        // Three fixed category names reuse the strings of the type label; any other category name
        // is shown unchanged.
        holder.categoryLabel.text = when (category) {
            "Canlı" -> AppStrings.getString(context, 2131887695)
            "Dizi"  -> AppStrings.getString(context, 2131887696)
            "Film"  -> AppStrings.getString(context, 2131887697)
            else -> category
        }

        if (pre.accountName != null) {
            holder.subtitle.text = pre.accountName
            holder.subtitle.isVisible = true
        } else {
            holder.subtitle.isVisible = false
        }

        // PT: Aplicação de estilo inicial baseada no estado de foco atual
        // EN: Initial style application based on the current focus state
        // IT: Applicazione dello stile iniziale in base allo stato di messa a fuoco corrente
        val hasFocus = holder.itemView.isFocused
        holder.itemView.apply {
            // Any running animation is cancelled first so it cannot overwrite the scale set here;
            // a focused card gets 1.1 scale, 16 dp elevation, a 3 dp border and a cyan title.
            animate().cancel()
            scaleX = if (hasFocus) 1.1f else 1f
            scaleY = if (hasFocus) 1.1f else 1f
            translationZ = if (hasFocus) this@SearchGridAdapter.context.dpToPx(16f).toFloat() else 0f
        }
        holder.focusBorder.setStroke(
            if (hasFocus) context.dpToPx(3f) else 0,
            "#00E5FF".toColorInt()
        )
        holder.title.setTextColor(
            if (hasFocus) "#00FBFF".toColorInt() else Color.WHITE
        )
    }

    override fun getItemCount(): Int = items.size
}
