/*
 * True only when the receiver is an HTTP invalid response code exception.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.media3.datasource.HttpDataSource

fun <T> T.isInvalidResponseCodeException(): Boolean = this is HttpDataSource.InvalidResponseCodeException
