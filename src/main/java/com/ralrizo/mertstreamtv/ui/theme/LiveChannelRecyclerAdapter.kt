/*
 * Shows live TV channels as focusable cards in a RecyclerView and diffs list updates by stream id.
 * Binding fills in the name, logo, live indicator and catchup badge, then asks epgProvider for the
 * current programme. When no programme is returned, a delayed request is posted on the holder's
 * main-thread handler. That request is cancelled on rebind and on recycle, so each holder has at
 * most one pending. The card background depends on focus first and live state second. Focus,
 * click, long-click and key events go to listener objects or callbacks built from the adapter,
 * item and holder.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream

import unnamed.ChannelFocusListener
import unnamed.ItemClickListener
import unnamed.KeyDispatcher
import unnamed.MultiRunnable

/**
 * The adapter holds no data sources of its own. Stream state, favourites and EPG lookups all come
 * through these function parameters, and the listener objects receive the adapter itself.
 */
class LiveChannelRecyclerAdapter(
    val accentColor: Int,
    val favoritesStore: (LiveStream) -> Unit,
    val channelInfoProvider: (LiveStream, LiveChannelRecyclerAdapter.ViewHolder) -> Unit,
    val favoriteChecker: (LiveStream) -> Boolean,
    val programGuideRepository: (LiveStream, LiveChannelRecyclerAdapter.ViewHolder) -> Unit,
    val isCatchupAvailable: (LiveStream) -> Boolean,
    val isLiveNow: (LiveStream) -> Boolean,
    val epgProvider: (Int?) -> Pair<String, Float>?,
    val clickHandler: (LiveStream, Int) -> Unit,
) : ListAdapter<LiveStream, LiveChannelRecyclerAdapter.ViewHolder>(DIFF_CALLBACK) {

    var lastFocusedId: Int? = null
    /**
     * When false, binding skips the EPG lookup, hides the programme title and progress, and posts
     * no delayed request.
     */
    var showProgress: Boolean = true

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LiveStream>() {
            // Rows are matched by streamId alone, so a changed name or icon for the same id counts
            // as a content change, not a new row.
            override fun areItemsTheSame(oldItem: LiveStream, newItem: LiveStream): Boolean =
                oldItem.streamId == newItem.streamId

            override fun areContentsTheSame(oldItem: LiveStream, newItem: LiveStream): Boolean =
                oldItem == newItem
        }

        /**
         * A focused card wins over a live one. For example, a live, focused card gets the accent
         * stroke, not the live stroke.
         */
        fun applyCardStyle(holder: ViewHolder, adapter: LiveChannelRecyclerAdapter, isLive: Boolean, hasFocus: Boolean) {
            val accent = adapter.accentColor
            val background = GradientDrawable().apply {
                // The radius is in pixels scaled by density. For example, density 2.0 gives a 20px
                // radius, and the focused stroke below becomes 4px.
                cornerRadius = 10 * holder.itemView.resources.displayMetrics.density
                if (hasFocus) {
                    // Masking with 0x00FFFFFF keeps the accent's RGB and discards its alpha. The
                    // OR then supplies a fixed translucent alpha, so any accent yields a tinted
                    // fill.
                    setColor((accent and 0x00FFFFFF) or 0x29000000)
                    setStroke((2 * holder.itemView.resources.displayMetrics.density).toInt(), accent)
                } else if (isLive) {
                    setColor(0x0FFFFFFF)
                    setStroke((1 * holder.itemView.resources.displayMetrics.density).toInt(), 0x24FFFFFF)
                } else {
                    setColor(0x1A141420)
                    setStroke((1 * holder.itemView.resources.displayMetrics.density).toInt(), 0x0DFFFFFF)
                }
            }
            holder.cardLayout.background = background
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_live_channel, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every view is reset on each bind, because recycled holders keep the previous item's
     * visibility, text and listeners.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val handler = holder.handler
        val programProgress = holder.programProgress
        val programTitle = holder.programTitle
        val cardLayout = holder.cardLayout

        val item = getItem(position)
        val streamId = item.streamId

        holder.nameText.text = item.name
        holder.logoImage.load(item.streamIcon) {
            placeholder(R.drawable.ic_empty_state)
            error(R.drawable.ic_empty_state)
        }

        val isLive = isLiveNow(item)
        holder.liveIndicator.visibility = if (isLive) View.VISIBLE else View.GONE

        val isCatchupAvailable = isCatchupAvailable(item)
        holder.badgeIcon.visibility = if (isCatchupAvailable) View.VISIBLE else View.GONE

        // A null streamId or disabled progress skips the lookup, so programData is null in both
        // cases.
        val programData = if (showProgress && streamId != null) epgProvider(streamId) else null
        val programName = programData?.first

        // A provider result with an empty name is treated the same as no result, and the programme
        // views are hidden.
        if (programData != null && !programName.isNullOrEmpty()) {
            programTitle.visibility = View.VISIBLE
            programTitle.text = programName
            programProgress.visibility = View.VISIBLE
            // The fraction is scaled to a percentage and clamped. For example, 0.456 gives 45, 1.3
            // gives 100, and -0.2 gives 0.
            programProgress.progress = ((programData.second) * 100).toInt().coerceIn(0, 100)
        } else {
            programTitle.visibility = View.GONE
            programProgress.visibility = View.GONE
        }

        // EPG verisi yoksa ve streamId varsa 200ms gecikmeyle görev planla
        holder.pendingEpgRequest?.let { handler.removeCallbacks(it) }
        // The request is only posted when the lookup came back empty. The callback cancelled just
        // above guarantees that a fast rebind never leaves two requests queued for one holder.
        if (showProgress && streamId != null && programData == null) {
            val pendingEpgRequest = MultiRunnable(10, this, streamId)
            holder.pendingEpgRequest = pendingEpgRequest
            handler.postDelayed(pendingEpgRequest, 200)
        }

        // Kart stili — odak durumuna göre animasyonsuz uygula
        applyCardStyle(holder, this, isLive, cardLayout.isFocused)

        // The listener captures this bind's item and live flag, so it is replaced on every bind to
        // avoid acting on a stale row.
        cardLayout.onFocusChangeListener = ChannelFocusListener(this, item, holder, isLive)

        cardLayout.setOnClickListener(ItemClickListener(6, this, item))

        // Returning true consumes the long press, so no click fires after the favourite toggle.
        cardLayout.setOnLongClickListener {
            favoritesStore(item)
            true
        }

        cardLayout.setOnKeyListener(KeyDispatcher(6, holder, this))
    }

    /**
     * Cancels any queued EPG request so it cannot run against a holder that now shows another
     * item.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        val pendingEpgRequest = holder.pendingEpgRequest
        pendingEpgRequest?.let { holder.handler.removeCallbacks(it) }
        holder.pendingEpgRequest = null
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardLayout: LinearLayout = view.findViewById(R.id.live_channel_card_layout)
        val logoImage: ImageView = view.findViewById(R.id.live_channel_logo_image)
        val liveIndicator: View = view.findViewById(R.id.live_indicator)
        val nameText: TextView = view.findViewById(R.id.live_channel_name_text)
        val programTitle: TextView = view.findViewById(R.id.live_channel_program_title)
        val programProgress: ProgressBar = view.findViewById(R.id.live_channel_program_progress)
        val badgeIcon: ImageView = view.findViewById(R.id.live_channel_badge_icon)
        /**
         * Every holder has its own main-looper handler, so removeCallbacks on it only affects that
         * holder's request.
         */
        val handler = Handler(Looper.getMainLooper())
        var pendingEpgRequest: MultiRunnable? = null
    }
}
