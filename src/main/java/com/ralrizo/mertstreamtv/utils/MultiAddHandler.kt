/*
 * Interface for adding an Account with a success result, validating an index, and resetting.
 */
package com.ralrizo.mertstreamtv.utils

import com.ralrizo.mertstreamtv.Account

interface MultiAddHandler {
    fun addAccount(account: Account): Boolean
    fun isValidIndex(index: Int): Boolean
    fun reset()
}
