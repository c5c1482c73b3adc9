/*
 * Maps a list index to its folder and hands that folder to the given FolderKeySelector, returning
 * the selector's result.
 */
package com.ralrizo.mertstreamtv.ui.theme

import unnamed.FolderKeySelector

internal class ItemContentLambda(private val itemContent: FolderKeySelector, private val folders: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val folder = folders.get(index)
        return itemContent.invoke(folder)
    }
}
