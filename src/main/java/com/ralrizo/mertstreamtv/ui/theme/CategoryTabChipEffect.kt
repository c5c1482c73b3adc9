/*
 * Suspending effect that throws NullPointerException as soon as it is invoked.
 */
package com.ralrizo.mertstreamtv.ui.theme

suspend fun categoryTabChipEffect() {
    throw java.lang.NullPointerException()
}
