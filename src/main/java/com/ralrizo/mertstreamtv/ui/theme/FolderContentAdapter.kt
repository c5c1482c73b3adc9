/*
 * Binds recent items into cards with a poster or fallback icon, a colored type label, a name, and
 * a row of six action buttons. The buttons are built once per holder from ActionSpec entries. Each
 * entry pairs an icon and two tints with a FolderActionHandler, and each button gets its own
 * focus, click and key listeners. The card's focus target carries the item-level listeners, and
 * bind calls updateFocusStyle so that a recycled card matches its current focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.transition.Transition

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.model.RecentItem

import unnamed.DefaultValueProvider
import unnamed.FolderActionHandler
import unnamed.ItemClickListener
import unnamed.KeyDispatcher
import unnamed.FocusChangeDispatcher
import unnamed.ScopedDispatcher

class FolderContentAdapter(val context: Context) : RecyclerView.Adapter<FolderContentAdapter.FolderViewHolder>() {

    var onItemClick: (RecentItem) -> Unit = ScopedDispatcher(10)
    var onFavoriteClick: (RecentItem) -> Unit = ScopedDispatcher(11)
    var onRemoveClick: (RecentItem) -> Unit = ScopedDispatcher(12)
    var onMenuClick: (RecentItem) -> Unit = ScopedDispatcher(13)
    var onFocusChange: (RecentItem) -> Unit = ScopedDispatcher(14)
    var onLongPress: (RecentItem) -> Unit = ScopedDispatcher(15)
    var onMoreClick: (RecentItem) -> Unit = ScopedDispatcher(16)
    var onRetry: () -> Unit = DefaultValueProvider(2)

    var controller: FolderContentController? = null

    var items: List<RecentItem> = emptyList()
        set(value) {
            field = value
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131623989, parent, false)
        val holder = FolderViewHolder(view)

        // The holder's own GradientDrawable becomes the card background, so updateFocusStyle can
        // change its fill and stroke in place.
        holder.root.background = holder.cardBackground.apply {
            setCornerRadius(context.dp(10.0f).toFloat())
        }

        // Order matters: each spec's index is passed to its key listener and matches the button's
        // position in actionViews. The last entry uses its own focused and normal tints instead of
        // the shared pair.
        val specs = listOf(
            ActionSpec(2131231033, -1, -3355444, FolderActionHandler(this, 0)),
            ActionSpec(2131231034, -1, -3355444, FolderActionHandler(this, 1)),
            ActionSpec(2131231032, -1, -3355444, FolderActionHandler(this, 2)),
            ActionSpec(2131231031, -1, -3355444, FolderActionHandler(this, 3)),
            ActionSpec(2131230985, -1, -3355444, FolderActionHandler(this, 4)),
            ActionSpec(2131230982, -65536, Color.parseColor("#8A8A8A"), FolderActionHandler(this, 5))
        )

        // Clearing first guarantees the container holds exactly the buttons built below.
        holder.actionsContainer.removeAllViews()

        specs.forEachIndexed { index, spec ->
            val actionView = ImageView(context).apply {
                val size = context.dp(32.0f)
                layoutParams = LinearLayout.LayoutParams(size, size).apply {
                    marginEnd = context.dp(2.0f)
                }
                val padding = context.dp(6.0f)
                setPadding(padding, padding, padding, padding)
                setImageResource(spec.iconRes)
                // The buttons accept D-pad focus but not focus in touch mode, so a touch does not
                // leave a button focused.
                isFocusable = true
                isFocusableInTouchMode = false
                setColorFilter(spec.tintNormal)
            }
            val actionBackground = GradientDrawable().apply {
                setCornerRadius(context.dp(8.0f).toFloat())
            }
            actionView.background = actionBackground
            // Each button gets its own background drawable, which FocusHighlightListener receives
            // along with the spec.
            actionView.onFocusChangeListener = FocusHighlightListener(actionView, spec, actionBackground)
            actionView.setOnClickListener(FolderItemClickListener(holder, spec, this))
            actionView.setOnKeyListener(FolderItemKeyListener(holder, spec, this, index))
            holder.actionsContainer.addView(actionView)
            holder.actionViews.add(actionView)
        }
        val focusTarget = holder.focusTarget
        focusTarget.onFocusChangeListener = FocusChangeDispatcher(4, this, holder)
        focusTarget.setOnClickListener(ItemClickListener(5, holder, this))
        focusTarget.setOnKeyListener(KeyDispatcher(5, holder, this))
        return holder
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val typeLabel = holder.typeLabel
        val imageView = holder.posterView
        val view = holder.focusTarget
        val imageView2 = holder.iconView
        val item = items[position]
        holder.nameView.text = item.name
        // Any non-empty poster string is loaded, even whitespace. Only an empty string falls back
        // to the type icon: "vod" gets one icon, every other type gets another, and both get the
        // same color filter.
        if (item.poster.length > 0) {
            imageView2.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(item.poster)
                .target(imageView)
                .transitionFactory(Transition.Factory.NONE)
                .build()
            imageLoader.enqueue(request)
        } else {
            imageView.visibility = View.GONE
            imageView2.visibility = View.VISIBLE
            imageView2.setImageResource(if (item.type == "vod") 2131231035 else 2131231170)
            imageView2.setColorFilter(-7829368)
        }
        val type = item.type
        // Picks a label string and a color per type: one for "live", one for "vod", and a shared
        // third choice for any other value.
        val (first, second) = if (type == "live") {
            Pair(2131886836, Color.parseColor("#E50914"))
        } else {
            if (type == "vod") {
                Pair(2131886988, Color.parseColor("#00C853"))
            } else {
                Pair(2131887397, Color.parseColor("#2196F3"))
            }
        }
        // AppStrings resolves the label, which is then uppercased for display.
        val kind = AppStrings.getString(context, first).uppercase()
        typeLabel.text = kind
        typeLabel.setTextColor(second)
        // Cancelling first stops a recycled card from finishing a scale animation meant for its
        // previous item. The scale is then set directly to 1.02 if focused, else 1.0.
        view.animate().cancel()
        val focused = view.isFocused
        view.scaleX = if (focused) 1.02f else 1.0f
        view.scaleY = if (focused) 1.02f else 1.0f
        updateFocusStyle(holder, focused)
    }

    /**
     * A focused card gets a brighter white fill (alpha 20 of 255) and a 1dp accent stroke. An
     * unfocused card drops to an alpha 8 fill with an alpha 13 white stroke, and the stroke width
     * stays 1dp in both states.
     */
    fun updateFocusStyle(holder: FolderViewHolder, focused: Boolean) {
        holder.cardBackground.apply {
            if (focused) {
                setColor(Color.argb(20, 255, 255, 255))
                setStroke(context.dp(1.0f), Color.parseColor("#00FBFF"))
            } else {
                setColor(Color.argb(8, 255, 255, 255))
                setStroke(context.dp(1.0f), Color.argb(13, 255, 255, 255))
            }
        }
    }

    /**
     * Describes one action button: its icon, its tint when focused and when not, and the handler
     * its listeners are built with.
     */
    data class ActionSpec(val iconRes: Int, val tintFocused: Int, val tintNormal: Int, val action: (RecentItem) -> Unit)

    inner class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root: ViewGroup = view.findViewById<ViewGroup>(2131427607)
        val focusTarget: ViewGroup = view.findViewById<ViewGroup>(2131427614)
        val posterView: ImageView = view.findViewById<ImageView>(2131427610)
        val iconView: ImageView = view.findViewById<ImageView>(2131427612)
        val typeLabel: TextView = view.findViewById<TextView>(2131427613)
        val nameView: TextView = view.findViewById<TextView>(2131427609)
        val actionsContainer: LinearLayout = view.findViewById<LinearLayout>(2131427608)
        val cardBackground: GradientDrawable = GradientDrawable()
        /**
         * Filled in the same order as the specs, once per holder, in onCreateViewHolder.
         */
        val actionViews: ArrayList<View> = ArrayList()
    }
}

// Converts a dp value to whole pixels for this context's display.
private fun Context.dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()
