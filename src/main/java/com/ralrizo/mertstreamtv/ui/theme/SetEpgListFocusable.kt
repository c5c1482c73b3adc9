/*
 * Turns focus on or off for the EPG channel and category lists, depending on whether EPG mode is
 * active.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.ViewGroup

/**
 * EPG listelerinin odaklanabilirliğini günceller.
 */
fun setEpgListFocusable(
    isEpgModeActive: Boolean,
    channelController: ChannelListController,
    categoryController: CategoryListController
) {
    if (!isEpgModeActive) {
        // Focus is cleared before descendants are blocked, so no row keeps focus after its list
        // stops accepting it.
        channelController.recyclerView?.clearFocus()
        channelController.recyclerView?.isFocusable = false
        channelController.recyclerView?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        categoryController.recyclerView?.clearFocus()
        categoryController.recyclerView?.isFocusable = false
        categoryController.recyclerView?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    } else {
        // Enabling does not request focus. It only lets the lists and their rows receive focus
        // again.
        channelController.recyclerView?.isFocusable = true
        channelController.recyclerView?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        categoryController.recyclerView?.isFocusable = true
        categoryController.recyclerView?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }
}
