/*
 * Presents a user's premium channel folders to the UI and turns UI actions into database writes.
 * The folder list comes from the DAO's observed folders-with-items, filtered by the billing
 * manager's premium flag, and a live-only list is derived from it. Each mutation launches a
 * coroutine in viewModelScope and calls the shared DAO, either directly or through a use case's
 * dao. Additions first check the premium flag stored in prefs, while removals, renames and
 * reorders do not. The billing connection opened during init is closed in onCleared.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PremiumFoldersViewModel(application: Application) : AndroidViewModel(application) {

    private val appContext = application
    /**
     * Every use case below is built on this same DAO instance, so calling through a use case's dao
     * reaches the same database as calling dao directly.
     */
    private val dao = PremiumFolderDatabase.getInstance(application).premiumFolderDao()

    private val streamResolver = StreamResolverRepository(application, AccountRepository(application))

    private val billingManager = BillingManager.getInstance(application)

    init {
        GetPremiumFoldersUseCase(dao)
    }

    private val createFolderUseCase = CreatePremiumFolderUseCase(dao)
    private val deleteFolderUseCase = DeletePremiumFolderUseCase(dao)
    /**
     * currentAccountKey is passed as a function reference rather than a computed string, so the
     * use case gets the key when it invokes it, not once at construction.
     */
    private val toggleChannelUseCase = ToggleChannelInPremiumFolderUseCase(
        dao = dao,
        accountIdProvider = ::currentAccountKey
    )
    private val toggleAccountChannelUseCase = ToggleAccountChannelInPremiumFolderUseCase(dao)
    private val removeItemUseCase = RemovePremiumFolderItemUseCase(dao)

    val premiumUnlocked: StateFlow<Boolean>

    val folders: StateFlow<List<PremiumFolderWithItems>>
    val liveFolders: StateFlow<List<PremiumFolderWithItems>>

    val events: SharedFlow<PremiumFoldersEvent>

    private val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading

    private val resolvedChannelsFlow = MutableSharedFlow<Result<ResolvedChannel>>(extraBufferCapacity = 1)
    val resolvedChannels: SharedFlow<Result<ResolvedChannel>> = resolvedChannelsFlow

    /** Each item resolved by playItem, as the resolver answered. */
    private val resolvedStreamsFlow = MutableSharedFlow<ResolvedStream>(extraBufferCapacity = 1)
    val resolvedStreams: SharedFlow<ResolvedStream> = resolvedStreamsFlow

    init {
        premiumUnlocked = billingManager.premiumUnlocked

        // The empty callback means nothing here waits for the connection to finish; the folder
        // lists depend only on premiumUnlocked.
        billingManager.ensureConnected { }

        // Folders are only exposed while premium is unlocked
        folders = combine(premiumUnlocked, dao.observeFolders()) { unlocked, list ->
            if (unlocked) list else emptyList()
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
        // Because this list is built from folders, it has the same premium filter; only folders
        // whose type is exactly "live" are kept.
        liveFolders = folders
            .map { list -> list.filter { it.folder.type == "live" } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
        events = MutableSharedFlow<PremiumFoldersEvent>().asSharedFlow()
    }

    /**
     * Closes the connection that ensureConnected opened during init.
     */
    override fun onCleared() {
        billingManager.endConnection()
    }

    /**
     * Reads the server URL and username from prefs on every call, so the key follows whichever
     * account is currently stored.
     */
    private fun currentAccountKey(): String {
        return AccountIdentity.buildIdentity(
            PrefsHelper.getServerUrl(appContext),
            PrefsHelper.getUsername(appContext)
        )
    }

    fun createFolder(name: String, type: String) {
        // Uses the prefs flag, which is read separately from the premiumUnlocked flow. Names that
        // are blank or only whitespace are ignored, and names are stored trimmed, so "  News "
        // becomes "News".
        if (!PrefsHelper.isPremiumUnlocked(appContext)) return
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return
        viewModelScope.launch {
            createFolderUseCase.dao.insertFolder(PremiumFolderEntity(folderName = trimmed, folderType = type))
        }
    }

    fun playItem(item: PremiumFolderItemEntity) {
        viewModelScope.launch {
            loading.value = true
            val resolved = streamResolver.resolve(item)
            loading.value = false
            resolvedStreamsFlow.emit(resolved)
            resolvedChannelsFlow.emit(
                if (resolved is ResolvedStream.Success) {
                    Result.success(ResolvedChannel(resolved.account, item.streamId, item.customName, resolved.streamUrl))
                } else {
                    Result.failure(IllegalStateException(AppStrings.getLocalizedString(appContext, R.string.error_account_not_found)))
                }
            )
        }
    }

    fun deleteFolder(folderId: Long) {
        viewModelScope.launch {
            deleteFolderUseCase.dao.deleteFolder(folderId)
        }
    }

    fun renameFolder(folderId: Long, name: String) {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return
        viewModelScope.launch {
            dao.renameFolder(folderId, trimmed)
        }
    }

    fun removeItem(item: PremiumFolderItemEntity) {
        viewModelScope.launch {
            removeItemUseCase.dao.deleteItem(item)
        }
    }

    /**
     * The DAO receives the IDs in display order; positions are assigned inside updateFolderOrder.
     */
    fun reorderFolders(orderedIds: ArrayList<Long>) {
        viewModelScope.launch {
            dao.reorderFolders(orderedIds)
        }
    }

    fun reorderItems(orderedIds: List<Long>) {
        viewModelScope.launch {
            dao.reorderItems(orderedIds)
        }
    }

    /**
     * isInFolder is the state the caller currently shows. true removes the item by folder, item id
     * and type; false adds it through the use case.
     */
    fun toggleChannelInFolder(folderId: Long, item: RecentItem, type: String, isInFolder: Boolean) {
        viewModelScope.launch {
            if (isInFolder) {
                toggleChannelUseCase.dao.deleteItemFromFolderByType(folderId, item.id, type)
            } else {
                // return@launch ends only the coroutine, so a non-premium user's add is dropped
                // silently.
                if (!PrefsHelper.isPremiumUnlocked(appContext)) return@launch
                toggleChannelUseCase.addToFolder(folderId, item, type)
            }
        }
    }

    fun toggleItemInFolder(
        folderId: Long,
        accountKey: String,
        streamId: String,
        type: String?,
        name: String,
        iconUrl: String?,
        containerExtension: String?,
        isInFolder: Boolean
    ) {
        viewModelScope.launch {
            if (isInFolder) {
                // Removal matches on folder, streamId and type only; accountKey plays no part in
                // it.
                dao.deleteItemFromFolderByType(folderId, streamId, type ?: "live")
                return@launch
            }
            if (!PrefsHelper.isPremiumUnlocked(appContext)) return@launch
            // The position is read and the item inserted in two separate DAO calls, so the new
            // item goes after the folder's current last item.
            val position = dao.getNextFolderSortOrder(folderId)
            dao.insertItem(
                PremiumFolderItemEntity(
                    folderId = folderId,
                    originalAccountId = accountKey,
                    streamId = streamId,
                    streamType = type ?: "live",
                    customName = name,
                    posterUrl = iconUrl,
                    sortOrder = position,
                    containerExtension = containerExtension
                )
            )
        }
    }

    fun toggleAccountChannelInFolder(account: Account, channel: LiveStream, isInFolder: Boolean, folderId: Long) {
        viewModelScope.launch {
            // The key is built from the given Account rather than from prefs, so channels from a
            // different account can be added. Channels with a null streamId are ignored on both
            // paths.
            val accountKey = AccountIdentity.identityOf(account)
            val streamId = channel.streamId ?: return@launch
            if (isInFolder) {
                toggleAccountChannelUseCase.dao.deleteItemFromFolder(folderId, streamId.toString(), accountKey)
            } else {
                if (!PrefsHelper.isPremiumUnlocked(appContext)) return@launch
                toggleAccountChannelUseCase.addToFolder(folderId, accountKey, channel)
            }
        }
    }

    fun addAllChannelsInCategoryToFolder(
        account: Account,
        folderId: Long,
        channels: List<LiveStream>,
        existingStreamIds: Set<String>
    ) {
        viewModelScope.launch {
            if (!PrefsHelper.isPremiumUnlocked(appContext)) return@launch
            val accountKey = AccountIdentity.identityOf(account)
            // New items get consecutive positions. For example, if the next position is 5 and
            // three new channels pass the filters, they are stored at 5, 6 and 7; skipped channels
            // use no position.
            var position = dao.getNextFolderSortOrder(folderId)
            val items = ArrayList<PremiumFolderItemEntity>(channels.size)
            for (channel in channels) {
                val streamId = channel.streamId ?: continue
                // Skip channels that are already in the folder
                if (existingStreamIds.contains(streamId.toString())) continue
                // Bulk-added items are always typed "live", a null name becomes "", and
                // containerExtension is left unset.
                items.add(
                    PremiumFolderItemEntity(
                        folderId = folderId,
                        originalAccountId = accountKey,
                        streamId = streamId.toString(),
                        streamType = "live",
                        customName = channel.name ?: "",
                        posterUrl = channel.streamIcon,
                        sortOrder = position++
                    )
                )
            }
            // Skips the DAO call when every channel was skipped or the input list was empty.
            if (items.isEmpty()) return@launch
            dao.insertItems(items)
        }
    }

    fun removeAllChannelsInCategoryFromFolder(account: Account, channels: List<LiveStream>, folderId: Long) {
        viewModelScope.launch {
            val accountKey = AccountIdentity.identityOf(account)
            val streamIds = ArrayList<String>()
            for (channel in channels) {
                val streamId = channel.streamId?.toString()
                if (streamId != null) {
                    streamIds.add(streamId)
                }
            }
            if (streamIds.isNotEmpty()) {
                // A single DAO call removes the items by folder, account key and stream ids;
                // channels without an id are left out.
                dao.replaceItems(folderId, accountKey, streamIds)
            }
        }
    }
}
