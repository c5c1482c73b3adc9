// Stand-in for androidx.tv tv-foundation (not served here), handing on to Compose foundation lazy lists.
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState

typealias TvLazyListState = LazyListState

typealias TvLazyListScope = LazyListScope

typealias TvLazyListItemScope = LazyItemScope
