/*
 * Holds one help tab: a title and an untyped list of entries.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class HelpTab(val title:String, val items:List<Any?>)
