/*
 * Binds a list of CastPerson to rounded cards with a name and, when a profile path exists, an
 * image loaded through Coil. Without a path, an oval placeholder sits behind an empty image.
 * Callers assign persons and the onItemClick, focusListener and controller hooks, which the
 * adapter only stores. At creation each card gets focus, click and key listeners built with the
 * adapter and its holder. applyFocusStyle recolours a card, and every bind also runs it, so
 * recycled cards match their current focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import coil.transition.Transition
import com.ralrizo.mertstreamtv.R
import unnamed.FocusHighlightListener
import unnamed.ItemClickListener
import unnamed.KeyDispatcher

class CastRowAdapter : RecyclerView.Adapter<CastRowAdapter.CastViewHolder>() {

    var onItemClick: ((CastPerson) -> Unit)? = null

    var focusListener: GuardedAction? = null

    var controller: CastRowController? = null

    /**
     * A plain property: assigning it triggers no notify call here, while getItemCount and
     * onBindViewHolder read it directly.
     */
    var persons: List<CastPerson> = emptyList()

    inner class CastViewHolder(val cardView: View) : RecyclerView.ViewHolder(cardView) {
        val posterView: ImageView = itemView.findViewById(R.id.imgActor)
        val nameView: TextView = itemView.findViewById(R.id.txtActor)

        // Built once per holder and reused on every bind; the 24 dp radius is converted to pixels
        // and truncated, so density 2.0 gives 48f.
        val cardBackground = GradientDrawable().apply {
            cornerRadius = (24 * itemView.context.resources.displayMetrics.density).toInt().toFloat()
        }

        // Afiş yoksa daire placeholder.
        val placeholderShape = GradientDrawable().apply {
            // Applied only when a person has no profile path.
            shape = GradientDrawable.OVAL
        }
    }

    // Odak durumuna göre kartın arka planını, kenarlığını ve yazı rengini ayarlar.
    fun applyFocusStyle(holder: CastViewHolder, isFocused: Boolean) {
        val bg = holder.cardBackground

        // A focused card is opaque white; otherwise the card is white with alpha 0x1A (26 of 255).
        bg.setColor(
            if (isFocused) Color.WHITE
            else Color.parseColor("#1AFFFFFF")
        )

        // A focused card gets a 2 dp stroke in pixels (density 1.5 gives 3 px), and width 0
        // removes the border; the colour is always themeColor.
        bg.setStroke(
            if (isFocused)
                (2 * holder.itemView.context.resources.displayMetrics.density).toInt()
            else
                0,
            themeColor.toArgb()
        )

        holder.cardView.background = bg
        holder.nameView.setTextColor(
            if (isFocused) Color.BLACK else Color.WHITE
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CastViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cast_card, parent, false)

        val holder = CastViewHolder(view)

        view.setOnFocusChangeListener(FocusHighlightListener(this, holder))
        view.setOnClickListener(ItemClickListener(0, holder, this))
        view.setOnKeyListener(KeyDispatcher(0, holder, this))

        return holder
    }

    override fun onBindViewHolder(holder: CastViewHolder, position: Int) {
        val person = persons[position]
        val image = holder.posterView

        holder.nameView.text = person.name

        val profilePath = person.profilePath

        // Both null and empty paths take the placeholder branch.
        if (!profilePath.isNullOrEmpty()) {
            val request = ImageRequest.Builder(image.context)
                .data(profilePath)
                .target(image)
                .transitionFactory(Transition.Factory.NONE)
                .build()
            Coil.imageLoader(image.context).enqueue(request)
        } else {
            // Clears any image left, or still loading, for the person this recycled holder showed before.
            image.dispose()
            image.setImageDrawable(null)

            val bg = holder.placeholderShape
            bg.setColor(Color.parseColor("#1AFFFFFF"))
            image.background = bg
        }

        // Yeniden bağlanan kartın görünümü anlık odak durumuna göre güncellenir.
        applyFocusStyle(holder, holder.itemView.isFocused)
    }

    override fun getItemCount(): Int = persons.size
}
