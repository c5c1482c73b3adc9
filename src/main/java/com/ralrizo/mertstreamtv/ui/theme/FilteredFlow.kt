/*
 * Wraps an untyped flow as a Boolean flow that emits only true values, filtered by
 * FilteredCollector.
 */
package com.ralrizo.mertstreamtv.ui.theme

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(private val source: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilteredCollector<Boolean>(collector))
    }
}
