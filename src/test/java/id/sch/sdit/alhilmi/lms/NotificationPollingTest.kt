/*
 * Runs RealtimeNotificationEngine, its service, job service and boot receiver under Robolectric
 * against an in-process LmsServer. Each test starts with one announcement for everyone (id 1,
 * LIBUR) and siswa1 signed in; the server also takes that token as the account name. The service,
 * job and receiver poll on worker threads, so tests wait on conditions instead of asserting at
 * once. They also wait for those threads to end.
 */
package id.sch.sdit.alhilmi.lms

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import com.sun.net.httpserver.HttpServer
import lms.LmsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationPollingTest {
    private lateinit var app: Application
    private lateinit var server: HttpServer
    private lateinit var url: String

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Port 0 lets the system pick a free port, which is read back below.
        server = LmsServer.start(0)
        url = "http://127.0.0.1:${server.address.port}"
        post("""{"title": "Libur", "body": "Sekolah libur Jumat"}""")
        signIn(url, "siswa1")
    }

    @After
    fun tearDown() = server.stop(0)

    private fun post(json: String) {
        val connection = URL("$url/api/notifications").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(201, connection.responseCode)
    }

    private fun prefs() = app.getSharedPreferences("alhilmi_realtime", Context.MODE_PRIVATE)

    private fun signIn(baseUrl: String?, token: String?) =
        prefs().edit().putString("api_base_url", baseUrl).putString("auth_token", token).commit()

    private fun manager() = app.getSystemService(NotificationManager::class.java)!!

    /** Title and text of each poll notification shown, sorted. */
    private fun shown() = manager().activeNotifications
        .filter { it.notification.channelId == "alhilmi-notifications-v1" }
        .map { it.notification.extras.run { "${getCharSequence(Notification.EXTRA_TITLE)}: ${getCharSequence(Notification.EXTRA_TEXT)}" } }
        .sorted()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Rechecks every 50 ms for up to 10 s, then asserts once more so that a timeout fails the
        // test.
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(condition())
    }

    /** Waits until every executor thread started since [before] has ended. */
    private fun waitForWorkersToEnd(before: Set<Thread>) =
        waitFor { Thread.getAllStackTraces().keys.none { it !in before && it.name.startsWith("pool-") } }

    /** The one pending job and the one alarm, with these delays from now. */
    private fun assertQueued(jobDelayMs: Long, alarmDelayMs: Long) {
        assertEquals(jobDelayMs, app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single().minLatencyMillis)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)!!).scheduledAlarms.single()
        // This equality needs the clock to stay put between scheduling and the check, which
        // Robolectric's clock does unless advanced.
        assertEquals(SystemClock.elapsedRealtime() + alarmDelayMs, alarm.triggerAtMs)
    }

    @Test
    fun pollShowsEachNewItemForTheAccountOnce() {
        post("""{"title": "Nilai", "body": "Nilai IPA keluar", "user": "siswa1"}""")
        post("""{"title": "Lain", "body": "Untuk siswa2", "user": "siswa2"}""")
        // after=0 returns ids 1 and 2, while the server drops id 3 because it belongs to siswa2.
        // The last id becomes 2.
        RealtimeNotificationEngine.pollOnce(app)
        assertEquals(listOf(LIBUR, "Nilai: Nilai IPA keluar"), shown())

        manager().cancelAll()
        // Asks for after=2: only id 3 remains, and it is for siswa2, so nothing shows even though
        // the screen was cleared.
        RealtimeNotificationEngine.pollOnce(app)
        assertEquals(emptyList<String>(), shown())

        post("""{"title": "Rapat", "body": "Rapat wali murid"}""")
        // Rapat gets id 4 and is the only item above 2.
        RealtimeNotificationEngine.pollOnce(app)
        assertEquals(listOf("Rapat: Rapat wali murid"), shown())
    }

    @Test
    fun pollThatCannotCompleteShowsNothingAndKeepsTheLastId() {
        var requests = 0
        var answer = """[{"id":9,"title":"a","body":"b"}]"""
        val answering = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        answering.createContext("/") {
            requests++
            val body = answer.toByteArray()
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        answering.start()
        val answers = "http://127.0.0.1:${answering.address.port}"

        // Without a URL or a token nothing is sent.
        signIn(null, "siswa1")
        RealtimeNotificationEngine.pollOnce(app)
        signIn(answers, null)
        RealtimeNotificationEngine.pollOnce(app)
        assertEquals(0, requests)

        // Seeds last id 5; every poll below fails and must leave it there.
        prefs().edit().putLong("last_notification_id", 5).commit()
        signIn(url, "") // no token: 401
        RealtimeNotificationEngine.pollOnce(app)
        signIn(answers, "siswa1")
        // Text that is not JSON makes JSONArray throw, and the missing body makes getString throw
        // before anything is shown. Both reach the counting server.
        for (malformed in listOf("not json", """[{"id":9,"title":"a"}]""")) {
            answer = malformed
            RealtimeNotificationEngine.pollOnce(app)
        }
        answering.stop(0)
        RealtimeNotificationEngine.pollOnce(app) // server down

        // Only the two malformed answers reached the counting server: the 401 came from the LMS
        // server, and the last call found the port closed.
        assertEquals(2, requests)
        assertEquals(emptyList<String>(), shown())
        assertEquals(5L, prefs().getLong("last_notification_id", 0))
    }

    @Test
    fun serviceShowsItsOngoingNotificationPollsAndQueuesRestartWhenDestroyed() {
        // create() runs onCreate only, and that already posts the foreground notification and
        // starts the first poll.
        val controller = Robolectric.buildService(RealtimeNotificationService::class.java).create()
        val service = shadowOf(controller.get())
        assertEquals(99101, service.lastForegroundNotificationId)
        val ongoing = service.lastForegroundNotification
        assertEquals("alhilmi-background-sync-v1", ongoing.channelId)
        assertEquals(MainActivity::class.java.name, shadowOf(ongoing.contentIntent).savedIntent.component!!.className)
        waitFor { shown() == listOf(LIBUR) }

        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        // After a minute of simulated time, destroying the service must leave one job after 5 s
        // and one alarm after 8 s, replacing those queued at app start.
        controller.destroy()
        assertQueued(5_000L, 8_000L)
    }

    @Test
    fun jobPollsOnceReschedulesAndFinishes() {
        val before = Thread.getAllStackTraces().keys
        val controller = Robolectric.buildService(NotificationPollJobService::class.java).create()
        val job = controller.get()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        // JobParameters for job 1, with every other field null, false or 0.
        val params = JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null)

        // true means the job keeps running after onStartJob returns; the test then waits for
        // jobFinished.
        assertTrue(job.onStartJob(params))
        waitFor { shadowOf(job).isJobFinished }
        assertEquals(listOf(LIBUR), shown())
        // The job reschedules itself with the same 10 s and 20 s delays that startAll uses.
        assertQueued(10_000L, 20_000L)
        controller.destroy()
        waitForWorkersToEnd(before)
    }

    @Test
    fun bootReceiverStartsTheServiceAndPollsOnce() {
        val before = Thread.getAllStackTraces().keys
        shadowOf(app).clearStartedServices()
        // With a null context and a plain intent, the receiver must start nothing.
        NotificationBootReceiver().onReceive(null, Intent())
        assertNull(shadowOf(app).nextStartedService)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Broadcasts are delivered on the main looper, which Robolectric runs only when idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            RealtimeNotificationService::class.java.name,
            shadowOf(app).nextStartedService.component!!.className
        )
        waitFor { shown() == listOf(LIBUR) }
        waitForWorkersToEnd(before)
    }

    private companion object {
        const val LIBUR = "Libur: Sekolah libur Jumat"
    }
}
