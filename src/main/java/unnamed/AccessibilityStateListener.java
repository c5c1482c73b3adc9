/*
 * Keeps a Compose accessibility delegate's k field in step with the system accessibility state.
 * When accessibility turns on, it stores the list returned by getEnabledAccessibilityServiceList
 * on g; when it turns off, it stores an empty list.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import kotlin.collections.EmptyList;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final AndroidComposeViewAccessibilityDelegateCompat delegate;

    public AccessibilityStateListener(AndroidComposeViewAccessibilityDelegateCompat androidComposeViewAccessibilityDelegateCompat) {
        this.delegate = androidComposeViewAccessibilityDelegateCompat;
    }

    @Override // android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
    public final void onAccessibilityStateChanged(boolean z) {
        // The list is fetched again on every state change rather than kept from an earlier call.
        this.delegate.k = z ? this.delegate.g.getEnabledAccessibilityServiceList(-1) : EmptyList.INSTANCE;
    }
}
