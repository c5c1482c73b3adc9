/*
 * Renders the play toggle row, whose subtitle and trailing flag depend on how many accounts
 * PrefsHelper.getCurrentAccountList reports for the context. That count is checked once and
 * remembered. The rest matches the other toggle rows: the checked flag comes from checkedState,
 * and toggles go to a ListenerHolderSettings with the selector 20 that is rebuilt when the context
 * changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.PlayCircleKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper

import unnamed.ComposeHelpers
import unnamed.ListenerHolderSettings

internal class SettingsPlayItem(
    private val context: Context,
    private val checkedState: MutableState<Boolean>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the item's inputs are unchanged.
        if ((changed and 0x11) == 16 && composer.r()) {
            composer.v()
        } else {
            // Whether more than one account exists is read once and remembered.
            composer.L(-478273843)
            // This slot has no key, unlike the handler below, so the answer from the first pass
            // stays the same even if a new context arrives or the account list grows later.
            var accountsRemembered: Any? = composer.f()
            if (accountsRemembered === Composer.Companion.a) {
                // The count must be above one. With exactly one account, size > 1 is false, so the
                // second subtitle branch is used and the flag below becomes true.
                accountsRemembered = PrefsHelper.getCurrentAccountList(context).size > 1
                composer.E(accountsRemembered)
            }
            val hasMultipleAccounts = accountsRemembered as Boolean
            composer.D()
            val title = AppStrings.string(composer, 2131886214)
            val icon: ImageVector = PlayCircleKt.a()
            val iconTint = getThemeColor()
            val checked = checkedState.value
            composer.L(-478258632)
            // The toggle handler is rebuilt when the context changes.
            val contextChanged = composer.k(context)
            var onCheckedChange: Any? = composer.f()
            if (contextChanged || onCheckedChange === Composer.Companion.a) {
                onCheckedChange = toggleHandler(ListenerHolderSettings(context, checkedState, 20))
                composer.E(onCheckedChange)
            }
            composer.D()
            SettingsToggleCard(
                title,
                icon,
                iconTint,
                checked,
                onCheckedChange as (Boolean) -> Unit,
                if (hasMultipleAccounts) ComposeHelpers.groupedString(composer, -1940833540, 2131886216, composer)
                else ComposeHelpers.groupedString(composer, -1940680183, 2131886215, composer),
                null,
                !hasMultipleAccounts,
                composer,
                0,
                64
            )
        }
    }
}
