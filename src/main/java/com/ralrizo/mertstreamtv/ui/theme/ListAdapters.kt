/*
 * RecyclerView adapters of the classic live guide: one row per category and one per channel.
 * submit replaces the rows and the selected id; the selected row is drawn in the accent colour
 * and the focused row on a lighter background. A click reports the row's category id or stream, a
 * long press on a channel row its stream, and a channel row taking focus its position.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import unnamed.CategoryClickRunnable
import unnamed.CategoryListCallback

class ListRowHolder(val label: TextView) : RecyclerView.ViewHolder(label)

private fun createRow(context: Context): TextView = TextView(context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    isFocusable = true
    isClickable = true
    textSize = 14f
    maxLines = 1
    ellipsize = TextUtils.TruncateAt.END
    setPadding(context.dpToPx(12f), context.dpToPx(10f), context.dpToPx(12f), context.dpToPx(10f))
}

private fun styleRow(label: TextView, selected: Boolean, focused: Boolean, accent: Int) {
    label.setTextColor(if (selected) accent else Color.WHITE)
    label.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    label.setBackgroundColor(if (focused) 0x33FFFFFF else Color.TRANSPARENT)
}

class CategoryListAdapter(private val context: Context) : RecyclerView.Adapter<ListRowHolder>() {
    var accentColor: Int = Color.CYAN
    var onCategoryClick: (String) -> Unit = {}
    var onCategorySelected: (Category) -> Unit = {}
    /** Told, just after the focus change, of the category whose row took focus. */
    @JvmField var onItemFocusPredicate: (Category) -> Unit = {}
    /** Run when the list joins and leaves its window. */
    @JvmField var onAttachedToWindow: () -> Unit = {}
    @JvmField var onDetachedFromWindow: () -> Unit = {}
    private var categories: List<Category> = emptyList()
    private var selectedId: String? = null

    init { setHasStableIds(true) }

    override fun getItemId(position: Int): Long = categories[position].categoryId.hashCode().toLong()

    @SuppressLint("NotifyDataSetChanged")
    fun submit(items: List<Category>, selectedCategoryId: String?) {
        if (items == categories && selectedCategoryId == selectedId) return
        categories = items
        selectedId = selectedCategoryId
        notifyDataSetChanged()
    }

    /** Replaces the rows and keeps the selected id. */
    fun submitList(items: List<Category>) = submit(items, selectedId)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                CategoryListCallback(this@CategoryListAdapter, 0).invoke()
            }

            override fun onViewDetachedFromWindow(v: View) {
                CategoryListCallback(this@CategoryListAdapter, 1).invoke()
            }
        })
    }

    /** New rows with the selection kept; items that are not categories are left out. */
    fun updateCategories(items: List<Any>) = submitList(items.filterIsInstance<Category>())

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListRowHolder {
        val holder = ListRowHolder(createRow(context))
        holder.label.setOnClickListener {
            categories.getOrNull(holder.bindingAdapterPosition)?.let {
                onCategoryClick(it.categoryId)
                onCategorySelected(it)
            }
        }
        holder.label.setOnFocusChangeListener { _, hasFocus ->
            val category = categories.getOrNull(holder.bindingAdapterPosition)
            styleRow(holder.label, category?.categoryId == selectedId, hasFocus, accentColor)
            if (hasFocus && category != null) holder.label.post(CategoryClickRunnable(this, category, 0))
        }
        return holder
    }

    override fun onBindViewHolder(holder: ListRowHolder, position: Int) {
        val category = categories[position]
        holder.label.text = category.categoryName
        styleRow(holder.label, category.categoryId == selectedId, holder.label.hasFocus(), accentColor)
    }
}

class ChannelListAdapter(private val context: Context) : RecyclerView.Adapter<ListRowHolder>() {
    /** Short account label per owner account id, shown before the name when several accounts are mixed. */
    var accountBadges: Map<String, String> = emptyMap()
    var onChannelClick: (LiveStream) -> Unit = {}
    var onItemClick: (LiveStream) -> Unit = {}
    /** Marks further rows as selected (an answer of true), such as the channels already in a folder. */
    var isSelectedPredicate: (LiveStream) -> Any? = { false }
    /** A long press on a row; the classic guide opens its channel actions. */
    var onChannelLongClick: (LiveStream) -> Unit = {}
    /** Told of the position of the row that took focus; the classic guide's focus-to-play follows it. */
    var onChannelFocus: (Int) -> Unit = {}
    private var streams: List<LiveStream> = emptyList()
    private var selectedId: Int? = null

    // --- Settings and row callbacks that unnamed.ChannelListBinder hands the adapter ---
    // The row is one text: it reads showChannelNumbers (the number prefix), alterAcl (a further test
    // for the selected row) and showFavorites (while set, a long press is not taken). The others
    // belong to row parts or keys this row doesn't have (icons, programme texts, progress, the
    // favourite icon that favoriteTintColor tints, the left key that runs isPinnedPredicate) and are held only.
    var controller: ChannelListController? = null
    var sortOrder: Int = 0
    var favoriteTintColor: Int = Color.WHITE
    var showChannelNumbers: Boolean = true
    var initialized: Boolean = false
    var showFavorites: Boolean = false
    var isPinnedPredicate: (LiveStream) -> Boolean = { false }
    var alterAcl: (LiveStream) -> Boolean = { false }
    var channelIconImageView: (LiveStream) -> Any? = {}
    var channelNumberTextView: kotlin.jvm.functions.Function1<LiveStream, Any>? = null
    var channelLockedIcon: kotlin.jvm.functions.Function1<LiveStream, Any>? = null
    var currentProgramTextView: (Any?) -> Any? = {}
    var favoriteIcon: (Any?) -> Any? = {}
    var nextProgramTextView: (LiveStream) -> Any? = {}
    var progressBar: (Any?) -> Unit = {}
    var watchedIndicator: () -> Unit = {}

    init { setHasStableIds(true) }

    override fun getItemId(position: Int): Long = (streams[position].streamId ?: -position).toLong()

    @SuppressLint("NotifyDataSetChanged")
    fun submit(items: List<LiveStream>, selectedStreamId: Int?) {
        if (items == streams && selectedStreamId == selectedId) return
        streams = items
        selectedId = selectedStreamId
        notifyDataSetChanged()
    }

    /** Replaces the rows (the live streams among items) and keeps the selected id. */
    fun submitList(items: List<*>) = submit(items.filterIsInstance<LiveStream>(), selectedId)

    /** Redraws every row, as after a change of isSelectedPredicate's answers. */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()

    /** New rows with the selection kept; items that are not streams are left out. */
    fun updateChannels(items: List<Any>) = submitList(items)

    override fun getItemCount(): Int = streams.size

    private fun isSelected(stream: LiveStream): Boolean =
        stream.streamId == selectedId || alterAcl(stream) || isSelectedPredicate(stream) == true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListRowHolder {
        val holder = ListRowHolder(createRow(context))
        holder.label.setOnClickListener {
            streams.getOrNull(holder.bindingAdapterPosition)?.let {
                onChannelClick(it)
                onItemClick(it)
            }
        }
        holder.label.setOnLongClickListener {
            !showFavorites && streams.getOrNull(holder.bindingAdapterPosition)?.let(onChannelLongClick) != null
        }
        holder.label.setOnFocusChangeListener { _, hasFocus ->
            val stream = streams.getOrNull(holder.bindingAdapterPosition)
            styleRow(holder.label, stream != null && isSelected(stream), hasFocus, ThemeColor.toArgb())
            if (hasFocus) onChannelFocus(holder.bindingAdapterPosition)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ListRowHolder, position: Int) {
        val stream = streams[position]
        val badge = stream.ownerAccountId?.let { accountBadges[it] }
        val name = decodeBase64Text(stream.name)
        holder.label.text = (if (isSelectedPredicate(stream) == true) "✓ " else "") + (if (showChannelNumbers) "${position + 1}. " else "") +
            (if (badge != null) "[$badge] $name" else name)
        styleRow(holder.label, isSelected(stream), holder.label.hasFocus(), ThemeColor.toArgb())
    }
}
