/*
 * Restyles list and grid cells when focus enters or leaves them, and for some cells records the
 * focused position or runs an action for the focused row. onFocusChange switches on kind, casts
 * target and holder to that branch's adapter and view holder, and calls that adapter's own styling
 * methods. The cast pair must match kind, or the first focus change throws ClassCastException.
 * Across calls it keeps only the category branch's per-holder pending runnable; anything else
 * lives in the adapters and controllers.
 */
package unnamed

import android.graphics.Color
import android.view.View
import com.ralrizo.mertstreamtv.ui.theme.dpToPixels
import com.ralrizo.mertstreamtv.ui.theme.dpToPx

/**
 * Focus change listener shared by several adapters.
 * [kind] selects the adapter and view holder that [target] and [holder] refer to.
 */
class FocusChangeDispatcher(
    val kind: Int,
    val target: Any,
    val holder: Any
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val adapter = target as com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter
                val holder = this.holder as com.ralrizo.mertstreamtv.ui.theme.CategoryListAdapter.CategoryViewHolder

                // This runs before the position check, so the adapter's pending runnable is
                // cancelled on every focus loss, even when d() returns -1.
                if (!hasFocus) {
                    adapter.cancelPendingRunnable()
                }

                val pos = holder.d()
                // A result of -1 skips all styling and scheduling for this cell, though the
                // focus-loss cancellation above has already run.
                if (pos != -1) {
                    val category = adapter.getCategoryAt(pos)
                    val ctrl = adapter.controller
                    // Only gaining focus updates the controller, and a null controller skips both
                    // assignments; losing focus leaves the last position and category id in place.
                    if (hasFocus) {
                        ctrl?.selectedPosition = pos
                        ctrl?.pendingCategoryId = category.categoryId
                    }

                    val isAcctHeader = category.categoryId.startsWith("__acct_header__::")
                    // Only an account header whose name begins with the ⚠ character counts as
                    // broken; the same name on an ordinary category is styled as a plain row.
                    val isBrokenAccount = isAcctHeader && category.categoryName.startsWith("⚠")

                    adapter.applyBackground(holder, hasFocus, isAcctHeader, isBrokenAccount)
                    adapter.applyTextStyle(holder, category, hasFocus, isAcctHeader)

                    // The running animation is cancelled first so it cannot overwrite the scale
                    // set directly below: 1.04 on focus, 1.0 on loss.
                    v.animate().cancel()
                    v.scaleX = if (hasFocus) 1.04f else 1.0f
                    v.scaleY = if (hasFocus) 1.04f else 1.0f
                    holder.titleView.isSelected = hasFocus

                    if (hasFocus) adapter.labelFormatter(category)

                    // The focused category is handled after a delay, so quick focus moves only act on the last one
                    holder.pendingRunnable?.let { holder.handler.removeCallbacks(it) }
                    if (hasFocus && !holder.selected) {
                        val runnable = CategoryClickRunnable(adapter, category, 1)
                        holder.pendingRunnable = runnable
                        holder.handler.postDelayed(runnable, 400)
                    }
                }
            }
            1 -> {
                val adapter = holder as com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
                val holder = target as com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter.ChannelViewHolder
                val pos2 = holder.d()
                val ctrl = adapter.controller
                // Controller fields change only when focus is gained at a position other than -1;
                // the card and text styles below are applied on both gain and loss.
                if (hasFocus && pos2 != -1) {
                    adapter.isArchivedPredicate(pos2)
                    ctrl?.targetPosition = pos2
                    ctrl?.focusStreamId = adapter.getStream(pos2).streamId
                }
                adapter.applyCardStyle(holder, holder.isSelected, hasFocus)
                v.animate().cancel()
                v.scaleX = if (hasFocus) 1.04f else 1.0f
                v.scaleY = if (hasFocus) 1.04f else 1.0f
                com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter.applyTextStyle(holder, hasFocus, holder.isSelected)
                holder.nameView.isSelected = hasFocus
            }
            2 -> {
                val adapter = holder as com.ralrizo.mertstreamtv.ui.theme.ContentGridAdapter
                val holder = target as com.ralrizo.mertstreamtv.ui.theme.ContentGridAdapter.GridViewHolder
                val pos3 = holder.d()
                if (hasFocus && pos3 != -1) {
                    adapter.onItemClick(pos3)
                }
                adapter.updateFocusState(holder, hasFocus)
                // Grid cards are never zoomed: the container scale is reset to 1.0 in both states,
                // and the focused card is lifted with translationZ 10 instead.
                holder.cardContainer.animate().cancel()
                holder.cardContainer.scaleX = 1.0f
                holder.cardContainer.scaleY = 1.0f
                v.translationZ = if (hasFocus) 10.0f else 0.0f
                holder.titleText.setTextColor(if (hasFocus) -1 else Color.parseColor("#A0A0A0"))
            }
            3 -> {
                val adapter = holder as com.ralrizo.mertstreamtv.ui.theme.EpisodeRowAdapter
                val holder = target as com.ralrizo.mertstreamtv.ui.theme.EpisodeRowAdapter.EpisodeViewHolder
                val context = v.context
                // The stroke is 4 dp wide in both states; only the colour argument changes with
                // focus.
                holder.borderDrawable.setStroke(dpToPx(context, 4.0f), if (hasFocus) adapter.focusedPosition else 0)
                val pos4 = holder.d()
                // Gaining focus alone calls onClick with the episode at that index, so moving
                // along the row triggers it for each episode reached.
                if (hasFocus && pos4 != -1) {
                    adapter.onClick(adapter.episodes[pos4])
                }
            }
            4 -> {
                val adapter = target as com.ralrizo.mertstreamtv.ui.theme.FolderContentAdapter
                val holder = this.holder as com.ralrizo.mertstreamtv.ui.theme.FolderContentAdapter.FolderViewHolder
                v.animate().cancel()
                v.scaleX = if (hasFocus) 1.02f else 1.0f
                v.scaleY = if (hasFocus) 1.02f else 1.0f
                adapter.updateFocusStyle(holder, hasFocus)
            }
            5 -> {
                val adapter = target as com.ralrizo.mertstreamtv.ui.theme.SearchGridAdapter
                val holder = this.holder as com.ralrizo.mertstreamtv.ui.theme.SearchGridAdapter.SearchViewHolder
                val ctx = v.context
                v.animate().cancel()
                v.scaleX = if (hasFocus) 1.1f else 1.0f
                v.scaleY = if (hasFocus) 1.1f else 1.0f
                // dpToPixels returns a whole number, so the 16 dp elevation is converted to Float
                // for translationZ.
                val tz = if (hasFocus) {
                    dpToPixels(ctx, 16.0f)
                } else 0
                v.translationZ = tz.toFloat()

                // Unfocused cells keep the border with width 0, so only the width toggles and the
                // colour stays fixed.
                holder.focusBorder.setStroke(
                    if (hasFocus) {
                        dpToPixels(ctx, 3.0f)
                    } else 0,
                    Color.parseColor("#00E5FF")
                )
                holder.title.setTextColor(if (hasFocus) Color.parseColor("#00FBFF") else Color.WHITE)
            }
            else -> {
                val adapter = holder as com.ralrizo.mertstreamtv.ui.theme.SeasonChipAdapter
                val holder = target as com.ralrizo.mertstreamtv.ui.theme.SeasonChipAdapter.SeasonViewHolder
                val pos5 = holder.d()
                // The chip counts as selected when the season at this index equals selectedSeason;
                // a -1 result leaves the chip style untouched.
                if (pos5 != -1) {
                    com.ralrizo.mertstreamtv.ui.theme.SeasonChipAdapter.applyChipStyle(holder, adapter.seasons[pos5] == adapter.selectedSeason, hasFocus)
                }
            }
        }
    }
}
