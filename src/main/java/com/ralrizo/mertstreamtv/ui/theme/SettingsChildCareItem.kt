/*
 * Draws the section-7 settings row with a child-care icon and a fixed ARGB color. It reports
 * section 7 to SectionFocusTracker and attaches focusRequesters[7] so focus can be moved to it. No
 * click handler is created here: onClick comes from the caller and is passed on unchanged, so
 * nothing is remembered in the composition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChildCare
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import com.ralrizo.mertstreamtv.AppStrings
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

internal class SettingsChildCareItem(
    val sections: SnapshotStateList<Number?>,
    val onClick: Function0<Unit>,
    val focusRequesters: List<FocusRequester>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            SectionFocusTracker(7, sections, composer, 54)
            val title = AppStrings.string(composer, 2131887435)
            val icon = Icons.Filled.ChildCare
            val color = Color(0xFFFF4081)
            // focusRequesters needs at least eight entries. SettingsVerifiedUserItem takes this
            // same index 7 when it is visible.
            val requester = focusRequesters[7]
            val modifier = Modifier.focusRequester(requester).onPreviewKeyEvent(
                consumeUpAtTop
            )
            SettingsActionItem(title, icon, color, onClick, modifier, composer, 384, 0)
        }
    }
}
