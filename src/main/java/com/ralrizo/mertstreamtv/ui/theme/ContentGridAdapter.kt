/*
 * Binds LiveStream items to grid cards in a RecyclerView. onCreateViewHolder builds each card's
 * rounded background, focus border and listeners once per holder. onBindViewHolder then fills the
 * name, the Coil thumbnail, the rating, the badges and the highlight for each position. Card width
 * comes from gridController's itemWidthPx when it is positive, and card height follows from that
 * width at a 148:222 ratio. The predicate properties decide the badges and the highlight on every
 * bind. updateFocusState switches the two per-holder drawables between the focused and unfocused
 * looks.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.transition.Transition
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream
import java.util.Locale
import unnamed.FocusChangeDispatcher
import unnamed.ItemClickListener
import unnamed.KeyDispatcher
import unnamed.UiHelpers
import unnamed.ViewTaskRunner

class ContentGridAdapter(val context: Context) : RecyclerView.Adapter<ContentGridAdapter.GridViewHolder>() {

    /**
     * Assigning this list redraws nothing by itself; the adapter only reads it in getItemCount and
     * onBindViewHolder.
     */
    var items: List<LiveStream>                 = emptyList()
    var gridController: ContentGridController? = null
    /**
     * These predicates are checked on every bind. The defaults hide both badges and the highlight.
     */
    var hasNewBadge:      (LiveStream) -> Boolean  = { false }
    var hasFavoriteBadge: (LiveStream) -> Boolean  = { false }
    var isHighlighted:    (LiveStream) -> Boolean  = { false }
    var onItemFocusChanged: ((LiveStream) -> Any) = {}
    var onItemSelected:     ((LiveStream) -> Any) = {}
    var onItemLongClick:    (() -> Any) = {}
    var onItemKeyDown:      (() -> Any) = {}

    var onItemClick: (LiveStream) -> Any = {}

    override fun getItemCount(): Int = items.size

    inner class GridViewHolder(cardContainer: View) : RecyclerView.ViewHolder(cardContainer) {
        /**
         * A handler on the main looper; onViewRecycled uses it to drop the pending preview task.
         */
        val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Kept so onViewRecycled can remove it from mainHandler before the view shows another
         * item.
         */
        var pendingPreviewRunnable: ViewTaskRunner? = null
        var isSelected = false

        val cardContainer:      ViewGroup   = cardContainer.findViewById(R.id.content_grid_card)
        val thumbnail:          ImageView   = cardContainer.findViewById(R.id.content_grid_thumbnail)
        val ratingContainer:    ViewGroup   = cardContainer.findViewById(R.id.content_rating_container)
        val ratingText:         TextView    = cardContainer.findViewById(R.id.content_rating_text)
        val newBadgeIcon:       ImageView   = cardContainer.findViewById(R.id.content_new_badge_icon)
        val favoriteBadgeIcon:  ImageView   = cardContainer.findViewById(R.id.content_favorite_badge_icon)
        val titleText:          TextView    = cardContainer.findViewById(R.id.content_grid_title)
        val subtitleText:       TextView    = cardContainer.findViewById(R.id.content_grid_subtitle)
        /**
         * normalBackground fills the card from behind and focusBorder draws the stroke on top as
         * the foreground. Each holder gets its own pair because updateFocusState changes them per
         * card.
         */
        val normalBackground:   GradientDrawable = GradientDrawable()
        val focusBorder:        GradientDrawable = GradientDrawable()
        var isPreviewing        = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val holder = UiHelpers.inflateLayout(parent, R.layout.item_content_grid, parent, false)
            .let { GridViewHolder(it) }

        (holder.itemView as? ViewGroup)?.clipToPadding = false
        val card       = holder.cardContainer!!
        card.clipToPadding   = false
        val cornerDp   = dpToPx(context, 12f).toFloat()

        holder.normalBackground.cornerRadius = cornerDp
        card.background      = holder.normalBackground

        // Clipping to the background outline gives the thumbnail the same rounded corners as
        // normalBackground.
        card.clipToOutline   = true
        card.outlineProvider = ViewOutlineProvider.BACKGROUND
        holder.focusBorder.cornerRadius = cornerDp
        // Starts with no stroke and no color, so a card shows no border until updateFocusState
        // gives it one.
        holder.focusBorder.setColor(Color.TRANSPARENT)
        card.foreground      = holder.focusBorder

        // Listeners are set once per holder here, not again on each bind.
        holder.itemView.setOnFocusChangeListener  (FocusChangeDispatcher(2, holder, this))
        holder.itemView.setOnClickListener        (ItemClickListener(3, holder, this))
        holder.itemView.setOnKeyListener          (KeyDispatcher(3, holder, this))

        return holder
    }

    override fun onViewRecycled(holder: GridViewHolder) {
        // Removing the pending task keeps work queued for the old item from running on a view now
        // bound to another item. The flags are then reset, so the next bind starts with no preview
        // and no selection.
        holder.pendingPreviewRunnable?.let { holder.mainHandler.removeCallbacks(it) }
        holder.pendingPreviewRunnable = null
        holder.isPreviewing           = false
        holder.isSelected             = false
    }

    override fun onBindViewHolder(holder: GridViewHolder, pos: Int) {
        val controlView = holder.ratingContainer!!

        val anchorView  = holder.titleText!!
        val toastView  = holder.itemView!!
        val cardView  = holder.cardContainer!!

        val item    = items[pos]
        var appCtx     = holder.subtitleText!!
        appCtx.text = item.name ?: AppStrings.getLocalizedString(context, R.string.unknown)

        // A width of 0 or less means the controller has no width to give, so the item keeps its
        // inflated width. The width is only reassigned when it differs, which avoids a relayout on
        // every bind.
        val appCtx2 = gridController?.itemWidthPx ?: 0
        if (appCtx2 > 0) {
            val lp = toastView.layoutParams
            if (lp == null || lp.width != appCtx2) {
                toastView.layoutParams = lp.apply { width = appCtx2 }
            }
        }

        // Prefers streamIcon and falls back to cover when it is null.
        var widthPx     = item.streamIcon ?: item.cover

        // For example, an itemWidthPx of 296 gives a height of 296 × 222 / 148 = 444. Without a
        // positive width, 148dp converted to pixels is used.
        val intValue = gridController?.itemWidthPx?.takeIf { it > 0 } ?: dpToPx(context, 148f)
        var height      = (((intValue * 222f) / 148f)).toInt()
        val lp     = cardView.layoutParams
        // Only reassigned when the height changes, so not every bind requests a layout.
        if (lp?.height != height) {
            cardView.layoutParams = lp.apply {
                this.height = height


            }
        }
        val imageView = holder.thumbnail!!
        val loader = Coil.imageLoader(imageView.context)
        // Sizing the request to the card's pixel size keeps the decoded image no larger than the
        // card. Transition.Factory.NONE turns off the crossfade, so a recycled card swaps its
        // image at once.
        val request = ImageRequest.Builder(imageView.context)
            .data(widthPx)
            .target(imageView)
            .size(intValue, height)
            .transitionFactory(Transition.Factory.NONE)
            .build()
        loader.enqueue(request)


        // Rating
        val rating = item.rating
            ?.replace(",", ".")
            ?.let { it.toDoubleOrNull()?.takeIf { d -> d > 0 } }

        // A comma is accepted as the decimal mark. Values above 10 are read as a 100-point scale,
        // e.g. "85" shows as 8.5/10 and "7,4" as 7.4/10. Ratings that are zero, negative or not a
        // number hide the container.
        if (rating != null) {
            val clamped = if (rating > 10.0) rating / 10.0 else rating
            controlView.visibility = View.VISIBLE
            // Locale.US keeps a dot as the decimal mark whatever the device locale is.
            holder.ratingText.text = "${"%.1f".format(Locale.US, clamped)}/10"
        } else {
            controlView.visibility = View.GONE
        }

        // Rozetler
        holder.newBadgeIcon!!.visibility =
            if (hasNewBadge(item)) View.VISIBLE else View.GONE

        holder.favoriteBadgeIcon!!.visibility =
            if (hasFavoriteBadge(item)) View.VISIBLE else View.GONE

        // Highlight
        if (isHighlighted(item)) {
            // The title view doubles as the highlight marker: it is shown with an accent-colored
            // rounded background only for highlighted items and hidden for all others.
            anchorView.visibility = View.VISIBLE
            // A new drawable is made on every bind, so no two cards share drawable state.
            val item3 = GradientDrawable().apply {
                cornerRadius = dpToPx(context, 4f).toFloat()
                setColor(AccentColor.toArgb())
            }
            anchorView.background = item3
        } else {
            anchorView.visibility = View.GONE
        }

        // Scale reset
        cardView.animate().cancel()

        // Cancelling animations and resetting the scale first stops a recycled view from keeping a
        // scale left from its earlier item. Focus is read from the actual view, so a card rebound
        // while focused keeps its raised z-order and its border.
        val item4 = toastView.isFocused
        cardView.scaleX     = 1f
        cardView.scaleY     = 1f
        toastView.translationZ = if (item4) 10f else 0f

        updateFocusState(holder, item4)

        // The name text is white when the card has focus and grey otherwise.
        appCtx.setTextColor(if (item4) Color.WHITE else Color.parseColor("#A0A0A0"))
    }


    /**
     * Focused cards get a 3dp white stroke over a clear fill; unfocused cards get a stroke width
     * of 0, which removes the border, over a dark fill.
     */
    fun updateFocusState(holder: GridViewHolder, focused: Boolean) {
        holder.focusBorder.setStroke(if (focused) dpToPx(context, 3f) else 0, if (focused) Color.WHITE else Color.TRANSPARENT)

        holder.normalBackground.setColor(
            if (focused) Color.TRANSPARENT else Color.parseColor("#1E1E1E")
        )
    }
}
