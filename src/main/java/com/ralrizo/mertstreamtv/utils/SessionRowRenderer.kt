/*
 * Renders one session entry as an HTML list item, escaping its label and type before inserting
 * them. The class implements a function type, so an instance can be passed straight to map over
 * entries.
 */
package com.ralrizo.mertstreamtv.utils

internal class SessionRowRenderer(
    manager: WebServerManager,
    val variant: Int
) : (WebServerManager.SessionEntry) -> String {
    override fun invoke(e: WebServerManager.SessionEntry): String {
        val name: String
        val badge: String
        when (variant) {
            0 -> {
                name = WebServerManager.escapeHtml(e.label)
                badge = WebServerManager.escapeHtml(e.type)
            }
            else -> {
                name = WebServerManager.escapeHtml(e.label)
                badge = WebServerManager.escapeHtml(e.type)
            }
        }
        // Every variant yields the same markup.
        return "<li><span class=\"name\">$name</span><span class=\"badge\">$badge</span></li>"
    }
}
