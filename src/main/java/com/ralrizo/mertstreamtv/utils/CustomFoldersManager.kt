package com.ralrizo.mertstreamtv.utils

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper

object CustomFoldersManager {
    /** Renames the first custom folder called [oldName]; renaming needs no premium, like removing. */
    fun renameFolder(context: Context, oldName: String, newName: String) {
        val folders = ArrayList(PrefsHelper.getCustomFolders(context))
        val index = folders.indexOfFirst { it.name == oldName }
        if (index < 0) return
        folders[index] = folders[index].copy(name = newName)
        PrefsHelper.saveCustomFolders(context, folders)
    }
}
