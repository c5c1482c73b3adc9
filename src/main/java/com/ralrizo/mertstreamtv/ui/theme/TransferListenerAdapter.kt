/*
 * Adds bytes received over the network to an AtomicLong supplied by the caller, and ignores local
 * transfers. The other transfer callbacks do nothing, and the counter is only ever increased here,
 * so reading or resetting it is left to the holder.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.util.concurrent.atomic.AtomicLong

private class TransferListenerAdapter(
    private val bytesTransferred: AtomicLong
) : TransferListener {

    override fun onTransferInitializing(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean
    ) = Unit

    override fun onTransferStart(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean
    ) = Unit

    override fun onBytesTransferred(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean,
        bytesTransferred: Int
    ) {
        // Yalnızca ağ üzerinden aktarılan baytları say
        if (isNetwork) {
            // addAndGet makes each add atomic, so callbacks arriving concurrently never lose
            // increments.
            this.bytesTransferred.addAndGet(bytesTransferred.toLong())
        }
    }

    override fun onTransferEnd(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean
    ) = Unit
}
