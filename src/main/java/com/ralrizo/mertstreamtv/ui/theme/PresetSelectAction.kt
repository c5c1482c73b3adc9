/*
 * Click action for one user-agent preset. It stores the preset's value for the account, clears
 * selectionState, then shows a localized toast naming the choice.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

internal class PresetSelectAction(
    private val context: Context,
    private val account: Account,
    private val preset: UserAgentPresets.Preset,
    private val selectionState: MutableState<UserAgentPresets.Preset?>
) : () -> Unit {
    override fun invoke() {
        val value = preset.value
        // The preset value may be null here and is passed through to PrefsHelper unchanged.
        PrefsHelper.setAccountUserAgent(context, account, value)
        selectionState.value = null
        // A null preset value gets a fixed localized label in place of the preset name, the same
        // label ItemsRowLambda shows for that row.
        AppToast.showToast(
            context,
            AppStrings.getLocalizedStringWithArgs(
                context,
                R.string.user_agent_selected_toast,
                if (value == null) AppStrings.getLocalizedString(context, R.string.user_agent_default) else preset.label
            ),
            0
        )
    }
}
