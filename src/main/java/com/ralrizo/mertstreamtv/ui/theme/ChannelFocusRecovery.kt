/*
 * After half a second, checks whether focus landed inside the channel list; if it did not, focus
 * goes back to the given category position.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log

import kotlinx.coroutines.delay

// Kanal listesi hiçbir elemente focus almamış olabilir.
// Bu durumu yakalayıp kullanıcıyı boşa düşürmek yerine kategori odağına geri döneriz.
private suspend fun ChannelFocusRecovery(
    channelController: ChannelListController,
    categoryController: CategoryListController,
    categoryIndex: Int
) {
    delay(500L)
    val recyclerView = channelController.recyclerView
    // A missing RecyclerView counts the same as one holding no focused view.
    if (recyclerView == null || recyclerView.findFocus() == null) {
        Log.d("FocusBridge", "RIGHT-direct: kanal listesine iniş doğrulanamadı, kategoriye geri dönülüyor")
        categoryController.focusCategoryPosition(categoryIndex, logTag = "RIGHT-recover")
    }
}
