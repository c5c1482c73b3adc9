/*
 * Passes only true values from an untyped flow to a Boolean collector; false values are dropped.
 */
package com.ralrizo.mertstreamtv.ui.theme

import kotlinx.coroutines.flow.FlowCollector

class FilteredCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val isReady = value as Boolean
        if (isReady) {
            downstream.emit(isReady)
        }
    }
}
