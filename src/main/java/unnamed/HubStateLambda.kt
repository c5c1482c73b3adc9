/*
 * One callback type whose behaviour is chosen by the constructor's mode: each branch casts its
 * single argument to the type that mode expects and writes the outcome into the two shared
 * MutableState holders, so anything reading them recomposes with the new values. Some modes record
 * a layout position and size, several store a picked item, text or id together with a flag, and
 * two fill a LazyListScope with one row per list element. Callers must pair the mode with the
 * matching argument type and with states of matching value type, since every cast throws
 * ClassCastException otherwise.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import com.ralrizo.mertstreamtv.sportshub.`SportsHubScreenKt$HubSearch$2$1$2$invoke$lambda$5$lambda$4$lambda$3$$inlined$items$default$2`
import com.ralrizo.mertstreamtv.sportshub.`SportsHubScreenKt$HubSearch$2$1$2$invoke$lambda$5$lambda$4$lambda$3$$inlined$items$default$3`
import com.ralrizo.mertstreamtv.sportshub.`SportsHubScreenKt$HubSearch$2$1$2$invoke$lambda$5$lambda$4$lambda$3$$inlined$items$default$4`
import com.ralrizo.mertstreamtv.sportshub.leagueNames
import com.ralrizo.mertstreamtv.ui.theme.`KidsModeManagementScreenKt$KidsModeManagementScreen$3$invoke$lambda$43$lambda$42$lambda$27$lambda$26$$inlined$items$default$3`
import com.ralrizo.mertstreamtv.ui.theme.`KidsModeManagementScreenKt$KidsModeManagementScreen$3$invoke$lambda$43$lambda$42$lambda$27$lambda$26$$inlined$items$default$4`

class HubStateLambda : Function1<Any?, Any?> {
    /**
     * Selects the branch in invoke; any value outside 0 to 10 falls through to the league list
     * branch.
     */
    val mode: Int
    val valueState: MutableState<Any?>
    val flagState: MutableState<Any?>

    constructor(valueState: MutableState<Any?>, flagState: MutableState<Any?>, mode: Int) {
        this.mode = mode
        this.valueState = valueState
        this.flagState = flagState
    }

    /**
     * Every branch returns Unit, so the result matters only through the state writes.
     */
    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                // Mode 0 takes LayoutCoordinates; its position goes to valueState and its size to
                // flagState.
                val coords = input as LayoutCoordinates
                val positionInRoot = coords.c0(0L)
                // Wrapped as an Offset so readers of valueState always get an Offset in this mode.
                val offset = Offset(positionInRoot)
                valueState.value = offset
                val size = coords.size
                // Here flagState receives an IntSize, not a Boolean; the value type of each state
                // depends on the mode.
                flagState.value = size
                return Unit
            }
            1 -> {
                val lazyListScope = input as LazyListScope
                // The list is read from valueState at the moment the LazyList content runs, so
                // rows reflect the current list; a value that isn't a List throws.
                val items = valueState.value as List<*>
                val itemsSize = items.size
                // With a null key, rows are identified by position; each row's content gets
                // flagState and the same list, and its content type is derived from that list.
                lazyListScope.items(
                    count = itemsSize,
                    key = null,
                    contentType = `KidsModeManagementScreenKt$KidsModeManagementScreen$3$invoke$lambda$43$lambda$42$lambda$27$lambda$26$$inlined$items$default$3`(items),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        `KidsModeManagementScreenKt$KidsModeManagementScreen$3$invoke$lambda$43$lambda$42$lambda$27$lambda$26$$inlined$items$default$4`(flagState, items)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            2 -> {
                // Mode 2 stores the text and resets the flag to false.
                valueState.value = input as String
                flagState.value = false
                return Unit
            }
            3 -> {
                val stream = input as LiveStream
                // A null name or icon becomes an empty string, and the item is tagged "live"; for
                // example, id 42 with no icon gives RecentItem("42", name, "", "live").
                valueState.value = RecentItem(stream.streamId.toString(), stream.name ?: "", stream.streamIcon ?: "", "live")
                flagState.value = true
                return Unit
            }
            4 -> {
                // Mode 4 stores the stream object itself, not a RecentItem.
                valueState.value = input as LiveStream
                flagState.value = true
                return Unit
            }
            5 -> {
                val stream = input as LiveStream
                valueState.value = RecentItem(stream.streamId.toString(), stream.name ?: "", stream.streamIcon ?: "", "live")
                flagState.value = true
                return Unit
            }
            6 -> {
                // Mode 6 only checks that the argument is a LiveStream; its content is discarded
                // and the states get true and false.
                input as LiveStream
                valueState.value = true
                flagState.value = false
                return Unit
            }
            7 -> {
                // Mode 7 stores the Long id and raises the flag.
                valueState.value = input as Long
                flagState.value = true
                return Unit
            }
            8 -> {
                val folderWithItems = input as PremiumFolderWithItems
                valueState.value = folderWithItems
                // flagState holds the folder name here, so in this mode it is a String.
                flagState.value = folderWithItems.folder.folderName
                return Unit
            }
            9 -> {
                // Mode 9 behaves like mode 6 but requires a String.
                input as String
                valueState.value = true
                flagState.value = false
                return Unit
            }
            10 -> {
                valueState.value = input as String
                // The text is always stored, but the flag is cleared to null only for non-blank
                // text; input such as "  " leaves the flag as it was.
                if (!input.isBlank()) {
                    flagState.value = null
                }
                return Unit
            }
            else -> {
                // This branch takes its rows from the top-level leagueNames rather than from
                // valueState, and hands both states to every row's content.
                val lazyListScope = input as LazyListScope
                val leagueNames = leagueNames
                val keySelector = SportsHubKeySelector(14)
                // Unlike mode 1, rows get keys built from SportsHubKeySelector(14) and the league
                // names, so they keep their identity when the list changes.
                val hubSearch = `SportsHubScreenKt$HubSearch$2$1$2$invoke$lambda$5$lambda$4$lambda$3$$inlined$items$default$2`(keySelector, leagueNames)
                lazyListScope.items(
                    count = leagueNames.size,
                    key = hubSearch,
                    contentType = `SportsHubScreenKt$HubSearch$2$1$2$invoke$lambda$5$lambda$4$lambda$3$$inlined$items$default$3`(leagueNames),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        `SportsHubScreenKt$HubSearch$2$1$2$invoke$lambda$5$lambda$4$lambda$3$$inlined$items$default$4`(leagueNames, valueState, flagState)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
        }
    }
}
