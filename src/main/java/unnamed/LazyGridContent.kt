/*
 * Fills a LazyVerticalGrid with one of two item layouts, chosen by which secondary constructor
 * built the instance. Both constructors forward to the private primary one with a layoutKind and
 * the same fields; they differ in the type of gridState and in parameter order. invoke casts
 * gridState back to the type its layoutKind implies, which holds because only these constructors
 * set layoutKind. Each branch builds a header lambda from ScreenLambda and items, a key lambda and
 * an item lambda, then passes them with items.size to the scope's b call.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.ui.theme.ContentGridAllItems1
import com.ralrizo.mertstreamtv.ui.theme.ContentGridAllItems3
import com.ralrizo.mertstreamtv.ui.theme.ContentGridAllItems4
import com.ralrizo.mertstreamtv.ui.theme.ContentGridFilteredItems1
import com.ralrizo.mertstreamtv.ui.theme.ContentGridFilteredItems3
import com.ralrizo.mertstreamtv.ui.theme.ContentGridFilteredItems4

/**
 * Content lambda for LazyVerticalGrid surfaces.
 *
 * 0: Grid whose item content receives a MutableState as [gridState]
 * 1: Grid whose item content receives a LazyGridState as [gridState]
 */
internal class LazyGridContent private constructor(
    private val layoutKind: Int,
    private val items: List<Any?>,
    private val title: String,
    private val subtitle: String,
    private val category: String,
    private val tag: String,
    private val sortKey: String,
    private val context: Context,
    private val genres: List<Any?>,
    private val gridState: Any?,
    private val selectedState: MutableState<Any?>,
    private val onItemClick: Function5<Any?, Any?, Any?, Any?, Any?, Any?>,
    private val favoriteState: MutableState<Any?>,
    private val watchedState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val itemList: SnapshotStateList<Any?>,
    private val indexState: MutableIntState,
) : (LazyGridScope) -> Unit {

    /**
     * Creates a kind-1 instance whose gridState is a LazyGridState, as the else branch of invoke
     * expects.
     */
    constructor(
        items: List<Any?>,
        title: String,
        subtitle: String,
        category: String,
        tag: String,
        sortKey: String,
        context: Context,
        genres: List<Any?>,
        gridState: LazyGridState,
        selectedState: MutableState<Any?>,
        onItemClick: Function5<Any?, Any?, Any?, Any?, Any?, Any?>,
        favoriteState: MutableState<Any?>,
        watchedState: MutableState<Any?>,
        loadingState: MutableState<Any?>,
        itemList: SnapshotStateList<Any?>,
        indexState: MutableIntState,
    ) : this(
        1, items, title, subtitle, category, tag, sortKey, context, genres, gridState,
        selectedState, onItemClick, favoriteState, watchedState, loadingState, itemList, indexState,
    )

    /**
     * Creates a kind-0 instance whose gridState is a MutableState. Parameter order differs from
     * the other constructor: onItemClick comes before selectedState, and itemList, indexState,
     * loadingState and gridState close the list. The two overloads are told apart by their types
     * at position nine.
     */
    constructor(
        items: List<Any?>,
        title: String,
        subtitle: String,
        category: String,
        tag: String,
        sortKey: String,
        context: Context,
        genres: List<Any?>,
        onItemClick: Function5<Any?, Any?, Any?, Any?, Any?, Any?>,
        selectedState: MutableState<Any?>,
        favoriteState: MutableState<Any?>,
        watchedState: MutableState<Any?>,
        itemList: SnapshotStateList<Any?>,
        indexState: MutableIntState,
        loadingState: MutableState<Any?>,
        gridState: MutableState<Any?>,
    ) : this(
        0, items, title, subtitle, category, tag, sortKey, context, genres, gridState,
        selectedState, onItemClick, favoriteState, watchedState, loadingState, itemList, indexState,
    )

    override fun invoke(scope: LazyGridScope) {
        // Any value other than 0 takes the LazyGridState branch, but the private primary
        // constructor means only 0 and 1 ever occur.
        when (layoutKind) {
            0 -> {
                // Grid with a MutableState passed to the item content
                val specBuilder = ScreenLambda(title, 2)
                val headerLambda = ContentGridFilteredItems1(specBuilder, items)
                val keyLambda = ContentGridFilteredItems3(items)
                // items is passed twice. The argument order differs from the ContentGridAllItems4
                // call: onItemClick follows genres, and loadingState and gridState come last. The
                // cast to MutableState<Boolean> is unchecked because of erasure, so a wrong value
                // type would fail only where the value is read.
                val itemLambda = ContentGridFilteredItems4(
                    items,
                    items,
                    subtitle,
                    category,
                    tag,
                    sortKey,
                    title,
                    context,
                    genres,
                    onItemClick,
                    selectedState,
                    favoriteState,
                    watchedState,
                    itemList,
                    indexState,
                    loadingState,
                    gridState as MutableState<Boolean>,
                )
                // The item count is read when this call is made, so an empty list produces an
                // empty grid. Both branches use the same ComposableLambdaImpl key with tracking
                // enabled.
                scope.b(items.size, headerLambda, keyLambda, ComposableLambdaImpl(1229287273, true, itemLambda))
            }
            else -> {
                // Grid with a LazyGridState passed to the item content
                val specBuilder = ScreenLambda(title, 1)
                val headerLambda = ContentGridAllItems1(specBuilder, items)
                val keyLambda = ContentGridAllItems3(items)
                // The cast to LazyGridState is checked at runtime and would throw
                // ClassCastException for any other value, which the kind-1 constructor rules out.
                val itemLambda = ContentGridAllItems4(
                    items,
                    items,
                    subtitle,
                    category,
                    tag,
                    sortKey,
                    title,
                    context,
                    genres,
                    gridState as LazyGridState,
                    selectedState,
                    onItemClick,
                    favoriteState,
                    watchedState,
                    loadingState,
                    itemList,
                    indexState,
                )
                scope.b(items.size, headerLambda, keyLambda, ComposableLambdaImpl(1229287273, true, itemLambda))
            }
        }
    }
}
