/*
 * Draws the information panel shown over live playback. An outer Box puts a rounded, bordered
 * column at the bottom centre in TV mode and at the bottom start otherwise. When not in expanded
 * mode, the column shows the channel logo with a catch-up badge, the title, and a scrolling row of
 * account label, category name, stats, pause and favourite markers, followed by the EPG section.
 * The expanded content animates in and out on its own and gets the caller's focus state, focus
 * requester and callbacks unchanged. Category and account names are resolved during composition
 * from the view model cache, saved preferences and the passed category list.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.hasCatchup
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.player.enums.PlayerFocusArea
import com.ralrizo.mertstreamtv.premiumfolders.AccountRepository
import java.util.Locale

// Canlı izleme bilgi paneli: logo + kanal adı/grup, alt bant ve EPG bölümü; genişletilmiş modda ayrı içerik gösterilir
@Composable
internal fun AnimatedVisibilityScope.NormalModeInfoPanelVisibility(
    tvMode: Boolean,
    panelWidthFraction: Float,
    backgroundAlpha: Float,
    cornerRadius: Dp,
    borderAlpha: Float,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    expandedMode: Boolean,
    viewModel: LivePlayerViewModel,
    epgPanelFocusIndex: Int,
    infoSourceStream: LiveStream?,
    iconSize: Dp,
    channelTitle: String,
    titleFontSize: TextUnit,
    selectedCategoryId: String,
    context: Context,
    categories: List<Category>,
    favorites: List<String>,
    onPrimaryClick: () -> Unit,
    onSelect: (Int) -> Unit,
    onSecondaryClick: () -> Unit,
    focusState: MutableState<PlayerFocusArea>,
    accentColor: Color,
    focusRequester: FocusRequester,
    focusIndex: Int,
    onItemClick: (Int) -> Unit,
    onEnter: () -> Unit,
    onExit: () -> Unit,
    onLongPress: () -> Unit,
    todayShows: String,
    tomorrowShows: String,
    currentFocus: String
) {
    // systemBarsPadding keeps the anchored panel clear of the status and navigation bars, so the
    // bottom edge is never hidden behind them.
    Box(
        modifier = Modifier.fillMaxSize().systemBarsPadding(), contentAlignment = if (tvMode) {
            Alignment.BottomCenter
        } else Alignment.BottomStart
    ) {
        // Modifier order matters here: the 16dp bottom padding comes before background, so the gap
        // sits outside the painted area, and the last padding is the inner spacing. Background and
        // border use the same rounded shape, so the outline follows the fill. A fraction of 0.9
        // gives 90% of the available width.
        Column(
            modifier = Modifier.fillMaxWidth(panelWidthFraction).padding(
                bottom = 16.dp
            ).background(color = Color(0xFF0F0F14).copy(
                alpha = backgroundAlpha
            ), shape = RoundedCornerShape(
                cornerRadius
            )).border(width = 1.dp, color = Color.White.copy(
                alpha = borderAlpha
            ), shape = RoundedCornerShape(
                cornerRadius
            )).padding(
                horizontal = horizontalPadding, vertical = verticalPadding
            )
        ) {
            // The collapsed content is not animated, so it vanishes at once when expandedMode
            // turns true while the expanded block below animates in.
            if (!expandedMode) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    if (infoSourceStream != null) {
                        // The logo sits in a fixed square of iconSize, so the catch-up badge can
                        // be aligned to that square's corner whatever the image's aspect ratio.
                        Box(
                            modifier = Modifier.size(
                                iconSize
                            )
                        ) {
                            Box(
                                modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
                            ) {
                                // Placeholder and error both use the default TV drawable, so an
                                // icon is still drawn while loading or when streamIcon is missing
                                // or fails. Fit keeps the whole logo visible inside the square.
                                AsyncImage(
                                    model = infoSourceStream.streamIcon, contentDescription = null, modifier = Modifier.fillMaxSize(), placeholder = painterResource(
                                        id = R.drawable.ic_default_tv_icon
                                    ), error = painterResource(
                                        id = R.drawable.ic_default_tv_icon
                                    ), contentScale = ContentScale.Fit
                                )
                            }
                            if (infoSourceStream.hasCatchup) {
                                // The badge is declared after the logo, so it is drawn on top. It
                                // is a 13dp circle pushed 2dp past the bottom-right corner so it
                                // overlaps the edge.
                                Box(modifier = Modifier.align(Alignment.BottomEnd).offset(
                                    x = 2.dp, y = 2.dp
                                )
                                    .size(
                                        13.dp
                                    )
                                    .background(color = Color.Black.copy(
                                        alpha = 0.6f
                                    ), shape = CircleShape)
                                    .border(width = 0.5.dp, color = Color.White.copy(
                                        alpha = 0.15f
                                    ), shape = CircleShape)
                                    , contentAlignment = Alignment.Center
                                ) {
                                    Icon(
                                        imageVector = Icons.Filled.History, contentDescription = null, modifier = Modifier.size(
                                            9.dp
                                        ), tint = Color(0xFF80DEEA)
                                    )
                                }
                            }
                        }
                        // The gap is only added together with the logo, so the title starts flush
                        // at the left when there is no stream.
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                    // weight(1f) gives the title column all the width left between the logo and
                    // the right-hand text column, which is measured first at its natural width.
                    Column(modifier = Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // fill = false lets the title take less than the full width when it is
                            // short, and it ellipsizes on a single line when it is long.
                            Text(
                                text = channelTitle, modifier = Modifier.weight(1f, fill = false), color = Color.White, fontSize = titleFontSize, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1
                            )
                        }
                        if (infoSourceStream != null) {
                            // horizontalScroll keeps all indicators on one line; extra items
                            // scroll sideways instead of wrapping or being squeezed.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(
                                    8.dp
                                )
                                , verticalAlignment = Alignment.CenterVertically, modifier = Modifier.horizontalScroll(
                                    rememberScrollState()
                                )
                            ) {
                                if (tvMode) {
                                    // Kanal kategorisi yoksa ya da sanal bir kategoriyse önbellekten, en son seçili kategoriden bulunur
                                    val streamCategoryId = infoSourceStream.categoryId
                                    // Null, "0" and "favorites" are treated as having no real
                                    // category. The first cached list entry with the same streamId
                                    // supplies one instead. Example: the stream has null, the
                                    // cache holds it under "12", so "12" is used. If the cache
                                    // also gives "0" or nothing, selectedCategoryId is used.
                                    val categoryIdToLookup: String =
                                        if (streamCategoryId == null || streamCategoryId == "0" || streamCategoryId == "favorites") {
                                            val cachedCategoryId = viewModel.categoryStreamsCache.values.flatten()
                                                .firstOrNull { it.streamId == infoSourceStream.streamId }?.categoryId
                                            if (cachedCategoryId == null || cachedCategoryId == "0" || cachedCategoryId == "favorites") {
                                                selectedCategoryId
                                            } else cachedCategoryId
                                        } else streamCategoryId
                                    // An account group is only looked up when the selected
                                    // category id is an account category id. Otherwise it stays
                                    // null and the later branches use plain category lookup.
                                    val accountGroup = if (LivePlayerViewModel.isGroupedCategoryId(selectedCategoryId)) {
                                        val accountId = LivePlayerViewModel.accountKeyOf(selectedCategoryId)
                                        viewModel.accountGroups.value.firstOrNull { it.accountKey == accountId }
                                    } else null
                                    // Order of precedence is custom folder, then account group,
                                    // then the plain category list. Example: "folder_abc" looks up
                                    // the saved custom folder with id "abc". An unknown folder
                                    // gives an empty name.
                                    val catName = if (categoryIdToLookup.startsWith("folder_")) {
                                        val folderId = categoryIdToLookup.removePrefix("folder_")
                                        val folderName =
                                            PrefsHelper.getCustomFolders(context).firstOrNull { it.id == folderId }
                                                ?.name
                                        folderName ?: ""
                                    } else if (accountGroup != null) {
                                        // In this branch the search uses the category part of
                                        // selectedCategoryId, not categoryIdToLookup. A missing
                                        // match gives an empty name.
                                        val searchId = LivePlayerViewModel.realCategoryIdOf(selectedCategoryId)
                                        accountGroup.categories.firstOrNull { it.categoryId == searchId }?.categoryName ?: ""
                                    } else {
                                        // When the id is not in the passed list, the special ids
                                        // fall back to app strings. "all" and "0" share the same
                                        // string resource, and any other id gives an empty name.
                                        val fallbackName =
                                            categories.firstOrNull { it.categoryId == categoryIdToLookup }?.categoryName

                                        fallbackName ?: when (categoryIdToLookup) {
                                            "all" -> AppStrings.getString(context, R.string.category_all_label)
                                            "favorites" -> AppStrings.getString(context, R.string.category_favorites)
                                            "0" -> AppStrings.getString(context, R.string.category_all_label)
                                            else -> ""
                                        }
                                    }
                                    // The stream's owning account takes priority. Its name is used
                                    // unless blank, in which case the account's user value is
                                    // shown.
                                    val ownerAccountId = infoSourceStream.ownerAccountId
                                    val ownerAccount = if (ownerAccountId != null) {
                                        AccountRepository(context).findByKey(ownerAccountId)
                                    } else null
                                    val ownerName = if (ownerAccount != null) {
                                        ownerAccount.name?.takeIf { it.isNotBlank() } ?: ownerAccount.user
                                    } else null
                                    // Fallback chain: owner account name, then the selected
                                    // account group's name, then the active account name. The last
                                    // step is used only when more than one account is saved, so
                                    // single-account setups show no label.
                                    val accountName = ownerName ?: accountGroup?.accountName
                                        ?: if (PrefsHelper.getAccounts(context).size > 1) PrefsHelper.getActiveAccountName(context) else null
                                    // Blank names become null, so neither the label nor its
                                    // separator is drawn. Others are cut to six characters and
                                    // upper-cased with Locale.ROOT, so "premium" becomes "PREMIU"
                                    // whatever the device locale is.
                                    val accountLabel = accountName?.takeIf { it.isNotBlank() }?.take(6)?.uppercase(Locale.ROOT)
                                    // The label, both 3dp gaps and the "|" separator are emitted
                                    // together, so the separator only appears when there is a
                                    // label to separate.
                                    if (accountLabel != null) {
                                        Text(
                                            text = accountLabel, color = Color(0xFFE0E0E0).copy(
                                                alpha = 0.7f
                                            )
                                            , fontSize = 11.sp, fontWeight = FontWeight.Medium, softWrap = false, maxLines = 1
                                        )
                                        Spacer(
                                            modifier = Modifier.width(
                                                3.dp
                                            )
                                        )
                                        Text(
                                            text = "|", color = Color.White.copy(
                                                alpha = 0.3f
                                            )
                                            , fontSize = 11.sp
                                        )
                                        Spacer(
                                            modifier = Modifier.width(
                                                3.dp
                                            )
                                        )
                                    }
                                    // The category text is capped at 110dp and ellipsized on one
                                    // line, so a long name cannot push the stats and markers far
                                    // along the scroll row.
                                    Text(
                                        text = cleanCategoryName(catName), modifier = Modifier.widthIn(
                                            max = 110.dp
                                        ), color = Color.White.copy(
                                            alpha = 0.85f
                                        )
                                        , fontSize = 11.sp, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
                                    )
                                }
                                // The preference is read on every recomposition and defaults to
                                // true, so stats show unless the user has explicitly turned them
                                // off.
                                if (context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("show_stats_in_info_bar", true)) {
                                    StreamMetadataDisplay(viewModel)
                                }
                                // The pause icon appears only while timeshift is active and
                                // playback is stopped. A live stream that is not playing shows no
                                // icon.
                                if (viewModel.isTimeshiftActive && !viewModel.isPlaying.value) {
                                    Icon(
                                        imageVector = Icons.Filled.Pause, contentDescription = null, modifier = Modifier.size(
                                            14.dp
                                        ), tint = Color.White
                                    )
                                }
                                // favorites holds stream ids as strings, so the numeric streamId
                                // is converted before the check. The heart is only shown in TV
                                // mode.
                                if (tvMode && infoSourceStream.streamId.toString() in favorites) {
                                    Icon(
                                        imageVector = Icons.Filled.Favorite, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color.Red
                                    )
                                }
                            }
                        }
                    }
                    // The right-hand column is end-aligned with a 12dp start gap from the title
                    // column. Its two fixed lines keep the same place whatever the stream is.
                    Column(modifier = Modifier.padding(
                        start = 12.dp
                    )
                        , horizontalAlignment = Alignment.End
                    ) {
                        Text(
                            text = "streamhub.example", color = ColorBlueLight.copy(
                                alpha = 0.6f
                            )
                            , fontSize = 10.sp, fontWeight = FontWeight.Medium
                        )
                        Spacer(modifier = Modifier.height(1.dp))
                        Text(
                            text = "YT - Streamhubtv", color = Color.White.copy(
                                alpha = 0.4f
                            )
                            , fontSize = 8.sp, fontWeight = FontWeight.Normal
                        )
                    }
                }
                // The gap before the EPG section is larger in TV mode, 10dp instead of 6dp.
                Spacer(modifier = Modifier.height(if (tvMode) 10.dp else 6.dp))
                // EpgSection gets its own focus index, which is separate from focusIndex used by
                // the expanded content.
                EpgSection(viewModel, epgPanelFocusIndex, tvMode)
            }

            // Expanding grows the block vertically while it fades in; collapsing shrinks and fades
            // it out, so the panel's height animates between the two modes.
            AnimatedVisibility(visible = expandedMode, enter = expandVertically() + fadeIn(), exit = shrinkVertically() + fadeOut()) {
                // Arguments are passed by position, so this order must match the parameter order
                // of NormalModeInfoPanelExpandedContent exactly. Several callbacks share the type
                // () -> Unit, so a swap would still compile.
                NormalModeInfoPanelExpandedContent(
                    onPrimaryClick, onSelect, onSecondaryClick, focusState, accentColor, viewModel, focusRequester, focusIndex,
                    onItemClick, onEnter, onExit, onLongPress, infoSourceStream, todayShows, tomorrowShows, currentFocus
                )
            }
        }
    }
}
