/*
 * Click callback that forwards its captured channel to onClick, passing null for both the category
 * and the string argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

private class ProgramClickAction(
    private val stream: LiveStream,
    private val onClick: (LiveStream, Category?, String?) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick(stream, null, null)
    }
}
