/*
 * Callback taking a Long that ignores its argument and does nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal object SettingsScreen75Noop : Function1<@ParameterName(name = "it") Long, Unit> {
    override operator fun invoke(value: Long) {}
}
