/*
 * Decides what a tab click does. The "custom_folders" tab makes dialogState visible through
 * setExitDialogVisible when hasCustomFolders is true.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

class HomeTabClickHandler(
    val tab: HomeTabData,
    val hasCustomFolders: Boolean,
    val onTabSelected: Function1<String, kotlin.Unit>,
    val dialogState: MutableState<Boolean>,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {

    override fun invoke() {
        // Every other case, including custom_folders without custom folders, sends the tab id to
        // onTabSelected.
        if (tab.id == "custom_folders" && hasCustomFolders) {
            dialogState.value = true
        } else {
            onTabSelected.invoke(tab.id)
        }
    }
}
