package com.ralrizo.mertstreamtv.premiumfolders

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Folder rules through PremiumFoldersViewModel and its Room database. Premium stays locked, so the
 * adds the view model gates are refused, and adds are made below the gate through the use cases
 * the view model calls once unlocked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class PremiumFolderRulesTest {

    private val app get() = ApplicationProvider.getApplicationContext<MertStreamApp>()
    private lateinit var vm: PremiumFoldersViewModel
    private lateinit var dao: PremiumFolderDao

    private val alice = Account("http://stub.local:8080/", "alice", "pw", "Alice")
    private val bob = Account("http://other.local", "bob", "pw2", "Bob")

    @Before
    fun setUp() {
        resetDatabase()
        vm = PremiumFoldersViewModel(app)
        dao = PremiumFolderDatabase.getInstance(app).premiumFolderDao()
    }

    @After
    fun tearDown() = resetDatabase()

    private fun resetDatabase() {
        val field = PremiumFolderDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as PremiumFolderDatabase?)?.close()
        field.set(null, null)
    }

    /** Runs the main looper (where the view model's coroutines resume) until the database read satisfies cond. */
    private fun <T> settle(read: suspend () -> T, cond: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 10_000
        var value = runBlocking { read() }
        while (!cond(value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            value = runBlocking { read() }
        }
        return value
    }

    private fun folders() = settle({ dao.getAllFoldersWithItems() }) { true }

    private fun folder(name: String, type: String = "live") =
        runBlocking { CreatePremiumFolderUseCase(dao).dao.insertFolder(PremiumFolderEntity(folderName = name, folderType = type)) }

    private fun channel(id: Int, name: String) = LiveStream(streamId = id, name = name, streamIcon = "http://img/$id.png")

    @Test
    fun unpaidUserCannotCreateOrAddAndIsShownNoFolders() {
        assertFalse(vm.premiumUnlocked.value)
        vm.createFolder("News", "live")
        assertEquals(0, folders().size)

        val id = folder("Sport")
        vm.toggleAccountChannelInFolder(alice, channel(1, "One"), isInFolder = false, folderId = id)
        vm.addAllChannelsInCategoryToFolder(alice, id, listOf(channel(2, "Two")), emptySet())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(folders().single().items.isEmpty())

        var shown: List<PremiumFolderWithItems>? = null
        var stored: List<PremiumFolderWithItems>? = null
        vm.viewModelScope.launch { vm.folders.collect { shown = it } }
        vm.viewModelScope.launch { dao.observeFolders().collect { stored = it } }
        settle({ stored }) { it?.size == 1 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<PremiumFolderWithItems>(), shown)
    }

    @Test
    fun foldersAreRenamedReorderedAndDeletedWithTheirItems() {
        val news = folder("News")
        val films = folder("Films", "movie")
        val kids = folder("Kids")
        assertEquals("vod", PremiumFolderEntity.itemStreamTypeFor("movie"))

        vm.renameFolder(news, "  Headlines ")
        vm.renameFolder(films, "   ")
        settle({ dao.getAllFoldersWithItems() }) { list -> list.any { it.folder.folderName == "Headlines" } }

        vm.reorderFolders(arrayListOf(kids, films, news))
        val ordered = settle({ dao.getAllFoldersWithItems() }) { list -> list.first().folder.id == kids }
        assertEquals(listOf("Kids", "Films", "Headlines"), ordered.map { it.folder.folderName })
        assertEquals("movie", ordered[1].folder.type)

        runBlocking { ToggleAccountChannelInPremiumFolderUseCase(dao).addToFolder(kids, AccountIdentity.identityOf(alice), channel(5, "Toons")) }
        vm.deleteFolder(kids)
        val left = settle({ dao.getAllFoldersWithItems() }) { it.size == 2 }
        assertEquals(listOf("Films", "Headlines"), left.map { it.folder.folderName })
        assertEquals(0, settle({ dao.getNextFolderSortOrder(kids) }) { true })
    }

    @Test
    fun itemsKeepTheirAccountOrderAndAreMovedAndRemovedPerAccount() {
        val id = folder("Mixed")
        val add = ToggleAccountChannelInPremiumFolderUseCase(dao)
        val aliceKey = AccountIdentity.identityOf(alice)
        val bobKey = AccountIdentity.identityOf(bob)
        assertEquals("httpstublocal8080_alice", aliceKey)
        runBlocking {
            add.addToFolder(id, aliceKey, channel(10, "A-Ten"))
            add.addToFolder(id, bobKey, channel(10, "B-Ten"))
            add.addToFolder(id, aliceKey, channel(11, "A-Eleven"))
            add.addToFolder(id, aliceKey, LiveStream(streamId = null, name = "no id"))
        }
        var items = folders().single().items.sortedBy { it.sortOrder }
        assertEquals(listOf("A-Ten", "B-Ten", "A-Eleven"), items.map { it.customName })
        assertEquals(listOf(0, 1, 2), items.map { it.sortOrder })
        assertEquals(listOf(aliceKey, bobKey, aliceKey), items.map { it.originalAccountId })

        // move the last item to the top, as the move handlers submit the new order
        vm.reorderItems(listOf(items[2].id, items[0].id, items[1].id))
        items = settle({ dao.getAllFoldersWithItems().single().items.sortedBy { it.sortOrder } }) { it.first().customName == "A-Eleven" }
        assertEquals(listOf("A-Eleven", "A-Ten", "B-Ten"), items.map { it.customName })

        // removing stream 10 of alice leaves bob's copy of the same stream
        vm.toggleAccountChannelInFolder(alice, channel(10, "A-Ten"), isInFolder = true, folderId = id)
        items = settle({ dao.getAllFoldersWithItems().single().items }) { it.size == 2 }
        assertEquals(setOf("A-Eleven", "B-Ten"), items.map { it.customName }.toSet())

        vm.removeAllChannelsInCategoryFromFolder(alice, listOf(channel(11, "A-Eleven"), channel(10, "x")), id)
        items = settle({ dao.getAllFoldersWithItems().single().items }) { it.size == 1 }
        assertEquals(bobKey, items.single().originalAccountId)

        vm.removeItem(items.single())
        assertTrue(settle({ dao.getAllFoldersWithItems().single().items }) { it.isEmpty() }.isEmpty())
    }

    @Test
    fun itemsPlayThroughTheirOwnAccount() {
        PrefsHelper.saveAccount(app, alice)
        PrefsHelper.saveAccount(app, bob)
        val id = folder("Play")
        val bobKey = AccountIdentity.identityOf(bob)
        runBlocking { ToggleAccountChannelInPremiumFolderUseCase(dao).addToFolder(id, bobKey, channel(42, "Bob 42")) }
        val item = folders().single().items.single()

        val resolver = StreamResolverRepository(app, AccountRepository(app))
        val live = runBlocking { resolver.resolve(item) } as ResolvedStream.Success
        assertEquals("http://other.local/live/bob/pw2/42.ts", live.streamUrl)
        assertEquals(bob, live.account)
        val series = runBlocking { resolver.resolve(item.copy(streamType = "series", streamId = "7")) } as ResolvedStream.Success
        assertEquals("http://other.local/series/bob/pw2/7.mp4", series.streamUrl)
        assertEquals(ResolvedStream.AccountNotFound, runBlocking { resolver.resolve(item.copy(originalAccountId = "gone_user")) })

        val results = mutableListOf<Result<ResolvedChannel>>()
        vm.viewModelScope.launch { vm.resolvedChannels.collect { results.add(it) } }
        vm.playItem(item)
        settle({ results.size }) { it == 1 }
        assertEquals(ResolvedChannel(bob, "42", "Bob 42", "http://other.local/live/bob/pw2/42.ts"), results.single().getOrThrow())
        vm.playItem(item.copy(originalAccountId = "gone_user"))
        settle({ results.size }) { it == 2 }
        assertEquals("Account not found", results[1].exceptionOrNull()?.message)
        assertFalse(vm.isLoading.value)
    }
}
