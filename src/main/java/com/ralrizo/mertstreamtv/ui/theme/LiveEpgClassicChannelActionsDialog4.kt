/*
 * Draws a vertical list of channel action buttons for the live EPG classic screen, and holds two
 * static helpers that move a channel in the favorites or in a premium folder. The invoke method
 * builds the column in a fixed order: favorite, move up, an optional move down, then two optional
 * folder actions. Each button keeps its own interaction source, reads its own focus state and gets
 * a key handler and a click handler. Each handler is rebuilt only when one of its captured inputs
 * changes. The companion helpers either reorder stored favorites and push the refreshed list to
 * the player view model, or swap neighbouring folder items; both always end by calling onClose.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.BorderStrokeKt
import androidx.compose.foundation.FocusableKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.interaction.FocusInteractionKt
import androidx.compose.foundation.interaction.InteractionSourceKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.AlphaKt
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierKt
import androidx.compose.ui.node.ComposeUiNode
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderItemEntity
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel
import unnamed.ComposeNodes
import unnamed.DialogButtonClick
import unnamed.FavoriteButtonClick
import unnamed.ModifierHelpers

/**
 * Every constructor value is captured once and handed to the key and click handler objects built
 * in invoke. The focusRequesters list is indexed with 0, 1, position, lastIndex and
 * folderFocusIndex, so it must be longer than each index that is used, or the lookup throws
 * IndexOutOfBoundsException. showMoveUp decides whether the move-down button is drawn, and
 * showFolderActions decides whether the two folder buttons are drawn.
 */
internal class LiveEpgClassicChannelActionsDialog4(
    private val channelId: Long,
    private val focusRequesters: List<FocusRequester>,
    private val context: Context,
    private val recentItem: RecentItem,
    private val favoriteIdsState: MutableState<List<String>>,
    private val categoryId: String,
    private val playerViewModel: LivePlayerViewModel,
    private val title: String,
    private val subtitle: String,
    private val streamKey: String,
    private val onClose: () -> Unit,
    private val onMoveUp: () -> Unit,
    private val position: Int,
    private val lastIndex: Int,
    private val showMoveUp: Boolean,
    private val onMoveDown: () -> Unit,
    private val showFolderActions: Boolean,
    private val canAddToFolder: Boolean,
    private val canRemoveFromFolder: Boolean,
    private val folder: PremiumFolderWithItems?,
    private val folderIndex: Int,
    private val folderItems: List<PremiumFolderItemEntity>,
    private val foldersViewModel: PremiumFoldersViewModel?,
    private val folderFocusIndex: Int,
    private val isLastItem: Boolean,
    private val moveDownIndex: Int,
    private val selectedState: MutableState<Boolean>,
    private val isFavorite: Boolean,
    private val isFolderMember: Boolean
) : Function2<Composer, Int, Unit> {
    /**
     * The class implements Function2<Composer, Int, Unit>, so invoke runs as a composable body.
     * The unchecked casts turn values read back from composer.f() into the function and
     * interaction-source types stored there earlier.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Skips when nothing changed and the composer allows skipping
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            // The 8f passed here sets the gap between the buttons in the column.
            val verticalArrangement = Arrangement.i(8f)
            // This modifier is the starting chain for the column and for every button below.
            val modifier = Modifier.Companion.j
            // The column's modifier chain is built here, with the key modifier added next.
            val scrollable = ScrollKt.c(
                SizeKt.g(modifier, 1f),
                ScrollKt.b(0, composer, 1)
            )
            // The column key handler is built only when composer.f() returns Composer.Companion.a.
            // Later passes reuse the stored instance, which captures channelId from the first
            // pass.
            composer.L(-1027781892)
            var rememberedValue = composer.f()
            val empty = Composer.Companion.a
            if (rememberedValue == empty) {
                rememberedValue = ChannelActionsKeyHandler(channelId)
                composer.E(rememberedValue)
            }
            composer.D()
            // Key events on the whole column go to the remembered ChannelActionsKeyHandler before
            // the children are laid out.
            val keyModifier = KeyInputModifierKt.b(scrollable, rememberedValue as Function1<KeyEvent, Boolean>)
            // The measure policy combines the 8f spacing with the horizontal alignment taken from
            // Alignment.Companion.
            val columnPolicy = ColumnKt.a(
                verticalArrangement,
                Alignment.Companion.m,
                composer,
                6
            )
            // The steps from here through the last Updater.b call set up the column node in a
            // fixed order: the scope and composed modifier are read, the node is created or reused
            // depending on composer.l(), and then the policy, scope and modifier are applied. Keep
            // this order, because the children below are added after it.
            val scope = composer.F()
            val composableScope = composer.A()
            val composedModifier = ComposedModifierKt.d(composer, keyModifier)
            val nodeFactory = ComposeUiNode.Companion.b
            if (composer.s() == null) {
                ComposablesKt.b()
            }
            composer.q()
            if (composer.l()) {
                composer.t(nodeFactory)
            } else {
                composer.B()
            }
            Updater.b(composer, columnPolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, composableScope, ComposeUiNode.Companion.e)
            // setCompositeKeyHash runs only on the composer.l() path, or when the value read back
            // differs from the scope captured above.
            if (composer.l() || composer.f() != scope) {
                ComposeNodes.setCompositeKeyHash(scope, composer, scope, ComposeUiNode.Companion.g)
            }
            Updater.b(composer, composedModifier, ComposeUiNode.Companion.d)

            // Favorite button
            composer.L(-940215983)
            // Each button keeps its own MutableInteractionSource, created only on the pass where
            // composer.f() returns the empty marker. Its focus state therefore carries over
            // between recompositions.
            var interactionSource = composer.f()
            if (interactionSource == empty) {
                interactionSource = InteractionSourceKt.a()
                composer.E(interactionSource)
            }
            val mutableInteractionSource = interactionSource as MutableInteractionSource
            composer.D()
            // The focus state is read once, and both the background colour and the border colour
            // below branch on its value.
            val focusedState = FocusInteractionKt.a(mutableInteractionSource, composer, 6)
            // Focused buttons pass 0.15f with the accent colour. Unfocused ones pass 0.03f with
            // Color.White. Every button in this method uses the same pair.
            val backgroundColor = if (focusedState.value as Boolean) {
                Color.c(0.15f, accentColor())
            } else {
                Color.c(0.03f, Color.White)
            }
            // All five buttons share an 8f corner radius and a 1f border width.
            val shape = RoundedCornerShapeKt.b(8f)
            val borderStroke = BorderStrokeKt.a(
                1f,
                if (focusedState.value as Boolean) {
                    accentColor()
                } else {
                    Color.c(0.05f, Color.White)
                }
            )
            val surfaceModifier = SizeKt.g(modifier, 1f)
            // The favorite button always registers with focusRequesters[0], so the list must hold
            // at least one entry.
            val focusRequester = focusRequesters[0]
            // The focus modifier wraps the focus-requester modifier and shares this button's
            // interaction source, which is how the focus state above stays in sync.
            val modifierWithFocus = FocusableKt.c(
                FocusRequesterModifierKt.a(surfaceModifier, focusRequester),
                false,
                mutableInteractionSource,
                1
            )
            // Kotlin's or on Booleans does not short-circuit, so every comparison call in this
            // chain runs on each pass and in the same order, even after one returns true.
            composer.L(-940165857)
            val favoriteKeyChanged = composer.k(context) or composer.K(recentItem) or
                composer.K(favoriteIdsState) or composer.K(categoryId) or composer.K(playerViewModel) or
                composer.K(title) or composer.K(subtitle) or composer.K(streamKey) or composer.K(onClose) or
                composer.k(focusRequesters)
            var favoriteKeyHandler = composer.f()
            // The favorite key handler is rebuilt when any captured input changed or nothing has
            // been stored yet. It also captures selectedState and favoriteIdsState, the same state
            // objects given to the click handler.
            if (favoriteKeyChanged || favoriteKeyHandler == empty) {
                favoriteKeyHandler = FavoriteButtonKeyHandler(
                    context, recentItem, categoryId, playerViewModel, title, subtitle, streamKey, onClose,
                    focusRequesters, selectedState, favoriteIdsState
                )
                composer.E(favoriteKeyHandler)
            }
            // The numeric key passed first is separate from the key used for the move-up button,
            // so each button's key wrapper stays distinct.
            val finalModifier = ModifierHelpers.withKeyEvents(
                -940208843,
                composer,
                modifierWithFocus,
                favoriteKeyHandler as Function1<KeyEvent, Boolean>
            )
            // This change check lists the same inputs as the key-handler check except
            // focusRequesters, which the click handler does not capture.
            val favoriteClickChanged = composer.K(onClose) or composer.k(context) or composer.K(recentItem) or
                composer.K(favoriteIdsState) or composer.K(categoryId) or composer.K(playerViewModel) or
                composer.K(title) or composer.K(subtitle) or composer.K(streamKey)
            var favoriteClick = composer.f()
            if (favoriteClickChanged || favoriteClick == empty) {
                favoriteClick = FavoriteButtonClick(
                    onClose, context, recentItem, categoryId, playerViewModel, title, subtitle, streamKey,
                    selectedState, favoriteIdsState
                )
                composer.E(favoriteClick)
            }
            composer.D()
            // The click handler goes first, and the content lambda gets the isFavorite value of
            // this pass, so the label reflects the current favorite status.
            SurfaceKt.c(
                favoriteClick as Function0<Unit>,
                finalModifier,
                false,
                shape,
                backgroundColor,
                0L,
                0f,
                0f,
                borderStroke,
                null,
                ComposableLambdaKt.c(685341382, FavoriteButtonContent(isFavorite), composer),
                composer,
                0,
                740
            )

            // Move up button
            composer.L(-940082703)
            // The move-up button repeats the favorite button's pattern with its own interaction
            // source and focus state.
            var moveUpSource = composer.f()
            if (moveUpSource == empty) {
                moveUpSource = InteractionSourceKt.a()
                composer.E(moveUpSource)
            }
            val moveUpInteractionSource = moveUpSource as MutableInteractionSource
            composer.D()
            val moveUpFocusedState = FocusInteractionKt.a(moveUpInteractionSource, composer, 6)
            val moveUpColor = if (moveUpFocusedState.value as Boolean) {
                Color.c(0.15f, accentColor())
            } else {
                Color.c(0.03f, Color.White)
            }
            val moveUpShape = RoundedCornerShapeKt.b(8f)
            val moveUpBorder = BorderStrokeKt.a(
                1f,
                if (moveUpFocusedState.value as Boolean) accentColor() else Color.c(0.05f, Color.White)
            )
            // Move up registers with focusRequesters[1], so this button needs at least two
            // requesters.
            val moveUpFocusModifier = FocusableKt.c(
                FocusRequesterModifierKt.a(SizeKt.g(modifier, 1f), focusRequesters[1]),
                false,
                moveUpInteractionSource,
                1
            )
            composer.L(-940054183)
            // Besides the callback and the requester list, the key handler depends on the integer
            // values position and lastIndex, and it is rebuilt when either changes.
            val moveUpKeyChanged = composer.K(onMoveUp) or composer.k(focusRequesters) or
                composer.h(position) or composer.h(lastIndex)
            var moveUpKeyHandler = composer.f()
            if (moveUpKeyChanged || moveUpKeyHandler == empty) {
                // The key handler gets position and lastIndex, and the click handler built below
                // gets only the callback and selectedState.
                moveUpKeyHandler = MoveUpButtonKeyHandler(onMoveUp, focusRequesters, position, lastIndex, selectedState)
                composer.E(moveUpKeyHandler)
            }
            val moveUpModifier = ModifierHelpers.withKeyEvents(
                -940076051,
                composer,
                moveUpFocusModifier,
                moveUpKeyHandler as Function1<KeyEvent, Boolean>
            )
            // The click handler captures only onMoveUp and selectedState, so only a change to
            // onMoveUp rebuilds it.
            val moveUpClickChanged = composer.K(onMoveUp)
            var moveUpClick = composer.f()
            if (moveUpClickChanged || moveUpClick == empty) {
                // The trailing 1 is passed to DialogButtonClick for this button, and 2 is passed
                // for the move-down button.
                moveUpClick = DialogButtonClick(onMoveUp, selectedState, 1)
                composer.E(moveUpClick)
            }
            composer.D()
            // The label content comes from a shared singleton instead of a per-pass lambda,
            // because it captures nothing from this instance.
            SurfaceKt.c(
                moveUpClick as Function0<Unit>,
                moveUpModifier,
                false,
                moveUpShape,
                moveUpColor,
                0L,
                0f,
                0f,
                moveUpBorder,
                null,
                LiveEpgScreenClassicSingletons.moveUpContent,
                composer,
                0,
                740
            )

            // Move down button
            composer.L(-939982293)
            // The move-down button is drawn only when showMoveUp is true. Its remember calls sit
            // inside their own L/D pair, so skipping the branch leaves the outer pair unchanged.
            if (showMoveUp) {
                composer.L(-939983279)
                var moveDownSource = composer.f()
                if (moveDownSource == empty) {
                    moveDownSource = InteractionSourceKt.a()
                    composer.E(moveDownSource)
                }
                val moveDownInteractionSource = moveDownSource as MutableInteractionSource
                composer.D()
                val moveDownFocusedState = FocusInteractionKt.a(moveDownInteractionSource, composer, 6)
                val moveDownColor = if (moveDownFocusedState.value as Boolean) {
                    Color.c(0.15f, accentColor())
                } else {
                    Color.c(0.03f, Color.White)
                }
                val moveDownShape = RoundedCornerShapeKt.b(8f)
                val moveDownBorder = BorderStrokeKt.a(
                    1f,
                    if (moveDownFocusedState.value as Boolean) accentColor() else Color.c(0.05f, Color.White)
                )
                // Move down registers with focusRequesters[position], so position must be a valid
                // index into the list whenever this branch runs.
                val moveDownFocusModifier = FocusableKt.c(
                    FocusRequesterModifierKt.a(SizeKt.g(modifier, 1f), focusRequesters[position]),
                    false,
                    moveDownInteractionSource,
                    1
                )
                composer.L(-939952942)
                // Unlike the move-up key handler, this one does not capture position, so only
                // onMoveDown, the requester list and lastIndex trigger a rebuild.
                val moveDownKeyChanged = composer.K(onMoveDown) or composer.k(focusRequesters) or
                    composer.h(lastIndex)
                var moveDownKeyHandler = composer.f()
                if (moveDownKeyChanged || moveDownKeyHandler == empty) {
                    moveDownKeyHandler = MoveDownButtonKeyHandler(onMoveDown, focusRequesters, lastIndex, selectedState)
                    composer.E(moveDownKeyHandler)
                }
                val moveDownModifier = ModifierHelpers.withKeyEvents(
                    -939976352,
                    composer,
                    moveDownFocusModifier,
                    moveDownKeyHandler as Function1<KeyEvent, Boolean>
                )
                val moveDownClickChanged = composer.K(onMoveDown)
                var moveDownClick = composer.f()
                if (moveDownClickChanged || moveDownClick == empty) {
                    // The 2 marks this as the second DialogButtonClick in the dialog, paired with
                    // the 1 given to move up.
                    moveDownClick = DialogButtonClick(onMoveDown, selectedState, 2)
                    composer.E(moveDownClick)
                }
                composer.D()
                SurfaceKt.c(
                    moveDownClick as Function0<Unit>,
                    moveDownModifier,
                    false,
                    moveDownShape,
                    moveDownColor,
                    0L,
                    0f,
                    0f,
                    moveDownBorder,
                    null,
                    ComposableLambdaKt.c(651024779, MoveDownButtonContent(isFolderMember), composer),
                    composer,
                    0,
                    740
                )
            }
            // This D closes the L opened before the showMoveUp check, whether or not the button
            // was drawn.
            composer.D()

            // Folder reorder buttons
            composer.L(-939874223)
            // The two folder buttons are drawn only when showFolderActions is true. They share one
            // inner L/D pair, and each opens its own nested pairs.
            if (showFolderActions) {
                composer.L(-939763087)
                var firstSource = composer.f()
                if (firstSource == empty) {
                    firstSource = InteractionSourceKt.a()
                    composer.E(firstSource)
                }
                val firstInteractionSource = firstSource as MutableInteractionSource
                composer.D()
                val firstFocusedState = FocusInteractionKt.a(firstInteractionSource, composer, 6)
                val firstColor = if (firstFocusedState.value as Boolean) {
                    Color.c(0.15f, accentColor())
                } else {
                    Color.c(0.03f, Color.White)
                }
                val firstShape = RoundedCornerShapeKt.b(8f)
                val firstBorder = BorderStrokeKt.a(
                    1f,
                    if (firstFocusedState.value as Boolean) accentColor() else Color.c(0.05f, Color.White)
                )
                // Disabled actions stay focusable but are dimmed
                val firstFocusModifier = FocusableKt.c(
                    FocusRequesterModifierKt.a(
                        AlphaKt.a(SizeKt.g(modifier, 1f), if (canAddToFolder) 1f else 0.38f),
                        focusRequesters[lastIndex]
                    ),
                    false,
                    firstInteractionSource,
                    1
                )
                // The first folder action registers with focusRequesters[lastIndex]. Its alpha is
                // 1f only when canAddToFolder is true and 0.38f otherwise, but it stays focusable
                // either way.
                composer.L(-939731291)
                // The first folder key handler captures nineteen values, so the change check lists
                // each of them to decide whether to rebuild it.
                val firstKeyChanged = composer.c(canAddToFolder) or composer.c(canRemoveFromFolder) or
                    composer.k(context) or composer.K(recentItem) or composer.K(favoriteIdsState) or
                    composer.K(playerViewModel) or composer.K(title) or composer.K(subtitle) or
                    composer.K(streamKey) or composer.k(folder) or composer.h(folderIndex) or
                    composer.k(folderItems) or composer.k(foldersViewModel) or composer.K(categoryId) or
                    composer.K(onClose) or composer.h(position) or composer.k(focusRequesters) or
                    composer.h(folderFocusIndex)
                var firstKeyHandler = composer.f()
                if (firstKeyChanged || firstKeyHandler == empty) {
                    // The key handler receives position and folderFocusIndex, while the click
                    // handler below receives neither. Only key events can depend on those two
                    // values.
                    firstKeyHandler = FolderFirstActionKeyHandler(
                        position, folderFocusIndex, folderIndex, context, selectedState, favoriteIdsState,
                        recentItem, playerViewModel, folder, foldersViewModel, title, subtitle, streamKey,
                        categoryId, focusRequesters, folderItems, onClose, canAddToFolder, canRemoveFromFolder
                    )
                    composer.E(firstKeyHandler)
                }
                val firstModifier = ModifierHelpers.withKeyEvents(
                    -939756296,
                    composer,
                    firstFocusModifier,
                    firstKeyHandler as Function1<KeyEvent, Boolean>
                )
                // The click-change check leaves out position, focusRequesters and
                // folderFocusIndex, because FolderMoveClick does not capture them.
                val firstClickChanged = composer.c(canAddToFolder) or composer.c(canRemoveFromFolder) or
                    composer.k(context) or composer.K(recentItem) or composer.K(favoriteIdsState) or
                    composer.K(playerViewModel) or composer.K(title) or composer.K(subtitle) or
                    composer.K(streamKey) or composer.k(folder) or composer.h(folderIndex) or
                    composer.k(folderItems) or composer.k(foldersViewModel) or composer.K(categoryId) or
                    composer.K(onClose)
                var firstClick = composer.f()
                if (firstClickChanged || firstClick == empty) {
                    // FolderMoveClick is given canAddToFolder as its first flag and 0 as its last
                    // argument. The second folder button reuses the class with isLastItem and 1.
                    firstClick = FolderMoveClick(
                        canAddToFolder, selectedState, canRemoveFromFolder, context, recentItem, playerViewModel,
                        title, subtitle, streamKey, folder, folderIndex, folderItems, foldersViewModel, categoryId,
                        onClose, favoriteIdsState, 0
                    )
                    composer.E(firstClick)
                }
                composer.D()
                SurfaceKt.c(
                    firstClick as Function0<Unit>,
                    firstModifier,
                    false,
                    firstShape,
                    firstColor,
                    0L,
                    0f,
                    0f,
                    firstBorder,
                    null,
                    LiveEpgScreenClassicSingletons.folderFirstActionContent,
                    composer,
                    0,
                    740
                )

                // The second folder action follows the same pattern with its own interaction
                // source, so its focus state is separate from the first.
                composer.L(-939673103)
                var secondSource = composer.f()
                if (secondSource == empty) {
                    secondSource = InteractionSourceKt.a()
                    composer.E(secondSource)
                }
                val secondInteractionSource = secondSource as MutableInteractionSource
                composer.D()
                val secondFocusedState = FocusInteractionKt.a(secondInteractionSource, composer, 6)
                val secondColor = if (secondFocusedState.value as Boolean) {
                    Color.c(0.15f, accentColor())
                } else {
                    Color.c(0.03f, Color.White)
                }
                val secondShape = RoundedCornerShapeKt.b(8f)
                val secondBorder = BorderStrokeKt.a(
                    1f,
                    if (secondFocusedState.value as Boolean) accentColor() else Color.c(0.05f, Color.White)
                )
                // This button registers with focusRequesters[folderFocusIndex], and its alpha is
                // 1f only when isLastItem is true, otherwise 0.38f.
                val secondFocusModifier = FocusableKt.c(
                    FocusRequesterModifierKt.a(
                        AlphaKt.a(SizeKt.g(modifier, 1f), if (isLastItem) 1f else 0.38f),
                        focusRequesters[folderFocusIndex]
                    ),
                    false,
                    secondInteractionSource,
                    1
                )
                composer.L(-939640857)
                // The key handler depends on lastIndex and moveDownIndex in place of the position
                // and folderFocusIndex used by the first folder action.
                val secondKeyChanged = composer.c(isLastItem) or composer.c(canRemoveFromFolder) or
                    composer.k(context) or composer.K(recentItem) or composer.K(favoriteIdsState) or
                    composer.K(playerViewModel) or composer.K(title) or composer.K(subtitle) or
                    composer.K(streamKey) or composer.k(folder) or composer.h(folderIndex) or
                    composer.k(folderItems) or composer.k(foldersViewModel) or composer.K(categoryId) or
                    composer.K(onClose) or composer.k(focusRequesters) or composer.h(lastIndex) or
                    composer.h(moveDownIndex)
                var secondKeyHandler = composer.f()
                if (secondKeyChanged || secondKeyHandler == empty) {
                    secondKeyHandler = FolderSecondActionKeyHandler(
                        lastIndex, moveDownIndex, folderIndex, context, selectedState, favoriteIdsState,
                        recentItem, playerViewModel, folder, foldersViewModel, title, subtitle, streamKey,
                        categoryId, focusRequesters, folderItems, onClose, isLastItem, canRemoveFromFolder
                    )
                    composer.E(secondKeyHandler)
                }
                val secondModifier = ModifierHelpers.withKeyEvents(
                    -939666180,
                    composer,
                    secondFocusModifier,
                    secondKeyHandler as Function1<KeyEvent, Boolean>
                )
                val secondClickChanged = composer.c(isLastItem) or composer.c(canRemoveFromFolder) or
                    composer.k(context) or composer.K(recentItem) or composer.K(favoriteIdsState) or
                    composer.K(playerViewModel) or composer.K(title) or composer.K(subtitle) or
                    composer.K(streamKey) or composer.k(folder) or composer.h(folderIndex) or
                    composer.k(folderItems) or composer.k(foldersViewModel) or composer.K(categoryId) or
                    composer.K(onClose)
                var secondClick = composer.f()
                if (secondClickChanged || secondClick == empty) {
                    // The only differences from the first folder click are isLastItem as the first
                    // flag and 1 as the trailing argument. Everything else is the same capture
                    // list.
                    secondClick = FolderMoveClick(
                        isLastItem, selectedState, canRemoveFromFolder, context, recentItem, playerViewModel,
                        title, subtitle, streamKey, folder, folderIndex, folderItems, foldersViewModel, categoryId,
                        onClose, favoriteIdsState, 1
                    )
                    composer.E(secondClick)
                }
                composer.D()
                SurfaceKt.c(
                    secondClick as Function0<Unit>,
                    secondModifier,
                    false,
                    secondShape,
                    secondColor,
                    0L,
                    0f,
                    0f,
                    secondBorder,
                    null,
                    LiveEpgScreenClassicSingletons.folderSecondActionContent,
                    composer,
                    0,
                    740
                )
            }
            // The D closes the L opened before the showFolderActions check, and J ends the column
            // node opened earlier in this method.
            composer.D()
            composer.J()
        }
    }

    /**
     * Both helpers take the same parameters and differ only in direction. When addToFavorites is
     * true they move the item in stored favorites, and otherwise they swap it with a neighbour
     * inside the folder list.
     */
    companion object {
        @JvmStatic
        fun applyFavoriteOrMoveDown(
            addToFavorites: Boolean,
            context: Context,
            item: RecentItem,
            playerViewModel: LivePlayerViewModel,
            title: String,
            subtitle: String,
            streamKey: String,
            folder: PremiumFolderWithItems?,
            folderIndex: Int,
            folderItems: List<PremiumFolderItemEntity>,
            foldersViewModel: PremiumFoldersViewModel?,
            categoryId: String,
            onClose: Function0<Unit>,
            favoriteIdsState: MutableState<List<String>>
        ) {
            // The favorites path ignores folder, folderIndex, folderItems, foldersViewModel and
            // categoryId.
            if (addToFavorites) {
                // Passing false gives the downward direction, while the move-up helper passes
                // true. The refresh below runs only when moveFavorite returns true.
                val added = PrefsHelper.moveFavorite(context, item.id, false)
                if (added) {
                    // The stored favorites are re-read after the move, so the order reflects it.
                    // Only entries with type "live" are kept.
                    val favChannels = PrefsHelper.getFavorites(context)
                        .filter { it.type == "live" }
                    // Ids keep their new order, and repeats collapse. For example, ids [5, 9, 5]
                    // become [5, 9], while the stream list below still has three entries.
                    favoriteIdsState.value = favChannels
                        .map { it.id }
                        .distinct()
                    // Each favorite becomes a LiveStream in category "favorites". toIntOrNull
                    // gives a null streamId for any id that is not a plain integer, such as "abc".
                    val liveStreams = favChannels.map {
                        LiveStream(
                            streamId = it.id.toIntOrNull(),
                            categoryId = "favorites",
                            name = it.name,
                            streamIcon = it.poster
                        )
                    }
                    // favoriteIdsState is updated before the player gets the new list, so both
                    // show the same order once this returns.
                    playerViewModel.setChannelList(title, subtitle, streamKey, "favorites", liveStreams)
                }
            } else if (folder != null && folderIndex != -1 && folderIndex < folderItems.lastIndex) {
                // Swaps the entry with the one below it
                val list = folderItems.toMutableList()
                // For example, items [A, B, C] with folderIndex 1 pass the check because 1 <
                // lastIndex 2, and become [A, C, B]. Index 2 fails the check, so the last item
                // never moves down. An empty list has lastIndex -1, so any index of 0 or more
                // skips the swap.
                val entity = list[folderIndex]
                list.set(folderIndex, list[folderIndex + 1])
                list.set(folderIndex + 1, entity)
                // When foldersViewModel is null the reorder is skipped, but moveChannel below
                // still runs. The full reordered id list is sent, not just the two swapped ids.
                foldersViewModel?.reorderItems(list.map { it.id })
                // The player moves the channel within categoryId, with false for downward. A
                // non-numeric id reaches it as null.
                playerViewModel.moveChannel(categoryId, item.id.toIntOrNull(), false)
            }
            // onClose runs on every path, including when moveFavorite returns false or the folder
            // check fails and nothing changes.
            onClose()
        }

        /**
         * This mirrors applyFavoriteOrMoveDown but moves the item one place toward the start of
         * the favorites or the folder.
         */
        @JvmStatic
        fun applyFavoriteOrMoveUp(
            addToFavorites: Boolean,
            context: Context,
            item: RecentItem,
            playerViewModel: LivePlayerViewModel,
            title: String,
            subtitle: String,
            streamKey: String,
            folder: PremiumFolderWithItems?,
            folderIndex: Int,
            folderItems: List<PremiumFolderItemEntity>,
            foldersViewModel: PremiumFoldersViewModel?,
            categoryId: String,
            onClose: Function0<Unit>,
            favoriteIdsState: MutableState<List<String>>
        ) {
            // On the favorites path the folder arguments are unused, the same as in the move-down
            // helper.
            if (addToFavorites) {
                // Passing true gives the upward direction, and the favorites refresh runs only
                // when this returns true.
                val added = PrefsHelper.moveFavorite(context, item.id, true)
                if (added) {
                    val favChannels = PrefsHelper.getFavorites(context)
                        .filter { it.type == "live" }
                    favoriteIdsState.value = favChannels
                        .map { it.id }
                        .distinct()
                    val liveStreams = favChannels.map {
                        LiveStream(
                            streamId = it.id.toIntOrNull(),
                            categoryId = "favorites",
                            name = it.name,
                            streamIcon = it.poster
                        )
                    }
                    playerViewModel.setChannelList(title, subtitle, streamKey, "favorites", liveStreams)
                }
            } else if (folder != null && folderIndex > 0) {
                // Swaps the entry with the one above it
                val list = folderItems.toMutableList()
                // For example, [A, B, C] with folderIndex 1 becomes [B, A, C]. Index 0 fails the
                // folderIndex > 0 check, so the first item stays in place.
                val entity = list[folderIndex]
                list.set(folderIndex, list[folderIndex - 1])
                list.set(folderIndex - 1, entity)
                // The reorder depends on foldersViewModel being non-null, while the player move
                // below runs in either case.
                foldersViewModel?.reorderItems(list.map { it.id })
                // true tells the player to move the channel within categoryId in the upward
                // direction.
                playerViewModel.moveChannel(categoryId, item.id.toIntOrNull(), true)
            }
            // The dialog closes on every path, the same as in the move-down helper.
            onClose()
        }
    }
}
