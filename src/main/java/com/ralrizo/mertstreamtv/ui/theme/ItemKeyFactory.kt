/*
 * Builds item keys such as "3-5" from counter 3 and index 5, ignoring the HelpItem, so raising the
 * counter renews every key.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState

internal class ItemKeyFactory(
    val counter: MutableIntState,
) : Function2<Int, HelpItem, String> {

    override fun invoke(index: Int, helpItem: HelpItem): String {
        return "${counter.intValue}-$index"
    }
}
