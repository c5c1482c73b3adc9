/*
 * Shows season names as chips in a horizontal RecyclerView and keeps chip focus, selection and the
 * shown content in step. Focusing a chip records it as selectedSeason, passes that season to the
 * MultiTaskAction's selectSeason, and asks SeasonChipController to scroll to the chip and focus
 * it. Left and right presses move through the same controller. applyChipStyle draws each chip from
 * its selected and focused flags, using a drawable owned by the chip's holder.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView

import com.ralrizo.mertstreamtv.R

import unnamed.ActionDispatcher2
import unnamed.MultiTaskAction

// ─── Season Chip Adapter ──────────────────────────────────────────────────────
// Adapter for the season chip row.
class SeasonChipAdapter(private val labelProvider: (String) -> String) :
    RecyclerView.Adapter<SeasonChipAdapter.SeasonViewHolder>() {

    /**
     * Assigning a new seasons list or selectedSeason does not rebind the chips on screen; their
     * style changes only on the next bind or focus change.
     */
    var seasons: List<String> = emptyList()
    var selectedSeason: String? = null
    var stringProvider: (String) -> String = { it }
    /**
     * All three must be assigned before any chip is focused, clicked or receives a key.
     */
    lateinit var chipController: SeasonChipController
    lateinit var contentController: MultiTaskAction
    lateinit var clickHandler: ActionDispatcher2

    inner class SeasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view as TextView
        val background: GradientDrawable =
            GradientDrawable().apply {
                // The corner radius is half of 41 dp, cut to whole pixels: at density 1.5, 20.5 ×
                // 1.5 = 30.75 becomes 30.
                cornerRadius = ((41f / 2f) *
                    view.context.resources.displayMetrics.density).toInt().toFloat()
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_season_chip,
            parent,
            false
        )
        val holder = SeasonViewHolder(view)

        // PT: Atualiza o estilo do chip e seleciona a sua temporada ao receber o foco
        // EN: Restyles the chip and selects its season when it gains focus
        // IT: Aggiorna lo stile del chip e seleziona la sua stagione quando riceve il fuoco
        view.setOnFocusChangeListener { chipView, hasFocus ->
            if (hasFocus) {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val season = seasons[pos]
                    val previous = seasons.indexOf(selectedSeason)
                    selectedSeason = season
                    if (previous != -1 && previous != pos) {
                        ((chipView.parent as? RecyclerView)
                            ?.findViewHolderForAdapterPosition(previous) as? SeasonViewHolder)
                            ?.let { applyChipStyle(it, false, it.itemView.isFocused) }
                    }
                    contentController.selectSeason(season)
                    chipController.scrollAndFocus(pos)
                }
            }
            applyChipStyle(holder, holder.bindingAdapterPosition == RecyclerView.NO_POSITION.let { seasons.indexOf(selectedSeason) }, hasFocus)
        }
        view.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) clickHandler.invoke()
        }

        view.setOnKeyListener { _, keyCode, event ->
            val pos = holder.bindingAdapterPosition
            // Only key-down events from a bound chip are handled; key-up events and stale holders
            // fall through to default handling.
            if (pos == RecyclerView.NO_POSITION || event.action != KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener false
            }
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Selects the season but returns false, so the default focus search still
                    // moves focus upward.
                    contentController.selectSeason(seasons[pos])
                    false
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // The controller ignores targets out of range, so LEFT on the first chip or
                    // RIGHT on the last is consumed without moving.
                    chipController.scrollAndFocus(pos - 1)
                    true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    chipController.scrollAndFocus(pos + 1)
                    true
                }
                else -> false
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        val season = seasons[position]
        holder.label.text = labelProvider(season)
        applyChipStyle(
            holder,
            selected = season == selectedSeason,
            focused = holder.itemView.isFocused
        )
    }

    override fun getItemCount(): Int = seasons.size

    fun applyChipStyle(holder: SeasonViewHolder, selected: Boolean, focused: Boolean) {
        val bgColor = when {
            // Selection wins over focus for the fill; the text turns dark when either flag is set,
            // and a 2 dp theme-colored stroke appears only while focused.
            selected -> Color.WHITE
            focused -> "#BDBDBD".toColorInt()
            else -> "#2E2E2E".toColorInt()
        }
        val textColor = if (selected || focused) "#141414".toColorInt() else "#E0E0E0".toColorInt()
        holder.background.apply {
            setColor(bgColor)
            setStroke(
                if (focused) (2f * holder.itemView.context.resources.displayMetrics.density).toInt() else 0,
                getThemeColor().toArgb()
            )
        }
        // Sets the holder's one drawable again as the label background, with its new color and
        // stroke.
        holder.label.background = holder.background
        holder.label.setTextColor(textColor)
    }

}
