/*
 * RecyclerView adapters of the classic live guide: one row per category and one per channel.
 * submit replaces the rows and the selected id; the selected row is drawn in the accent colour
 * and the focused row on a lighter background. A click reports the row's category id or stream, and a
 * long press on a channel row its stream.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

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

    /** New rows with the selection kept; items that are not categories are left out. */
    fun updateCategories(items: List<Any>) = submit(items.filterIsInstance<Category>(), selectedId)

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListRowHolder {
        val holder = ListRowHolder(createRow(context))
        holder.label.setOnClickListener {
            categories.getOrNull(holder.bindingAdapterPosition)?.let { onCategoryClick(it.categoryId) }
        }
        holder.label.setOnFocusChangeListener { _, hasFocus ->
            val category = categories.getOrNull(holder.bindingAdapterPosition)
            styleRow(holder.label, category?.categoryId == selectedId, hasFocus, accentColor)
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
    /** A long press on a row; the classic guide opens its channel actions. */
    var onChannelLongClick: (LiveStream) -> Unit = {}
    private var streams: List<LiveStream> = emptyList()
    private var selectedId: Int? = null

    init { setHasStableIds(true) }

    override fun getItemId(position: Int): Long = (streams[position].streamId ?: -position).toLong()

    @SuppressLint("NotifyDataSetChanged")
    fun submit(items: List<LiveStream>, selectedStreamId: Int?) {
        if (items == streams && selectedStreamId == selectedId) return
        streams = items
        selectedId = selectedStreamId
        notifyDataSetChanged()
    }

    /** New rows with the selection kept; items that are not streams are left out. */
    fun updateChannels(items: List<Any>) = submit(items.filterIsInstance<LiveStream>(), selectedId)

    override fun getItemCount(): Int = streams.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListRowHolder {
        val holder = ListRowHolder(createRow(context))
        holder.label.setOnClickListener {
            streams.getOrNull(holder.bindingAdapterPosition)?.let(onChannelClick)
        }
        holder.label.setOnLongClickListener {
            streams.getOrNull(holder.bindingAdapterPosition)?.let(onChannelLongClick) != null
        }
        holder.label.setOnFocusChangeListener { _, hasFocus ->
            val stream = streams.getOrNull(holder.bindingAdapterPosition)
            styleRow(holder.label, stream != null && stream.streamId == selectedId, hasFocus, ThemeColor.toArgb())
        }
        return holder
    }

    override fun onBindViewHolder(holder: ListRowHolder, position: Int) {
        val stream = streams[position]
        val badge = stream.ownerAccountId?.let { accountBadges[it] }
        val name = decodeBase64Text(stream.name)
        holder.label.text = "${position + 1}. " + (if (badge != null) "[$badge] $name" else name)
        styleRow(holder.label, stream.streamId == selectedId, holder.label.hasFocus(), ThemeColor.toArgb())
    }
}
