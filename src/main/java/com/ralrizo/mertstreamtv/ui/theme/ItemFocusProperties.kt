/*
 * A callback for focusProperties. With a null requester it leaves the properties untouched, and
 * otherwise it sets the requester as the properties' down target.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/** Applies the optional focus requester to the item's focus properties. */

internal class ItemFocusProperties(
    private val requester: FocusRequester?,
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        requester?.let { properties.down = it }
    }
}
