/*
 * Adapts a set of stored values to a two-argument function whose behaviour depends on caseIndex.
 * Each secondary constructor loads the five slots in a fixed order, and invoke casts those slots
 * back to the types its chosen target expects. Most cases call a composable screen with p1 as the
 * Composer. Case 2 forwards p1 and p2 to a timeshift call, and cases 3 and 4 treat p1 and p2 as
 * category data. A slot is only read correctly by the cases that match the order of the
 * constructor that filled it, so a mismatched caseIndex fails at a cast.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderPlayerScreen
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderPlayerChannelList
import com.ralrizo.mertstreamtv.radio.RadioScreen
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.EpgGuideScreen
import com.ralrizo.mertstreamtv.ui.theme.SearchDropdownButton
import com.ralrizo.mertstreamtv.ui.theme.selectMultiScreenCategory
import com.ralrizo.mertstreamtv.ui.theme.RecentlyAddedScreen

// Holds the captured values of several two-argument callbacks; caseIndex picks which one runs.
class ScreenContentLambda2 private constructor(
    private val caseIndex: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val fifthArg: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Always case 1: label goes into firstArg and icon into secondArg, which is why case 1 reads
     * secondArg before firstArg when it calls SearchDropdownButton.
     */
    constructor(icon: ImageVector, label: String, focusRequester: FocusRequester, modifier: Modifier, content: (Any?, Any?) -> Unit, changed: Int) :
        this(1, label, icon, focusRequester, modifier, content)

    /**
     * Always case 2: the three strings fill the first three slots, the view model the fourth and
     * the stream the fifth, matching the casts in case 2.
     */
    constructor(viewModel: LivePlayerViewModel, baseUrl: String, username: String, password: String, stream: LiveStream) :
        this(2, baseUrl, username, password, viewModel, stream)

    /**
     * Shared by cases 3 and 4: owner is a navigate callback for case 3 and a ChannelListController
     * for case 4, and the four states follow in order.
     */
    constructor(owner: Any?, firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>, fourthState: MutableState<*>, caseIndex: Int) :
        this(caseIndex, owner, firstState, secondState, thirdState, fourthState)

    /**
     * The caller picks the case; action always lands in fourthArg and content in fifthArg, the
     * slots that cases 0 and 6 and the default case read as their callback and content.
     */
    constructor(first: Any?, second: Any?, third: Any?, action: () -> Unit, content: Any?, changed: Int, caseIndex: Int) :
        this(caseIndex, first, second, third, action, content)

    /**
     * Here action goes to fourthArg and number to fifthArg, so cases 5 and 7 pass fifthArg before
     * fourthArg to put the number back ahead of the action in their calls.
     */
    constructor(title: String?, subtitle: String?, extra: Any?, number: Number?, action: () -> Unit, changed: Int, caseIndex: Int) :
        this(caseIndex, title, subtitle, extra, action, number)

    /**
     * Every case returns Unit; an argument of the wrong type throws from its cast instead of
     * producing a different result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                EpgGuideScreen(
                    firstArg as String,
                    secondArg as String,
                    thirdArg as String,
                    fourthArg as () -> Unit,
                    fifthArg as (Any?, Any?, Any?) -> Unit,
                    p1 as Composer,
                    updateChangedFlags(3073)
                )
            }
            1 -> {
                SearchDropdownButton(
                    secondArg as ImageVector,
                    firstArg as String?,
                    thirdArg as FocusRequester,
                    fourthArg as Modifier,
                    fifthArg as (Any?, Any?) -> Unit,
                    p1 as Composer,
                    updateChangedFlags(24961)
                )
            }
            // In this case p1 is a Long and p2 a String, supplied by the caller and passed after
            // the stored strings and stream.
            2 -> {
                (fourthArg as LivePlayerViewModel).playTimeshiftAt(
                    firstArg as String,
                    secondArg as String,
                    thirdArg as String,
                    fifthArg as LiveStream,
                    p1 as Long,
                    p2 as String
                )
            }
            3 -> {
                val navigate = firstArg as (String, Boolean) -> Unit
                val section = secondArg as MutableState<String>
                val selectedIndex = thirdArg as MutableIntState
                val selectedCategoryId = fourthArg as MutableState<String?>
                val selectedCategoryName = fifthArg as MutableState<String?>
                val catId = p1 as String
                val catName = p2 as String
                // All four states are written before navigate runs, so when navigate is called
                // they already hold the series section, a cleared index of -1 and the chosen
                // category.
                section.value = "series"
                selectedIndex.intValue = -1
                selectedCategoryId.value = catId
                selectedCategoryName.value = catName
                navigate("content_grid", false)
            }
            4 -> {
                val channelList = firstArg as ChannelListController
                val firstState = secondArg as MutableState<*>
                val secondState = thirdArg as MutableState<*>
                val thirdState = fourthArg as MutableState<*>
                val fourthState = fifthArg as MutableState<*>
                val category = p1 as Category
                val consumed = p2 as Boolean
                // The category is selected only when p2 is false; with true nothing changes and
                // Unit is returned.
                if (!consumed) {
                    selectMultiScreenCategory(channelList, firstState, secondState, thirdState, fourthState, category)
                }
                return Unit
            }
            5 -> {
                PremiumFolderPlayerScreen(
                    firstArg as String?,
                    secondArg as String?,
                    thirdArg as Long?,
                    fifthArg as Long?,
                    fourthArg as () -> Unit,
                    p1 as Composer?,
                    updateChangedFlags(24577)
                )
            }
            6 -> {
                PremiumFolderPlayerChannelList(
                    firstArg as List<*>?,
                    secondArg as Long?,
                    thirdArg as (Any?) -> Unit,
                    fourthArg as () -> Unit,
                    fifthArg as Modifier?,
                    p1 as Composer?,
                    updateChangedFlags(3073)
                )
            }
            7 -> {
                RadioScreen(
                    firstArg as String?,
                    secondArg as String?,
                    thirdArg as String,
                    fifthArg as Int?,
                    fourthArg as Function0<Unit>,
                    p1 as Composer?,
                    updateChangedFlags(24577)
                )
            }
            else -> {
                // Any caseIndex outside 0 to 7, including negative values, falls through to this
                // screen.
                RecentlyAddedScreen(
                    firstArg as String,
                    secondArg as String,
                    thirdArg as String,
                    fourthArg as () -> Unit,
                    fifthArg as (Int, Int, Int, Int, Int) -> Unit,
                    p1 as Composer,
                    updateChangedFlags(3073)
                )
            }
        }
        return Unit
    }
}
