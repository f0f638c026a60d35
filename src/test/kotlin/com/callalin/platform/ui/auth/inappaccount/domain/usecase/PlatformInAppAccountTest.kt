package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import com.callalin.core.android.NXPToyApplication
import com.callalin.core.auth.inappaccount.NXPInAppAccount
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.platform.ui.auth.inappaccount.data.repository.AccountCacheRepositoryImpl
import com.callalin.platform.ui.auth.inappaccount.data.repository.SessionRepositoryImpl
import com.callalin.platform.ui.auth.inappaccount.presentation.adapter.NUIAccountListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The in-app account list: the signed-in account is cached, listed and signed out through the use cases. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class PlatformInAppAccountTest {
    private val sessions = SessionRepositoryImpl()
    private val cache = AccountCacheRepositoryImpl()

    @Before
    fun setUp() {
        NXToySessionManager.getInstance().onUpdateUser(NXToySession("1001", NXToyLoginType.LoginTypeGoogle.value, "token-1001"))
    }

    @After
    fun tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null)
        NXPInAppAccount.removeAllCachedAccount()
    }

    @Test
    fun signedInAccountIsCachedListedAndSignedOut() {
        SaveValidSessionUseCase(sessions, cache).execute()
        assertTrue(cache.isCachedAccount("1001"))

        val accounts = GetCachedAccountsUseCase(cache, sessions).execute().getOrThrow()
        assertEquals(1, accounts.cachedCount)
        val first = accounts.items[0] as NUIAccountListItem.Account
        assertEquals("1001", first.session.userId)
        assertTrue(first.isCurrent)
        assertTrue((accounts.items[1] as NUIAccountListItem.AddAccount).canAddAccount)

        ClearCurrentUserUseCase(sessions, cache).execute()
        assertNull(sessions.getValidSessionForInAppAccount())
    }

    @Test
    fun uncachedUserStaysSignedInAndGuestIsNotMigrated() {
        ClearCurrentUserUseCase(sessions, cache).execute()
        assertEquals("1001", sessions.getValidSessionForInAppAccount()?.userId)

        NXToySessionManager.getInstance().onUpdateUser(NXToySession("2002", NXToyLoginType.LoginTypeGuest.value, "token-2002"))
        MigrateCurrentUserUseCase(sessions, cache).execute()
        assertFalse(cache.isCachedAccount("2002"))
    }
}
