/*
 * When run and no view under the root has focus, it gives focus back to the activity's last
 * focused view if that view is still attached and shown, and otherwise to the root view.
 */
package com.ralrizo.mertstreamtv

import android.view.View

class FocusRecoveryRunnable(
    private val rootView: View,
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        if (rootView.findFocus() == null) {
            // Önce kaydedilmiş focus emniyet alanını dene
            val restored = activity.lastFocusedViewRef?.get()?.takeIf { it.isAttachedToWindow && it.isShown }?.requestFocus()
            // This is null when no usable saved view exists and false when the view refused focus.
            if (restored != true) {
                try { rootView.requestFocus() } catch (_: Throwable) {}
            }
        }
    }
}
