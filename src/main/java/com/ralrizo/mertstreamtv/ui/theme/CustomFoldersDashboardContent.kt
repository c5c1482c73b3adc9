/*
 * Builds a folders dashboard as a content function that receives padding. An outer column holds
 * two parts: a panel column, made of a header row with a focus-aware button plus a lazy list
 * driven by listState, and a detail column for the folder held in the nullable folder field. That
 * field picks one of three detail layouts: a centered message, a framed empty-folder placeholder,
 * or an Android view built by ViewFactoryLambda and refreshed by FolderContentUpdateLambda. One
 * FocusRequester and one list sized from the folder count are shared by the effect, the button's
 * key handler, the list content and the update lambda, and they decide when those are rebuilt.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.BorderStrokeKt
import androidx.compose.foundation.FocusableKt
import androidx.compose.foundation.interaction.FocusInteractionKt
import androidx.compose.foundation.interaction.InteractionSourceKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.icons.filled.FolderOpenKt
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ScaleKt
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyInputModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnitKt
import androidx.compose.ui.viewinterop.AndroidView_androidKt

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.CustomFolder

import java.util.Locale

import unnamed.ComposeNodes
import unnamed.ComposeSlots
import unnamed.FolderContentUpdateLambda
import unnamed.FolderListContentLambda
import unnamed.ViewFactoryLambda

/**
 * The caller supplies the state holders, and this class and every lambda built below read those
 * same objects. dialogState, editState and pendingState reach only FolderListContentLambda.
 * contentState, itemState and valueState reach only FolderContentUpdateLambda.
 */
internal class CustomFoldersDashboardContent(
    val foldersState: MutableState<*>,
    val listState: LazyListState,
    val onClick: () -> Unit,
    val selectedIndex: MutableIntState,
    val dialogState: MutableState<*>,
    val editState: MutableState<*>,
    val pendingState: MutableState<*>,
    val folder: CustomFolder?,
    val onItemAction: Function3<*, *, *, *>,
    val context: Context,
    val contentState: MutableState<*>,
    val itemState: MutableState<*>,
    val valueState: MutableState<*>
) : Function3<PaddingValues, Composer, Int, Unit> {

    /**
     * Every layout node opens with composer.q and ends with composer.J, and every cached value
     * sits between composer.L and composer.D. Each branch below must leave these calls balanced,
     * or the nesting of later nodes shifts.
     */
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        // Only the bits kept by the mask 19 count. Example: with changed = 0, (0 and 6) == 0, so
        // composer.K(paddingValues) is consulted; false gives 2 and true gives 4, and since
        // neither is 18 the body runs. With changed = 18, (18 and 6) = 2, so changed is kept and
        // 18 and 19 = 18, which allows the early exit.
        val dirty = (if ((changed and 6) == 0) changed or (if (composer.K(paddingValues)) 4 else 2) else changed) and 19
        // Nothing changed and skipping is allowed: keep the previous content
        if (dirty == 18 && composer.r()) {
            composer.v()
            // Returning here means no slot below is read or replaced on this pass, so every cached
            // lambda keeps the values it captured before.
            return
        }
        val rootModifier = Modifier
        // SizeKt.e with 1f, the incoming paddingValues, and then 24f and 8f are layered in that
        // order. Only the outer column uses this chain; every inner node starts again from the
        // bare rootModifier.
        val mainContentBox = PaddingKt.h(PaddingKt.f(SizeKt.e(rootModifier, 1f), paddingValues), 24f, 8f)

        val columnPolicy = ColumnKt.a(Arrangement.i(12f), Alignment.Companion.m, composer, 6)
        val rootIdentityHash = composer.F()
        val rootMap = composer.A()
        val rootComposed = ComposedModifierKt.d(composer, mainContentBox)
        val rootFactory = ComposeUiNode.Companion.b
        // A null from composer.s() ends the pass by calling ComposablesKt.b() and then throwing
        // NullPointerException. The same guard comes before every node in this method.
        if (composer.s() == null) {
            ComposablesKt.b()
            throw NullPointerException()
        }
        composer.q()
        // A node is made with rootFactory only when composer.l() is true, and composer.B() runs
        // otherwise. All nodes in this method use this one rootFactory value.
        if (composer.l()) composer.t(rootFactory) else composer.B()
        Updater.b(composer, columnPolicy, ComposeUiNode.Companion.f)
        Updater.b(composer, rootMap, ComposeUiNode.Companion.e)
        val setIdentity = ComposeUiNode.Companion.g
        // The identity hash is written again only when composer.l() holds or the stored value
        // differs from rootIdentityHash, so repeated passes with an equal hash skip the write.
        if (composer.l() || composer.f() != rootIdentityHash) {
            ComposeNodes.setKeyHash(rootIdentityHash, composer, rootIdentityHash, setIdentity)
        }
        Updater.b(composer, rootComposed, ComposeUiNode.Companion.d)

        composer.L(706014799)
        val cachedRequester = composer.f()
        // The FocusRequester is created only when the slot holds Composer.Companion.a and is
        // reused after that. The same instance goes to the effect, to the header button's modifier
        // chain and to FolderListContentLambda.
        val focusRequesterInstance = (
                if (cachedRequester == Composer.Companion.a) ComposeSlots.rememberFocusRequester(composer) else cachedRequester
                ) as FocusRequester
        composer.D()

        // foldersState.value is cast to List, so a null or non-list value makes this cast throw
        // before anything else in the panel is built.
        val foldersCount = (foldersState.value as List<*>).size
        composer.L(706017012)
        val changedSetIter = composer.h(foldersCount)
        var slotForIters = composer.f()
        // The list is rebuilt when composer.h reports a different folder count or when the slot
        // holds Composer.Companion.a. Its size is read again from foldersState, and the loop stops
        // once the index returned by ComposeSlots.appendAndIncrement reaches targetCount. With
        // zero folders the loop body never runs and the list stays empty.
        if (changedSetIter || slotForIters == Composer.Companion.a) {
            val targetCount = (foldersState.value as List<*>).size
            val created = ArrayList<Any?>(targetCount)
            slotForIters = created
            var index = 0
            while (index < targetCount) {
                index = ComposeSlots.appendAndIncrement(created, index, 1)
            }
            composer.E(slotForIters)
        }
        // focusIterations is the shared key below. Whenever it is a new list, the effect, the key
        // handler, the list content and the update lambda are each recreated around it.
        val focusIterations = slotForIters as List<*>
        composer.D()

        composer.L(706030749)
        val collectedPrevious = composer.k(focusIterations)
        var effectSlot = composer.f()
        // The effect object captures both the list and the requester, but only
        // composer.k(focusIterations) or the Composer.Companion.a marker decides when it is
        // recreated.
        if (collectedPrevious || effectSlot == Composer.Companion.a) {
            effectSlot = `CustomFoldersDashboardScreenKt$CustomFoldersDashboardScreen$28$1$1$1`(
                focusIterations,
                focusRequesterInstance,
                null
            )
            composer.E(effectSlot)
        }
        val finalEffectHandler = effectSlot as Function2<*, *, *>
        composer.D()

        EffectsKt.e(composer, Unit, finalEffectHandler)

        val panelColumnPolicy = ColumnKt.a(Arrangement.i(8f), Alignment.Companion.m, composer, 6)
        val panelIdentityHash = composer.F()
        val panelMap = composer.A()
        val panelComposed = ComposedModifierKt.d(composer, rootModifier)
        if (composer.s() == null) {
            ComposablesKt.b()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) composer.t(rootFactory) else composer.B()
        Updater.b(composer, panelColumnPolicy, ComposeUiNode.Companion.f)
        Updater.b(composer, panelMap, ComposeUiNode.Companion.e)
        if (composer.l() || composer.f() != panelIdentityHash) {
            ComposeNodes.setKeyHash(panelIdentityHash, composer, panelIdentityHash, setIdentity)
        }
        Updater.b(composer, panelComposed, ComposeUiNode.Companion.d)

        // The header row spaces its children by 12f. Its label uses size 10 and the value 0.5
        // passed through TextUnitKt.a, and a spacer built with the factor 1f sits between the
        // label and the button.
        val rowPolicy = RowKt.a(Arrangement.i(12f), Alignment.Companion.k, composer, 54)
        val rowIdentityHash = composer.F()
        val rowMapHash = composer.A()
        val rowComposed = ComposedModifierKt.d(composer, rootModifier)
        if (composer.s() == null) {
            ComposablesKt.b()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) composer.t(rootFactory) else composer.B()
        Updater.b(composer, rowPolicy, ComposeUiNode.Companion.f)
        Updater.b(composer, rowMapHash, ComposeUiNode.Companion.e)
        if (composer.l() || composer.f() != rowIdentityHash) {
            ComposeNodes.setKeyHash(rowIdentityHash, composer, rowIdentityHash, setIdentity)
        }
        Updater.b(composer, rowComposed, ComposeUiNode.Companion.d)

        val localStringProvider = AppStrings.get(composer, 2131886607)
        TextKt.b(
            localStringProvider, null, Color.d, TextUnitKt.b(10), null, FontWeight.t, null, TextUnitKt.a(0.5),
            null, null, 0L, 0, false, 0, 0, null, null, composer, 12782976, 0, 130898
        )
        SpacerKt.a(composer, RowScopeInstance.a.a(rootModifier, 1f, true))

        composer.L(-435614089)
        // The interaction source is created only when the slot holds Composer.Companion.a and has
        // no other key. Focus tracking, the scale animation and the border colour therefore all
        // watch one source for as long as this slot lives.
        var cachedSource = composer.f()
        if (cachedSource == Composer.Companion.a) {
            cachedSource = InteractionSourceKt.a()
            composer.E(cachedSource)
        }
        val remInteract = cachedSource as MutableInteractionSource
        composer.D()

        val isFocusedState: State<*> = FocusInteractionKt.a(remInteract, composer, 6)
        // Button grows slightly while it has focus
        val animationState = AnimateAsStateKt.b(
            if (isFocusedState.value as Boolean) 1.05f else 1f, null, "createScale", composer, 3072, 22
        )
        // The order of the chain is scale, then the focus requester, then focusable with
        // remInteract, and the key handler is wrapped around all of them afterwards.
        val renderedModifier = ScaleKt.a(rootModifier, (animationState.value as Number).toFloat())
        val positionSetup = FocusRequesterModifierKt.a(renderedModifier, focusRequesterInstance)
        val actionsDefs = FocusableKt.c(positionSetup, false, remInteract, 1)
        composer.L(-435593763)
        val onClickLocal = onClick
        // The key handler is recreated when onClick differs by composer.K or when the folder-count
        // list is replaced. It always holds the same list that the effect and the lazy list use.
        val keyMonitor = composer.K(onClickLocal) or composer.k(focusIterations)
        var keyMonitorHandler = composer.f()
        if (keyMonitor || keyMonitorHandler == Composer.Companion.a) {
            keyMonitorHandler = `CustomFoldersDashboardScreenKt$CustomFoldersDashboardScreen$28$1$2$1$1$1`(
                focusIterations,
                onClickLocal
            )
            composer.E(keyMonitorHandler)
        }
        val keyMonitorWrapper = keyMonitorHandler as Function1<*, *>
        composer.D()

        val mappedKeyInterceptor = KeyInputModifierKt.a(actionsDefs, keyMonitorWrapper)
        // These colours are not cached. They are recomputed on every pass from accentColor, with
        // 0.2f applied through Color.c for the first argument.
        val colors: ButtonColors = ButtonDefaults.a(
            Color.c(0.2f, ColorKt.accentColor()),
            ColorKt.accentColor(),
            composer,
            12
        )
        val cornerRadius = 8f
        val shape: RoundedCornerShape = RoundedCornerShapeKt.b(cornerRadius)
        val borderDp = 1f

        // onClick is both the button action and the value captured by the key handler. The border
        // reads the same isFocusedState as the scale: accentColor while focused and Color.m
        // otherwise, always 1f wide.
        ButtonKt.a(
            onClickLocal,
            mappedKeyInterceptor,
            false,
            shape,
            colors,
            null,
            BorderStrokeKt.a(borderDp, if (isFocusedState.value as Boolean) ColorKt.accentColor() else Color.m),
            null,
            remInteract,
            `ComposableSingletons$CustomFoldersDashboardScreenKt`.w,
            composer,
            905969664,
            164
        )
        // Closes the header row; the lazy list that follows is still inside the panel column.
        composer.J()

        val hArrangement = Arrangement.i(8f)
        val listFillModifier = SizeKt.g(rootModifier, 1f)
        composer.L(-434414170)
        val changedFoldersKeyboard = composer.k(focusIterations)
        var existingKeyboardMonitor = composer.f()
        if (changedFoldersKeyboard || existingKeyboardMonitor == Composer.Companion.a) {
            // The list items come from FolderListContentLambda, the only lambda given the dialog,
            // edit and pending states. Its slot is keyed only on focusIterations, so the other
            // values it captures are the ones from the pass that built it.
            existingKeyboardMonitor = FolderListContentLambda(
                foldersState, focusIterations, selectedIndex, focusRequesterInstance,
                dialogState, editState, pendingState, 3
            )
            composer.E(existingKeyboardMonitor)
        }
        val processedListKeyboard = existingKeyboardMonitor as Function1<*, *>
        composer.D()

        LazyDslKt.b(
            listFillModifier, listState, null, false, hArrangement, null, null, false, processedListKeyboard,
            composer, 24582, 236
        )
        // Closes the panel column, so the detail column that follows is its sibling inside the
        // outer column.
        composer.J()

        val colFill = ColumnScope.a(SizeKt.g(rootModifier, 1f), 1f)
        val colPolicy = ColumnKt.a(Arrangement.i(12f), Alignment.Companion.m, composer, 6)
        val colIdentity = composer.F()
        val colMap = composer.A()
        val composedColObj = ComposedModifierKt.d(composer, colFill)
        if (composer.s() == null) {
            ComposablesKt.b()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) composer.t(rootFactory) else composer.B()
        Updater.b(composer, colPolicy, ComposeUiNode.Companion.f)
        Updater.b(composer, colMap, ComposeUiNode.Companion.e)
        if (composer.l() || composer.f() != colIdentity) {
            ComposeNodes.setKeyHash(colIdentity, composer, colIdentity, setIdentity)
        }
        Updater.b(composer, composedColObj, ComposeUiNode.Companion.d)

        val centerAlignment = Alignment.Companion.e
        val currentFolderContainer = folder
        // With a null folder, only a centered text of size 13 is shown, and no controller, adapter
        // or hosted view is created on that path.
        if (currentFolderContainer == null) {
            composer.L(-571086698)
            val nFill = SizeKt.e(rootModifier, 1f)
            val boxPolicy = BoxKt.e(centerAlignment, false)
            val localCompositionHash2 = composer.F()
            val nullMapInstance = composer.A()
            val nullComposedHash = ComposedModifierKt.d(composer, nFill)
            if (composer.s() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) composer.t(rootFactory) else composer.B()
            Updater.b(composer, boxPolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, nullMapInstance, ComposeUiNode.Companion.e)
            if (composer.l() || composer.f() != localCompositionHash2) {
                ComposeNodes.setKeyHash(localCompositionHash2, composer, localCompositionHash2, setIdentity)
            }
            Updater.b(composer, nullComposedHash, ComposeUiNode.Companion.d)

            TextKt.b(
                AppStrings.get(composer, 2131887054), null, Color.d, TextUnitKt.b(13), null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058
            )
            composer.J()
            composer.D()
        } else {
            composer.L(-570675297)
            val globalColFill = SizeKt.g(rootModifier, 1f)
            val structureRowPolicy = RowKt.a(Arrangement.g, Alignment.Companion.k, composer, 54)
            val subStructHashId = composer.F()
            val subStructuralHashIdMap = composer.A()
            val subStructuralModifierBox = ComposedModifierKt.d(composer, globalColFill)
            if (composer.s() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) composer.t(rootFactory) else composer.B()
            Updater.b(composer, structureRowPolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, subStructuralHashIdMap, ComposeUiNode.Companion.e)
            if (composer.l() || composer.f() != subStructHashId) {
                ComposeNodes.setKeyHash(subStructHashId, composer, subStructHashId, setIdentity)
            }
            Updater.b(composer, subStructuralModifierBox, ComposeUiNode.Companion.d)

            TextKt.b(
                currentFolderContainer.name.uppercase(Locale.ROOT), null, ColorKt.accentColor(), TextUnitKt.b(12),
                null, FontWeight.t, null, TextUnitKt.b(1), null, null, 0L, 0, false, 0, 0, null, null, composer,
                12782592, 0, 130898
            )

            // The only format argument is items.size, so a folder holding 5 items is formatted
            // with the single value 5.
            val formattedItemQty = AppStrings.format(
                2131886766,
                arrayOf<Any?>(currentFolderContainer.items.size),
                composer
            )
            TextKt.b(
                formattedItemQty, null, Color.c, TextUnitKt.b(9), null, FontWeight.r, null, 0L, null, null, 0L,
                0, false, 0, 0, null, null, composer, 200064, 0, 131026
            )
            // Closes the title row. The emptiness check that follows chooses between the framed
            // placeholder and the hosted view.
            composer.J()

            // An empty item list shows a placeholder whose background and border both use 12f
            // corners and the shared borderDp. Changing borderDp therefore also changes the header
            // button's border width.
            if (currentFolderContainer.items.isEmpty()) {
                composer.L(-569862818)
                val emptyFill = SizeKt.e(rootModifier, 1f)
                val emptyFrame = BorderKt.a(
                    BackgroundKt.b(emptyFill, Color.c(0.01f, Color.f), RoundedCornerShapeKt.b(12f)),
                    borderDp,
                    Color.c(0.03f, Color.f),
                    RoundedCornerShapeKt.b(12f)
                )
                val emptyBoxPolicy = BoxKt.e(centerAlignment, false)
                val emptyBoxHash = composer.F()
                val emptyBoxMap = composer.A()
                val emptyBoxComposed = ComposedModifierKt.d(composer, emptyFrame)
                if (composer.s() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.q()
                if (composer.l()) composer.t(rootFactory) else composer.B()
                Updater.b(composer, emptyBoxPolicy, ComposeUiNode.Companion.f)
                Updater.b(composer, emptyBoxMap, ComposeUiNode.Companion.e)
                if (composer.l() || composer.f() != emptyBoxHash) {
                    ComposeNodes.setKeyHash(emptyBoxHash, composer, emptyBoxHash, setIdentity)
                }
                Updater.b(composer, emptyBoxComposed, ComposeUiNode.Companion.d)

                val emptyColumnPolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.n, composer, 48)
                val emptyColumnHash = composer.F()
                val emptyColumnMap = composer.A()
                val emptyColumnComposed = ComposedModifierKt.d(composer, rootModifier)
                if (composer.s() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.q()
                if (composer.l()) composer.t(rootFactory) else composer.B()
                Updater.b(composer, emptyColumnPolicy, ComposeUiNode.Companion.f)
                Updater.b(composer, emptyColumnMap, ComposeUiNode.Companion.e)
                if (composer.l() || composer.f() != emptyColumnHash) {
                    ComposeNodes.setKeyHash(emptyColumnHash, composer, emptyColumnHash, setIdentity)
                }
                Updater.b(composer, emptyColumnComposed, ComposeUiNode.Companion.d)

                // The placeholder stacks a 48f folder icon, a text produced by
                // ComposeSlots.spacerAndString with 12f, and a hint of size 11 padded by 4f and
                // aligned with TextAlign.a().
                IconKt.b(FolderOpenKt.a(), null, SizeKt.q(rootModifier, 48f), Color.c, composer, 3504, 0)
                TextKt.b(
                    ComposeSlots.spacerAndString(rootModifier, 12f, composer, 2131886601, composer), null, Color.d,
                    TextUnitKt.b(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    3456, 0, 131058
                )
                val emptyHint = AppStrings.get(composer, 2131886602)
                TextKt.b(
                    emptyHint, PaddingKt.k(rootModifier, 0f, 4f, 0f, 0f, 13), Color.c, TextUnitKt.b(11), null,
                    null, null, 0L, null, TextAlign.a(), 0L, 0, false, 0, 0, null, null, composer, 3504, 0, 130544
                )
                // The two composer.J calls close the inner column and then the framed box, and
                // composer.D then closes the group opened for the empty branch.
                composer.J()
                composer.J()
                composer.D()
            } else {
                composer.L(-568723103)
                val folderId = currentFolderContainer.id
                composer.L(-433979864)
                // The controller is keyed on the folder id. Switching to a folder with a different
                // id creates a new FolderContentController, while a folder object with the same id
                // keeps the old one.
                val idChanged = composer.K(folderId)
                var controllerSlot = composer.f()
                if (idChanged || controllerSlot == Composer.Companion.a) {
                    controllerSlot = FolderContentController()
                    composer.E(controllerSlot)
                }
                val controller = controllerSlot as FolderContentController
                var adapterSlot = ComposeSlots.restartGroupAndRead(composer, -433976453)
                val localContext = context
                // The adapter slot is filled only when it holds Composer.Companion.a and is not
                // keyed on the folder id. It therefore survives folder switches and keeps the
                // Context it was built with, while only the update lambda receives the current
                // context.
                if (adapterSlot == Composer.Companion.a) {
                    adapterSlot = FolderContentAdapter(localContext)
                    composer.E(adapterSlot)
                }
                val adapter = adapterSlot as FolderContentAdapter
                composer.D()
                val viewModifier = SizeKt.e(rootModifier, 1f)
                composer.L(-433969586)
                // The factory is recreated only when the controller or the adapter is a different
                // object. In practice this means a folder with a new id, because the adapter slot
                // is otherwise kept.
                val factoryChanged = composer.k(controller) or composer.k(adapter)
                var factorySlot = composer.f()
                if (factoryChanged || factorySlot == Composer.Companion.a) {
                    factorySlot = ViewFactoryLambda(6, controller, adapter)
                    composer.E(factorySlot)
                }
                val factory = factorySlot as Function1<*, *>
                composer.D()
                composer.L(-433963058)
                val viewInputsChanged = composer.k(adapter) or composer.k(controller) or composer.k(focusIterations)
                val itemAction = onItemAction
                // The update lambda has the widest key set: adapter, controller, focusIterations,
                // onItemAction, the folder object and the context. selectedIndex, contentState,
                // foldersState, itemState and valueState are captured without being part of that
                // check.
                val updateChanged = viewInputsChanged or composer.K(itemAction) or
                        composer.k(currentFolderContainer) or composer.k(localContext)
                var updateSlot = composer.f()
                if (updateChanged || updateSlot == Composer.Companion.a) {
                    updateSlot = FolderContentUpdateLambda(
                        adapter, controller, currentFolderContainer, focusIterations, selectedIndex, itemAction,
                        contentState, localContext, foldersState, itemState, valueState
                    )
                    composer.E(updateSlot)
                }
                val update = updateSlot as Function1<*, *>
                composer.D()
                // AndroidView_androidKt.a receives the factory, a modifier built with SizeKt.e and
                // 1f, and the update lambda. The view is therefore made through the controller and
                // adapter pair and then driven by whichever update lambda is current.
                AndroidView_androidKt.a(factory, viewModifier, update, composer, 48, 0)
                // Closes the group opened for the non-empty branch, matching the composer.L that
                // started it.
                composer.D()
            }
            // Closes the group of the non-null folder branch. The null branch closes its own group
            // inside, so both paths leave the composer at the same depth.
            composer.D()
        }
        // The two final composer.J calls close the detail column and then the outer column, in the
        // reverse order of how they were opened.
        composer.J()
        composer.J()
    }
}
