/*
 * Click callback that copies the folder's id and then its name into two shared states, so both end
 * up describing the same folder.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.CustomFolder

class SelectFolderAction(
    private val folder: CustomFolder,
    private val selectedIdState: MutableState<String>,
    private val selectedNameState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedIdState.value = folder.id
        selectedNameState.value = folder.name
    }
}
