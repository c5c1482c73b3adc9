/*
 * Fills a LazyListScope with one item per element of items, without keys. It uses a content-type
 * function built from items, and an item composable that captures items, startTime, stream and
 * onClick.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.ui.theme.`EpgGuideScreenKt$ChannelEpgRow$lambda$124$lambda$123$lambda$122$$inlined$items$default$3`
import com.ralrizo.mertstreamtv.ui.theme.`EpgGuideScreenKt$ChannelEpgRow$lambda$124$lambda$123$lambda$122$$inlined$items$default$4`
import kotlin.jvm.functions.Function1

class ChannelEpgItemsBuilder(
    val items: List<*>,
    val startTime: Long,
    val stream: LiveStream,
    val onClick: Function1<*, *>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(arg0: LazyListScope) {
        val sorted = items
        val now = startTime
        val list = stream
        val click = onClick
        val lazyScope = arg0
        // An empty list emits no items. With key null, the lazy list identifies items by position,
        // so a reorder is seen as changed content at each index.
        val count = sorted.size
        val key = null
        val contentType = `EpgGuideScreenKt$ChannelEpgRow$lambda$124$lambda$123$lambda$122$$inlined$items$default$3`(sorted)
        lazyScope.items(
            count,
            key,
            contentType,
            ComposableLambdaImpl(
                -632812321,
                true,
                `EpgGuideScreenKt$ChannelEpgRow$lambda$124$lambda$123$lambda$122$$inlined$items$default$4`(sorted, now, list, click),
            ),
        )
    }
}
