package com.ralrizo.mertstreamtv.premiumfolders

import com.android.billingclient.api.Purchase
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.ScreenDriver
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.billing.PurchaseSignatureVerifier
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubprovider.ProviderServer

/**
 * The premium folders screen as a paying user works it, against the stand-in provider with two
 * accounts. Premium is set by this test alone: its shadow accepts the purchase signature, which the
 * app's own check (with no key in the project) refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = MertStreamApp::class,
    instrumentedPackages = ["com.ralrizo.mertstreamtv.billing"],
    shadows = [PremiumFoldersScreenTest.AcceptedSignature::class],
)
class PremiumFoldersScreenTest {

    @Implements(PurchaseSignatureVerifier::class)
    class AcceptedSignature {
        @Implementation
        fun verifySignature(json: String, signature: String): Boolean = true
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var provider: ProviderServer
    private lateinit var screen: ScreenDriver
    private val played = mutableListOf<List<Any?>>()
    private val dao get() = PremiumFolderDatabase.getInstance(app).premiumFolderDao()

    @Before
    fun setUp() {
        resetDatabase()
        provider = ProviderServer.start(0)
        val base = provider.baseUrl().removeSuffix("/")
        ScreenDriver.useStubAccount(app, base)
        PrefsHelper.saveAccount(app, Account(base, "guest", "guest456", "Guest"))
        BillingManager.getInstance(app).grantPremium(
            Purchase("""{"productId":"premium_features_unlock","purchaseToken":"t","purchaseState":0}""", "sig")
        )
        screen = ScreenDriver {
            PremiumFoldersScreen(
                onBack = {},
                onPlayResolvedChannel = { account, id, name, url, folder -> played.add(listOf(account.user, id, name, url, folder)) },
                initialFolderId = null,
                onExit = null,
            )
        }
    }

    @After
    fun tearDown() {
        screen.close()
        provider.stop()
        resetDatabase()
    }

    private fun resetDatabase() {
        PremiumFolderDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.let {
            (it.get(null) as PremiumFolderDatabase?)?.close()
            it.set(null, null)
        }
        app.deleteDatabase("premium_folders.db")
    }

    private fun stored() = runBlocking { dao.getAllFoldersWithItems() }

    private fun createFolder(name: String) {
        // the add chip is the first icon button
        screen.clickIcon(0)
        screen.type(0, name)
        screen.click("OK")
        assertTrue(screen.waitUntil(20_000) { screen.hasText(name) })
    }

    @Test
    fun foldersAreCreatedReorderedRenamedAndDeleted() {
        createFolder("News")
        createFolder("Sport")
        assertEquals(listOf("News", "Sport"), stored().map { it.folder.folderName })

        // after the add chip each card has up, down, top, bottom, rename and delete; Sport's up
        // makes it first
        screen.clickIcon(1 + 6)
        assertTrue(screen.waitUntil(20_000) { stored().map { it.folder.folderName } == listOf("Sport", "News") })
        val names = screen.texts().filter { it == "News" || it == "Sport" }
        assertEquals(listOf("Sport", "News"), names)

        // News (now second) to the top, then rename it
        screen.clickIcon(1 + 6 + 2)
        assertTrue(screen.waitUntil(20_000) { stored().first().folder.folderName == "News" })
        // the cards show the new order before the first card's rename is pressed
        assertTrue(screen.waitUntil(20_000) { screen.texts().filter { it == "News" || it == "Sport" } == listOf("News", "Sport") })
        screen.clickIcon(1 + 4)
        screen.type(0, "  Headlines ")
        screen.click("OK")
        assertTrue(screen.waitUntil(20_000) { stored().first().folder.folderName == "Headlines" })

        screen.clickIcon(1 + 6 + 5)
        assertTrue(screen.hasText("Sport"))
        screen.click("OK")
        assertTrue(screen.waitUntil(20_000) { stored().map { it.folder.folderName } == listOf("Headlines") })
        assertTrue(screen.waitUntil(20_000) { !screen.hasText("Sport") })
    }

    @Test
    fun channelsOfTwoAccountsAreAddedRemovedAndPlayed() {
        createFolder("Mixed")
        screen.click("Mixed")
        // the open folder's first icon button adds channels
        screen.clickIcon(0)
        assertTrue(screen.waitUntil(20_000) { screen.hasText("Guest") && screen.hasText("Stub") })

        fun clickRow(text: String) {
            var clicked = false
            assertTrue(text, screen.waitUntil(20_000) { clicked || runCatching { screen.clickView(text) }.isSuccess.also { clicked = it } })
        }
        clickRow("News")
        clickRow("Stub News 24")
        clickRow("Stub Info")
        assertTrue(screen.waitUntil(20_000) { stored().single().items.size == 2 })
        // a second click takes the channel out again
        screen.clickView("Stub Info")
        assertTrue(screen.waitUntil(20_000) { stored().single().items.size == 1 })

        screen.click("Guest")
        clickRow("Sports")
        clickRow("Stub Motors")
        val items = screen.run { waitUntil(20_000) { stored().single().items.size == 2 }; stored().single().items }
        val base = provider.baseUrl().removeSuffix("/")
        assertEquals(
            setOf(AccountIdentity.buildIdentity(base, "demo") to "101", AccountIdentity.buildIdentity(base, "guest") to "202"),
            items.map { it.originalAccountId to it.streamId }.toSet()
        )

        screen.click("✕")
        assertTrue(screen.waitUntil(20_000) { screen.hasText("Stub Motors") })
        screen.click("Stub Motors")
        assertTrue(screen.waitUntil(20_000) { played.isNotEmpty() })
        assertEquals(listOf("guest", "202", "Stub Motors", "$base/live/guest/guest456/202.ts"), played.single().take(4))
        assertEquals(stored().single().folder.id, played.single()[4])
    }
}
