/*
 * Tells DiffUtil how two LiveStream list snapshots differ. Items are matched by streamId, or by
 * seriesId when streamId is null, and a matched item counts as unchanged only when its equals
 * check passes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.recyclerview.widget.DiffUtil
import com.ralrizo.mertstreamtv.model.LiveStream

class ContentGridDiffCallback(
    private val oldList: List<LiveStream>,
    private val newList: List<LiveStream>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(itemPosition: Int, itemId: Int): Boolean {
        // itemPosition indexes the old list and itemId the new list. If both ids are null on both
        // sides, null == null counts the items as the same, and the outcome then depends only on
        // areContentsTheSame.
        return (oldList[itemPosition].streamId ?: oldList[itemPosition].seriesId) ==
               (newList[itemId].streamId ?: newList[itemId].seriesId)
    }

    override fun areContentsTheSame(itemPosition: Int, itemId: Int): Boolean {
        return oldList[itemPosition] == newList[itemId]
    }
}
