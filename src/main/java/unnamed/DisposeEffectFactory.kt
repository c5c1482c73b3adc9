/*
 * Acts as a function from a Compose DisposableEffectScope to its DisposableEffectResult. It uses
 * the integer kind to pick one of nine screen-specific dispose effects and passes the stored
 * billing manager to it. Because it implements the function type, an instance can be given
 * wherever a DisposableEffect body lambda is expected. The kind is fixed at construction, so each
 * instance always yields the same screen's effect.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.ui.theme.AccountManagementDisposeEffect
import com.ralrizo.mertstreamtv.ui.theme.BulkFolderSelectionDisposeEffect
import com.ralrizo.mertstreamtv.ui.theme.CustomFoldersDisposeEffect
import com.ralrizo.mertstreamtv.ui.theme.FolderSelectionDisposeEffect
import com.ralrizo.mertstreamtv.ui.theme.MultiScreenDisposeEffect
import com.ralrizo.mertstreamtv.ui.theme.RichHomeDisposeEffect
import com.ralrizo.mertstreamtv.ui.theme.SelectionScreenDisposeEffect
import com.ralrizo.mertstreamtv.ui.theme.SettingsDisposeEffect
import com.ralrizo.mertstreamtv.ui.theme.ToolsHubDisposeEffect

// Returns the onDispose result of the screen selected by kind, bound to the billing manager.
class DisposeEffectFactory(
    val billingManager: BillingManager,
    val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Kinds 0 through 7 each map to one fixed screen, and the match is on the raw integer with no
     * validation.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = when (kind) {
        0 -> {
            val mgr = billingManager
            scope.AccountManagementDisposeEffect(mgr)
        }
        1 -> {
            val mgr = billingManager
            scope.FolderSelectionDisposeEffect(mgr)
        }
        2 -> {
            val mgr = billingManager
            scope.BulkFolderSelectionDisposeEffect(mgr)
        }
        3 -> {
            val mgr = billingManager
            scope.CustomFoldersDisposeEffect(mgr)
        }
        4 -> {
            val mgr = billingManager
            scope.MultiScreenDisposeEffect(mgr)
        }
        5 -> {
            val mgr = billingManager
            scope.RichHomeDisposeEffect(mgr)
        }
        6 -> {
            val mgr = billingManager
            scope.SelectionScreenDisposeEffect(mgr)
        }
        7 -> {
            val mgr = billingManager
            scope.SettingsDisposeEffect(mgr)
        }
        else -> {
            // Any kind outside 0 to 7, such as 9 or -1, lands here, so an unmapped kind quietly
            // yields the tools hub effect rather than failing.
            val mgr = billingManager
            scope.ToolsHubDisposeEffect(mgr)
        }
    }
}
