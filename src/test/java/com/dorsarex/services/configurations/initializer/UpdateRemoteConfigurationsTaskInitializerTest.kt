package com.dorsarex.services.configurations.initializer

import android.content.Context
import com.dorsarex.AppStart
import com.melrovan.android.latchapp.LatchApplication
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.advanceTimeBy
import network.BackendClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remoteconfig.UpdateRemoteConfigurationsTask
import standin.backend.BackendServer
import start.Backend

/** The remote configuration: fetched from the backend at start, kept, fetched again on the period. */
@RunWith(RobolectricTestRunner::class)
class UpdateRemoteConfigurationsTaskInitializerTest {
    private val app = RuntimeEnvironment.getApplication() as LatchApplication
    /**
     * The preferences the task writes each fetched configuration into.
     */
    private val preferences = app.getSharedPreferences(UpdateRemoteConfigurationsTask.PREFERENCES, Context.MODE_PRIVATE)
    @get:Rule val backend = Backend()

    @After
    fun tearDown() {
        AppStart.stop()
    }

    @Test
    fun theConfigurationIsFetchedAtStartAndKept() {
        backend.server().put(UpdateRemoteConfigurationsTask.PATH, """{"unlockTimeoutSeconds": 30, "intercomEnabled": true, "doors": {"max": 4}}""")
        AppStart.runInitializers(app)

        AppStart.waitUntil { preferences.contains("unlockTimeoutSeconds") }
        // Every value is kept as a string; a nested object is kept as its compact JSON.
        assertEquals(mapOf("unlockTimeoutSeconds" to "30", "intercomEnabled" to "true", "doors" to """{"max":4}"""), preferences.all)
    }

    @Test
    fun eachPeriodFetchesAgainAndAFailedFetchKeepsTheLastConfiguration() = runTest {
        val fetches = AtomicInteger()
        var answer = """{"a": "1", "b": "2"}"""
        backend.server().route(UpdateRemoteConfigurationsTask.PATH) { exchange ->
            fetches.incrementAndGet()
            // An empty answer makes the stub reply 500.
            BackendServer.respond(exchange, if (answer.isEmpty()) 500 else 200, answer)
        }
        // On backgroundScope the periodic loop runs on the test's virtual clock and is cancelled
        // when the test ends.
        UpdateRemoteConfigurationsTask(app, BackendClient()).start(backgroundScope)
        // Each round's runCurrent lets the first fetch's continuations run on the test dispatcher.
        AppStart.waitUntil { runCurrent(); preferences.contains("a") }
        // The fetch's end comes back to the test's dispatcher, where the period's wait begins
        Thread.sleep(200)
        runCurrent()

        // Fetched again once the period is over: the new configuration replaces the old one
        answer = """{"b": "3"}"""
        // One millisecond short of the period: no second fetch yet.
        advanceTimeBy(UpdateRemoteConfigurationsTask.PERIOD_MILLIS - 1)
        runCurrent()
        assertEquals(1, fetches.get())
        // The last millisecond of the period starts the second fetch.
        advanceTimeBy(1)
        AppStart.waitUntil { runCurrent(); !preferences.contains("a") }
        // The new configuration replaces the old one rather than merging, so key a is gone.
        assertEquals(mapOf("b" to "3"), preferences.all)

        // The backend fails: the configuration stays
        answer = ""
        // A full period later, the third fetch gets the 500.
        advanceTimeBy(UpdateRemoteConfigurationsTask.PERIOD_MILLIS)
        AppStart.waitUntil { runCurrent(); fetches.get() == 3 }
        // Gives the failed fetch time to finish before checking that nothing was written.
        Thread.sleep(200)
        assertEquals(mapOf("b" to "3"), preferences.all)
    }

}
