/*
 * Draws a switch row with a verified-user icon whose position comes from checked and whose toggle
 * is a LockToggleAction over context, firstValue, secondValue and checked. The hidden state
 * decides whether the row joins section 7. When visible, the row reports to SectionFocusTracker
 * and takes focusRequesters[7], the same index SettingsChildCareItem uses. When hidden, it does
 * neither and gets a plain Modifier. The toggle is cached and rebuilt only when a new context
 * instance arrives.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import com.ralrizo.mertstreamtv.AppStrings
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import unnamed.LockToggleAction

internal class SettingsVerifiedUserItem(
    private val sections: SnapshotStateList<Number?>,
    private val context: Context,
    private val focusRequesters: List<FocusRequester>,
    private val hidden: State<Boolean>,
    private val checked: MutableState<Boolean>,
    private val firstValue: MutableState<String?>,
    private val secondValue: MutableState<String?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The replace group wraps the conditional tracker call, so whether or not it runs, the
            // remembered toggle below keeps the same place in the composition.
            composer.startReplaceGroup(-475315169)
            if (!readBoolean(hidden)) {
                SectionFocusTracker(7, sections, composer, 54)
            }
            composer.endReplaceGroup()
            val title = AppStrings.string(composer, 2131887100)
            val icon = Icons.Filled.VerifiedUser
            val color = getThemeColor()
            // Reading checked.value during composition subscribes this row to it, so any write to
            // checked recomposes the switch with the new position.
            val isChecked = checked.value
            composer.startReplaceGroup(-475299131)
            val contextChanged = composer.changedInstance(context)
            var onCheckedChange = composer.rememberedValue()
            if (contextChanged || onCheckedChange === Composer.Empty) {
                // The action is given the same checked state that the switch reads, along with
                // both string states.
                val action = LockToggleAction(context, firstValue, secondValue, checked, 1)
                composer.updateRememberedValue(action)
                onCheckedChange = action
            }
            composer.endReplaceGroup()
            // hidden is read again here for the modifier. If it changes, both the tracker call and
            // the focus requester switch together on the next recomposition.
            val isHidden = hidden.value
            // Only the visible item takes the section's focus requester
            val modifier =
                if (!isHidden) {
                    Modifier.focusRequester(focusRequesters[7]).onPreviewKeyEvent(consumeUpAtTop)
                } else {
                    Modifier
                }
            SettingsSwitchItem(
                title,
                icon,
                color,
                isChecked,
                onCheckedChange as Function1<Boolean, Unit>,
                null,
                modifier,
                false,
                composer,
                0,
                160,
            )
        }
    }
}
