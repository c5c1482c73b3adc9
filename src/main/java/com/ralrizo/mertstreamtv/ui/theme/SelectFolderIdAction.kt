/*
 * Click callback that writes only the folder's id into the shared selected-id state, leaving any
 * name state untouched.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.CustomFolder

class SelectFolderIdAction(
    private val folder: CustomFolder,
    private val selectedIdState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedIdState.value = folder.id
    }
}
