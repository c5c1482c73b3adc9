/*
 * Packs four two-argument callbacks into one class: one updates a premium folder item from a
 * duration and a movie flag, and three forward a Composer to a composable (the folder picker
 * dialog, the guide content and the hub detail). Each secondary constructor fixes the branch index
 * and places its parameters into the shared slots subject, primaryText, intValue, secondaryText
 * and four extras, in an order that differs per constructor. invoke reads the slots back under
 * that same mapping and casts each extra to its expected type. In the composable branches intValue
 * carries the Compose flags given to the constructor.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderPickerDialog
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel
import com.ralrizo.mertstreamtv.sportshub.GuideContent
import com.ralrizo.mertstreamtv.sportshub.GuideUi
import com.ralrizo.mertstreamtv.sportshub.HubDetail
import com.ralrizo.mertstreamtv.sportshub.HubEvent

/**
 * Private, so the index and slot layout can only come from the four constructors below, which keep
 * them consistent with invoke.
 */
class `ScreenComposable` private constructor(
    val `$dispatchIndex`: Int,
    val subject: Any?,
    val primaryText: String,
    val intValue: Int,
    val secondaryText: String,
    val firstExtra: Any?,
    val secondExtra: Any?,
    val thirdExtra: Any?,
    val fourthExtra: Any?,
) : (Any?, Any?) -> Any? {
    constructor(vm: PremiumFoldersViewModel, title: String, viewingEventId: Int, itemType: String, posterUrl: String, progressKey: String, extractedPlaylistId: String, contentDetailsState: MutableState<ContentDetailResponse?>) : this(0, vm, title, viewingEventId, itemType, posterUrl, progressKey, extractedPlaylistId, contentDetailsState)
    /**
     * viewingEventId goes into primaryText, defaults into intValue and posterUrlHighQuality into
     * secondaryText; the unused Int is not stored.
     */
    constructor(folders: List<CustomFolder>, content: RecentItem, viewingEventId: String, onAddToFolder: Function2<Any, Any, Unit>, onDismiss: (Boolean) -> Unit, onCreateFolder: () -> Unit, posterUrlHighQuality: String, unused: Int, defaults: Int) : this(1, folders, viewingEventId, defaults, posterUrlHighQuality, content, onAddToFolder, onDismiss, onCreateFolder)
    /**
     * The changed flags go into intValue; selectedDate becomes secondaryText and tab the first
     * extra.
     */
    constructor(uiState: GuideUi, selectedSportsOrLeagueId: String, selectedDate: String, tab: Map<String, Long>, onReset: Function1<HubEvent, Unit>, onTabSelected: (Int) -> Unit, hubRoutes: Function1<Any, Unit>, changed: Int) : this(2, uiState, selectedSportsOrLeagueId, changed, selectedDate, tab, onReset, onTabSelected, hubRoutes)
    /**
     * Note the swap: uiState goes into the first extra and sportsList into the second, which
     * branch 3 reads back in the same order.
     */
    constructor(event: HubEvent, sportsList: List<String>, selectedSportsOrLeagueId: String, selectedDate: String, uiState: String, channels: () -> Unit, epgData: Function1<GuideUi, Unit>, changed: Int) : this(3, event, selectedSportsOrLeagueId, changed, selectedDate, uiState, sportsList, channels, epgData)

    override fun invoke(first: Any?, second: Any?): Any? {
        when (`$dispatchIndex`) {
            0 -> {
                val vm = subject as PremiumFoldersViewModel
                val title = primaryText
                val viewingEventId = intValue
                val itemType = secondaryText
                val posterUrl = firstExtra as String
                val progressKey = secondExtra as String
                val extractedPlaylistId = thirdExtra as String
                val contentDetailsState = fourthExtra as MutableState<ContentDetailResponse?>
                val durationMs = first as Long
                val isMovie = second as Boolean
                // A container extension is sent only when extractedPlaylistId is not "series": the
                // movie's containerExtension, or "mp4" when details, movie data or the extension
                // are null; series items send null. The id goes as its decimal string, so 42
                // becomes "42".
                vm.updateFolderItem(durationMs, title, viewingEventId.toString(), itemType, posterUrl, progressKey, if (extractedPlaylistId != "series") contentDetailsState.value?.movieData?.containerExtension ?: "mp4" else null, isMovie)
                return Unit
            }
            1 -> {
                val onAddToFolder = secondExtra as Function2<Any, Any, Unit>
                val onDismiss = thirdExtra as Function1<Boolean, Unit>
                val onCreateFolder = fourthExtra as Function0<Unit>
                val composer = first as Composer
                // The changed argument is a fixed constant run through updateChangedFlags, while
                // intValue supplies the defaults mask from the constructor.
                PremiumFolderPickerDialog(subject as List<CustomFolder>, firstExtra as RecentItem, primaryText, onAddToFolder, onDismiss, onCreateFolder, secondaryText, composer, updateChangedFlags(196609), intValue)
                return Unit
            }
            2 -> {
                val uiState = subject as GuideUi
                val tab = firstExtra as Map<String, Long>
                val onReset = secondExtra as Function1<HubEvent, Unit>
                val onTabSelected = thirdExtra as Function1<Int, Unit>
                val hubRoutes = fourthExtra as Function1<Any, Unit>
                val composer = first as Composer
                // Sets the lowest bit of the captured changed flags before updateChangedFlags, so
                // 6 becomes 7; in Compose that bit forces this call to recompose instead of
                // skipping.
                GuideContent(uiState, primaryText, secondaryText, tab, onReset, onTabSelected, hubRoutes, composer, updateChangedFlags(intValue or 1))
                return Unit
            }
            else -> {
                val sportsList = secondExtra as List<String>
                val uiState = firstExtra as String
                val channels = thirdExtra as () -> Unit
                val epgData = fourthExtra as (GuideUi) -> Unit
                val composer = first as Composer
                // Same flag handling as branch 2; any index other than 0, 1 or 2 reaches this
                // branch.
                HubDetail(subject as HubEvent, sportsList, primaryText, secondaryText, uiState, channels, epgData, composer, updateChangedFlags(intValue or 1))
                return Unit
            }
        }
    }
}
