/*
 * Adds a fixed set of list items for one of three screens when invoked with a LazyListScope. Each
 * public constructor writes its arguments into the same loosely typed fields and fixes kind.
 * invoke then casts those fields back to the types that constructor accepted. A field is therefore
 * only valid in the branch that matches the constructor that filled it; reading it in another
 * branch throws a ClassCastException. Most items have fixed string keys, so Compose keeps their
 * state across recompositions.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

// Fills a LazyColumn with one of three layouts, selected by [kind].
class LazyColumnSectionsBuilder private constructor(
    val kind: Int,
    val primaryAction: Any,
    val context: Context,
    val flagState: MutableState<*>,
    val toggleState: MutableState<*>,
    val listState: Any,
    val foldersState: MutableState<*>,
    val folders: List<*>,
    val secondaryAction: Any,
) : kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {

    /**
     * Gives kind 0. folders must really be an ArrayList, because invoke casts it back to one
     * before handing it to each FolderRow.
     */
    constructor(
        listState: State<*>,
        flagState: MutableState<*>,
        toggleState: MutableState<*>,
        foldersState: MutableState<*>,
        context: Context,
        folders: ArrayList<*>,
        primaryAction: Function0<kotlin.Unit>,
        secondaryAction: Function0<kotlin.Unit>,
    ) : this(
        kind = 0,
        primaryAction = primaryAction,
        context = context,
        flagState = flagState,
        toggleState = toggleState,
        listState = listState,
        foldersState = foldersState,
        folders = folders,
        secondaryAction = secondaryAction,
    )

    /**
     * Gives kind 1. secondaryAction here is a List rather than a callback, and invoke passes it on
     * as a List to CategoryManagement.
     */
    constructor(
        folders: SnapshotStateList<*>,
        primaryAction: Function0<kotlin.Unit>,
        secondaryAction: List<*>,
        context: Context,
        flagState: MutableState<*>,
        toggleState: MutableState<*>,
        listState: State<*>,
        foldersState: MutableState<*>,
    ) : this(
        kind = 1,
        primaryAction = primaryAction,
        context = context,
        flagState = flagState,
        toggleState = toggleState,
        listState = listState,
        foldersState = foldersState,
        folders = folders,
        secondaryAction = secondaryAction,
    )

    /**
     * Gives kind 2. Despite their names, primaryAction and secondaryAction are MutableStates here;
     * they end up in the yellow and blue shortcut items.
     */
    constructor(
        listState: SnapshotStateList<*>,
        folders: List<*>,
        flagState: MutableState<*>,
        context: Context,
        toggleState: MutableState<*>,
        foldersState: MutableState<*>,
        primaryAction: MutableState<*>,
        secondaryAction: MutableState<*>,
    ) : this(
        kind = 2,
        primaryAction = primaryAction,
        context = context,
        flagState = flagState,
        toggleState = toggleState,
        listState = listState,
        foldersState = foldersState,
        folders = folders,
        secondaryAction = secondaryAction,
    )

    /**
     * scope is typed Any? only because of the Function1<Any?, Unit> supertype. Every branch casts
     * it to LazyListScope, so any other argument throws.
     */
    override fun invoke(scope: Any?): kotlin.Unit {
        when (kind) {
            0 -> {
                val lazyScope = scope as LazyListScope
                val selectionState = listState as State<*>
                lazyScope.item(key = "create_folder_action") {
                    CreateFolderAction(selectionState, flagState, toggleState)
                }

                // Read while the items are declared, so the rows follow the list held at this
                // moment. The value must be a List or the cast throws.
                val foldersList = foldersState.value as List<*>
                // Keys come from each folder's toString. LazyColumn needs unique keys, so two
                // folders with the same string form cannot both be listed.
                lazyScope.items(
                    items = foldersList,
                    key = { folder -> folder.toString() },
                ) { folder ->
                    FolderRow(
                        folder,
                        selectionState,
                        context,
                        folders as ArrayList<*>,
                        primaryAction as Function0<kotlin.Unit>,
                        secondaryAction as Function0<kotlin.Unit>,
                        toggleState,
                    )
                }
            }
            1 -> {
                val lazyScope = scope as LazyListScope
                lazyScope.item(key = "content_editing_header") {
                    ContentEditingHeader()
                }
                lazyScope.item(key = "category_mgmt") {
                    CategoryManagement(
                        folders as SnapshotStateList<*>,
                        primaryAction as Function0<kotlin.Unit>,
                        secondaryAction as List<*>,
                    )
                }
                lazyScope.item(key = "list_visibility_header") {
                    ListVisibilityHeader()
                }
                lazyScope.item(key = "show_favorites_in_list") {
                    ShowFavoritesInList(context, flagState)
                }
                lazyScope.item(key = "show_custom_folders") {
                    ShowCustomFolders(context, toggleState)
                }
                // The premium-folders item is only added when readEleventhFlag returns true.
                // listState must hold a Boolean in this kind for the cast to succeed.
                if (readEleventhFlag(listState as State<Boolean>)) {
                    lazyScope.item(key = "show_premium_folders_in_list") {
                        ShowPremiumFoldersInList(context, foldersState)
                    }
                }
            }
            else -> {
                // Besides kind 2, any kind value other than 0 or 1 also lands in this branch.
                val lazyScope = scope as LazyListScope
                lazyScope.item(key = "remote_help_entry") {
                    // listState is a SnapshotStateList in this kind, matching the third
                    // constructor.
                    RemoteHelpEntry(
                        listState as SnapshotStateList<*>,
                        folders,
                        flagState,
                    )
                }
                lazyScope.item(key = "shortcuts_header") {
                    ShortcutsHeader()
                }
                // Each colour shortcut gets one state: red gets toggleState, green gets
                // foldersState, yellow and blue get the states stored as primaryAction and
                // secondaryAction.
                lazyScope.item(key = "shortcut_red") {
                    ShortcutRed(context, toggleState)
                }
                lazyScope.item(key = "shortcut_green") {
                    ShortcutGreen(context, foldersState)
                }
                lazyScope.item(key = "shortcut_yellow") {
                    ShortcutYellow(context, primaryAction as MutableState<*>)
                }
                lazyScope.item(key = "shortcut_blue") {
                    ShortcutBlue(context, secondaryAction as MutableState<*>)
                }
                lazyScope.item(key = "remote_shortcuts_guide") {
                    RemoteShortcutsGuide()
                }
            }
        }

        return kotlin.Unit
    }
}
