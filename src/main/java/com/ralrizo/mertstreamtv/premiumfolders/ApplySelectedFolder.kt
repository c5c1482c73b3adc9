/*
 * Stores folderId as the selection and then calls onSuccess; a null id changes nothing and skips
 * onSuccess.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState

private fun applySelectedFolder(
    folderId: Long?, 
    selectedFolderId: MutableState<Long?>, 
    onSuccess: () -> Unit
) {
    if (folderId != null) {
        selectedFolderId.value = folderId
        onSuccess()
    }
}
