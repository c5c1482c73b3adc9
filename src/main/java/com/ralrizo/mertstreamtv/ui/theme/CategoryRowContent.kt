/*
 * Builds one row of controls for a category in a TV list, as a Compose composable body that is
 * called with a Composer and change flags. The buttons come in this order: an expand chevron when
 * the row isn't selected, a swap button, up and down buttons only while the row is selected and
 * can move, and then edit, lock and visibility toggles. Each click handler is an action object
 * read back through the composer. It is rebuilt only when the inputs it captures change, so the
 * same instance can be reused. The lock-open icon is built once into LockOpenKt.a and reused after
 * that.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material.icons.filled.ChevronRightKt
import androidx.compose.material.icons.filled.EditKt
import androidx.compose.material.icons.filled.KeyboardArrowDownKt
import androidx.compose.material.icons.filled.KeyboardArrowUpKt
import androidx.compose.material.icons.filled.LockKt
import androidx.compose.material.icons.filled.LockOpenKt
import androidx.compose.material.icons.filled.SwapVertKt
import androidx.compose.material.icons.filled.VisibilityKt
import androidx.compose.material.icons.filled.VisibilityOffKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.tv.foundation.lazy.list.TvLazyListState
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope
import unnamed.ComposeHelpers
import unnamed.UiHelpers

/**
 * Holds every value the row reads or changes. The MutableState and MutableIntState fields are
 * passed into the action objects it creates, so clicks write into state owned by the caller and
 * not into this object.
 */
class CategoryRowContent(
    private val isSelected: Boolean,
    private val category: Category,
    private val canMoveUp: Boolean,
    private val index: Int,
    private val context: Context,
    private val scope: CoroutineScope,
    private val listState: TvLazyListState,
    private val isLocked: Boolean,
    private val isHidden: Boolean,
    private val focusedState: MutableState<Boolean?>,
    private val reorderMode: MutableState<Boolean>,
    private val streams: List<LiveStream>,
    private val streamsState: MutableState<List<LiveStream>?>,
    private val focusedIndex: MutableIntState,
    private val nameState: MutableState<String>,
    private val showEditDialog: MutableState<Boolean>,
    private val lockedState: MutableState<Boolean>,
    private val hiddenState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    /**
     * p1 is the Composer and p2 carries the change flags; the low two bits of p2 decide whether
     * the row is emitted or skipped.
     */
    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        val changed = p2
        // The row is emitted unless p2's low two bits equal 0b10 and composer.r() returns true.
        // For example, p2 = 2 with r() true goes to composer.v(), while p2 = 0 or p2 = 3 always
        // emits, since 3 and 0b11 is 3.
        if ((changed and 0b11) != 0b10 || !composer.r()) {
            // Emit the row layout node
            val measurePolicy = RowKt.a(Arrangement.a, Alignment.Companion.k, composer, 48)
            val compositeKeyHash = composer.F()
            val localMap = composer.A()
            val baseModifier = Modifier.Companion.j
            val modifier = ComposedModifierKt.d(composer, baseModifier)
            val createNode = ComposeUiNode.Companion.b
            // A null from composer.s() ends the call here: ComposablesKt.b() runs and a
            // NullPointerException is thrown, so nothing below executes.
            if (composer.s() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.q()
            // composer.l() chooses between creating the node with createNode and calling
            // composer.B() instead.
            if (composer.l()) {
                composer.t(createNode)
            } else {
                composer.B()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, localMap, ComposeUiNode.Companion.e)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            // The key hash is applied when composer.l() is true or when the value from
            // composer.f() differs from compositeKeyHash; otherwise the call is skipped.
            if (composer.l() || composer.f() != compositeKeyHash) {
                ComposeHelpers.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, modifier, ComposeUiNode.Companion.d)
            composer.L(-85681925)
            // empty is compared by identity against each value read from composer.f() below. A
            // match forces a new action to be built even when no input has changed.
            val empty = Composer.Companion.a
            // The chevron and its spacer exist only for unselected rows, so the swap button comes
            // first while a row is selected.
            if (!isSelected) {
                val chevronIcon = ChevronRightKt.a()
                composer.L(-85672674)
                val expandChanged = composer.K(category)
                var onExpandClick = composer.f()
                // A new ToggleExpandAction is built and passed to composer.E only when
                // expandChanged is true or the value read was empty; otherwise the earlier
                // instance is reused.
                if (expandChanged || onExpandClick === empty) {
                    onExpandClick = ToggleExpandAction(category, focusedState)
                    composer.E(onExpandClick)
                }
                composer.D()
                NavButton(chevronIcon, null, Color.Cyan, 0.0f, 0.0f, onExpandClick as () -> Unit, composer, 384, 58)
                SpacerKt.a(composer, SizeKt.u(baseModifier, 8.0f))
            }
            composer.D()

            val swapIcon = SwapVertKt.a()
            val swapTint = if (isSelected) Color.Yellow else Color.White
            composer.L(-85652850)
            // isSelected is part of the check because ToggleSelectedAction receives it as a plain
            // value; without it, an action built before a toggle would keep the old flag.
            val swapChanged = composer.c(isSelected) or composer.K(category)
            var onSwapClick = composer.f()
            if (swapChanged || onSwapClick === empty) {
                onSwapClick = ToggleSelectedAction(isSelected, category, reorderMode)
                composer.E(onSwapClick)
            }
            composer.D()
            NavButton(swapIcon, null, swapTint, 0.0f, 0.0f, onSwapClick as () -> Unit, composer, 0, 58)

            composer.L(-85641890)
            // The up button and the down button both need isSelected and canMoveUp to be true. A
            // selected row with canMoveUp false shows neither, only the swap button.
            if (isSelected && canMoveUp) {
                SpacerKt.a(composer, SizeKt.u(baseModifier, 4.0f))
                val upIcon = KeyboardArrowUpKt.a()
                composer.L(-85631045)
                // MoveCategoryUpAction receives index as a value, so a row that moves to a new
                // position gets a fresh action through the index term; context, scope and
                // listState are checked the same way.
                val upChanged = composer.h(index) or composer.k(context) or composer.k(scope) or composer.K(listState)
                var onUpClick = composer.f()
                if (upChanged || onUpClick === empty) {
                    onUpClick = MoveCategoryUpAction(
                        currentIndex = index,
                        context = context,
                        streamsState = streamsState,
                        scope = scope,
                        rawCategories = streams,
                        focusedIndex = focusedIndex,
                        listState = listState
                    )
                    composer.E(onUpClick)
                }
                composer.D()
                NavButton(upIcon, null, Color.White, 0.0f, 0.0f, onUpClick as () -> Unit, composer, 384, 58)
                SpacerKt.a(composer, SizeKt.u(baseModifier, 4.0f))
                val downIcon = KeyboardArrowDownKt.a()
                composer.L(-85583334)
                // Built from the same inputs as the up action, including index, so a change of
                // position rebuilds both.
                val downChanged = composer.h(index) or composer.k(context) or composer.k(scope) or composer.K(listState)
                var onDownClick = composer.f()
                if (downChanged || onDownClick === empty) {
                    onDownClick = MoveCategoryDownAction(
                        currentIndex = index,
                        context = context,
                        streamsState = streamsState,
                        scope = scope,
                        rawCategories = streams,
                        focusedIndex = focusedIndex,
                        listState = listState
                    )
                    composer.E(onDownClick)
                }
                composer.D()
                NavButton(downIcon, null, Color.White, 0.0f, 0.0f, onDownClick as () -> Unit, composer, 384, 58)
            }
            composer.D()
            SpacerKt.a(composer, SizeKt.u(baseModifier, 8.0f))

            val editIcon = EditKt.a()
            composer.L(-85536090)
            // Only category is checked, because nameState and showEditDialog are passed as
            // MutableState holders, and later value changes are read through those same holders.
            val editChanged = composer.K(category)
            var onEditClick = composer.f()
            if (editChanged || onEditClick === empty) {
                onEditClick = EditCategoryAction(category, nameState, showEditDialog)
                composer.E(onEditClick)
            }
            composer.D()
            NavButton(editIcon, null, Color.White, 0.0f, 0.0f, onEditClick as () -> Unit, composer, 384, 58)

            SpacerKt.a(composer, SizeKt.u(baseModifier, 12.0f))

            val lockIcon: ImageVector
            // A locked row takes LockKt.a() directly; the unlocked icon comes from the
            // LockOpenKt.a field, which is filled on first use.
            if (isLocked) {
                lockIcon = LockKt.a()
            } else {
                // Filled.LockOpen icon, built once and cached
                var cachedIcon = LockOpenKt.a
                // The path is built only while LockOpenKt.a is null. After the first unlocked row
                // stores the result, every later call reuses that same ImageVector.
                if (cachedIcon == null) {
                    // Declares a 24 by 24 viewport named Filled.LockOpen. The path below starts at
                    // (12, 17), is filled with SolidColor(Color.Black) and is passed to
                    // ImageVector.Builder.c before builder.d() produces the icon.
                    val builder = ImageVector.Builder("Filled.LockOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidColor(Color.Black)
                    val pathBuilder = UiHelpers.startPath(12.0f, 17.0f)
                    pathBuilder.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    pathBuilder.l(-0.9f, -2.0f, -2.0f, -2.0f)
                    pathBuilder.l(-2.0f, 0.9f, -2.0f, 2.0f)
                    pathBuilder.l(0.9f, 2.0f, 2.0f, 2.0f)
                    pathBuilder.b()
                    pathBuilder.i(18.0f, 8.0f)
                    pathBuilder.f(-1.0f)
                    pathBuilder.g(17.0f, 6.0f)
                    pathBuilder.d(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                    pathBuilder.k(7.0f, 3.24f, 7.0f, 6.0f)
                    pathBuilder.f(1.9f)
                    pathBuilder.d(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
                    pathBuilder.d(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
                    pathBuilder.n(2.0f)
                    pathBuilder.g(6.0f, 8.0f)
                    pathBuilder.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    pathBuilder.n(10.0f)
                    pathBuilder.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    pathBuilder.f(12.0f)
                    pathBuilder.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    pathBuilder.g(20.0f, 10.0f)
                    pathBuilder.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    ComposeHelpers.closeAndContinuePath(pathBuilder, 18.0f, 20.0f, 6.0f, 20.0f)
                    UiHelpers.continuePath(pathBuilder, 6.0f, 10.0f, 12.0f, 10.0f)
                    ImageVector.Builder.c(builder, pathBuilder.a, 0, fill)
                    cachedIcon = builder.d()
                    LockOpenKt.a = cachedIcon
                }
                lockIcon = cachedIcon
            }
            val lockTint = if (isLocked) Color.Yellow else Color.Gray
            composer.L(-85513724)
            // The check covers context, isLocked and category. focusedIndex, lockedState and
            // streams are handed to the action as they are when it is built.
            val lockChanged = composer.k(context) or composer.c(isLocked) or composer.K(category)
            var onLockClick = composer.f()
            if (lockChanged || onLockClick === empty) {
                onLockClick = ToggleLockAction(context, focusedIndex, lockedState, category, streams, isLocked)
                composer.E(onLockClick)
            }
            composer.D()
            NavButton(lockIcon, null, lockTint, 0.0f, 0.0f, onLockClick as () -> Unit, composer, 0, 58)
            SpacerKt.a(composer, SizeKt.u(baseModifier, 12.0f))

            val hiddenIcon = if (isHidden) VisibilityOffKt.a() else VisibilityKt.a()
            val hiddenTint = if (isHidden) Color.Red else Color.Green
            composer.L(-85466464)
            // Rebuilt when isHidden, context or category changes. Like the lock action, it
            // receives the flag as a value, so isHidden has to stay in this check.
            val hiddenChanged = composer.c(isHidden) or composer.k(context) or composer.K(category)
            var onHiddenClick = composer.f()
            if (hiddenChanged || onHiddenClick === empty) {
                onHiddenClick = ToggleVisibilityAction(context, focusedIndex, hiddenState, category, streams, isHidden)
                composer.E(onHiddenClick)
            }
            composer.D()
            NavButton(hiddenIcon, null, hiddenTint, 0.0f, 0.0f, onHiddenClick as () -> Unit, composer, 0, 58)
            composer.J()
        } else {
            // When the check at the top fails, no button or action is created and composer.v() is
            // the only call made.
            composer.v()
        }
    }

}
