/*
 * Index-to-content-type mapper that reads the element at index but always returns null.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class FolderTypeLambda(private val folders: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        folders.get(index)
        return null
    }
}
