/*
 * Binds episodes to row cards that show a poster, an episode number, a title, a watched badge and
 * a resume progress bar. Progress, duration and watched state are read from PrefsHelper on every
 * bind, so a card reflects saved playback without the episode list changing. Focus, click and key
 * listeners are attached once per holder at creation. The border stroke is repainted on each bind
 * from whether the card's view currently has focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.transition.Transition

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Episode

import unnamed.ResultDispatchTask
import unnamed.ScopedDispatcher
import unnamed.ItemClickListener
import unnamed.KeyDispatcher
import unnamed.FocusChangeDispatcher

class EpisodeRowAdapter(val context: Context) : RecyclerView.Adapter<EpisodeRowAdapter.EpisodeViewHolder>() {

    var onFocus: (Episode) -> Unit = ScopedDispatcher(5)
    val onClick: (Episode) -> Unit = ScopedDispatcher(6)
    var onKey: (Episode) -> Unit = ScopedDispatcher(7)

    var clickHandler: GuardedAction? = null

    var rowController: EpisodeRowController? = null

    /**
     * onBindViewHolder passes this value as the stroke color of a focused card's border.
     */
    var focusedPosition: Int = -1

    /**
     * Poster URL used when an episode has no info, no image, or a blank image.
     */
    var fallbackImageUrl: String = ""
        set(value) {
            field = value
        }

    var episodes: List<Episode> = emptyList()
        set(value) {
            field = value
        }
    override fun getItemCount(): Int = episodes.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131623988, parent, false)
        val holder = EpisodeViewHolder(view)
        // The border drawable is the foreground, so its stroke draws over the poster.
        // clipToOutline keeps the content inside the 12dp rounded background.
        holder.container.foreground = holder.borderDrawable
        holder.container.background = GradientDrawable().apply {
            setCornerRadius(parent.context.dp(12.0f).toFloat())
            setColor(-16777216)
        }
        holder.container.clipToOutline = true
        // The listeners are created here, not in onBindViewHolder, so each holder keeps one set
        // across rebinds. Each listener receives both the holder and this adapter.
        view.onFocusChangeListener = FocusChangeDispatcher(3, holder, this)
        view.setOnClickListener(ItemClickListener(4, holder, this))
        view.setOnKeyListener(KeyDispatcher(4, holder, this))
        return holder
    }
    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val view = holder.progressView
        val ep = episodes[position]
        val progressMs = PrefsHelper.getProgress(context, ep.id)
        val totalDuration = PrefsHelper.getDuration(context, ep.id)
        // A zero or negative stored duration yields 0, which keeps the bar hidden. For example,
        // 300000 ms of progress over 1200000 ms gives 0.25.
        val progressFraction = if (totalDuration > 0L) progressMs.toFloat() / totalDuration else 0.0f
        val watched = PrefsHelper.isWatched(context, ep.id)
        // A watched episode never shows a resume bar, even when progress is saved.
        val isResumed = progressMs > 0L && !watched
        val episodeInfo = ep.info
        val imageUrl =
            episodeInfo?.movieImage?.takeUnless { it.isBlank() } ?: fallbackImageUrl

        val poster = holder.poster
        val imageLoader = Coil.imageLoader(poster.context)
        val request = ImageRequest.Builder(poster.context)
            .data(imageUrl)
            .target(poster)
            .transitionFactory(Transition.Factory.NONE)
            .build()
        imageLoader.enqueue(request)
        view.visibility = if (isResumed && progressFraction > 0.0f) View.VISIBLE else View.GONE
        if (isResumed && progressFraction > 0.0f) {
            // This assumes the bar's layout params are FrameLayout params; the cast throws
            // otherwise. Width is scaled against 240dp, so 0.25 gives 60dp, and fractions above 1
            // are clamped to the full width.
            val params = view.layoutParams as FrameLayout.LayoutParams
            val fullWidth = context.dp(240.0f)
            params.width = (progressFraction.coerceIn(0.0f, 1.0f) * fullWidth).toInt()
            view.layoutParams = params
        }
        holder.watchedBadge.visibility = if (watched) View.VISIBLE else View.GONE
        // A null episode number still shows a bare "E".
        holder.episodeNumber.text = "E" + (ep.episodeNum ?: "")
        holder.titleView.text = ep.title
        val focused = holder.itemView.isFocused
        // Color 0 is transparent, so an unfocused card keeps its 4dp stroke width but shows no
        // visible border.
        holder.borderDrawable.setStroke(context.dp(4.0f), if (focused) focusedPosition else 0)
    }

    inner class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val container: FrameLayout = view.findViewById<FrameLayout>(2131427917)
        val poster: ImageView = view.findViewById<ImageView>(2131427538)
        val progressView: View = view.findViewById<View>(2131427823)
        val watchedBadge: View = view.findViewById<View>(2131427603)
        val episodeNumber: TextView = view.findViewById<TextView>(2131427537)
        val titleView: TextView = view.findViewById<TextView>(2131427539)
        /**
         * Each holder owns its border drawable, so restyling one card's stroke leaves the other
         * cards untouched.
         */
        val borderDrawable: GradientDrawable = GradientDrawable().apply {
            setStroke(view.context.dp(4.0f), 0)
            setCornerRadius(view.context.dp(12.0f).toFloat())
        }

        var isSelected: Boolean = false

        var menuHolder: ResultDispatchTask? = null
    }
}

// Converts a dp value to whole pixels for this context's display.
private fun Context.dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()
