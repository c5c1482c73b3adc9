/*
 * Exposes LoginDialogTitleSlot's shared title lambda as the top-level value loginDialogTitle.
 */
package com.ralrizo.mertstreamtv.ui.theme

val loginDialogTitle = LoginDialogTitleSlot.instance
