/*
 * Singleton whose mutable fields live for the whole process and are shared by every caller.
 */
package com.ralrizo.mertstreamtv.ui.theme

/* ---------- Focus hafıza ---------- */
object HomeFocusMemory {
    var savedRow = 0
    var savedIndex = 0
    var savedKey: String? = null
    var restoreRequested = false
    var scrollValue = 0
}
