/*
 * Holds one help tab: a title and its entries, each a remote key with what it does there.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class HelpTab(val title:String, val items:List<HelpItem>)

internal data class HelpItem(val key: String, val title: String, val description: String)
