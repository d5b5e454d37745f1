package zenrelor.darna

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.zalmefen.adr.AppRun
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zenrelor.darna.prefs.DarnaPreferences
import zenrelor.darna.receiver.AlarmJobReceiver
import zenrelor.darna.utils.AppUtils
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's server as the tests see it: records every request and answers a path with the JSON
 * set in [answers] ("{}" otherwise). The SDK is pointed at [base] through its own settings.
 */
class RecordingServer : AutoCloseable {
    class Request(val method: String, val path: String, val query: String?, val body: String)

    val requests = CopyOnWriteArrayList<Request>()
    val answers = ConcurrentHashMap<String, String>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        http.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests.add(Request(exchange.requestMethod, exchange.requestURI.path, exchange.requestURI.rawQuery, body))
            val answer = (answers[exchange.requestURI.path] ?: "{}").toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        http.start()
    }

    val base: String get() = "http://127.0.0.1:${http.address.port}/sdk/"

    /** Waits (running the main looper meanwhile) for a request to [path] whose body matches. */
    fun await(path: String, bodyContains: String = ""): Request {
        var found: Request? = null
        idleUntil { found = requests.firstOrNull { it.path == path && it.body.contains(bodyContains) }; found != null }
        return found ?: throw AssertionError("no request to $path with \"$bodyContains\"; got ${requests.map { it.path + " " + it.body }}")
    }

    override fun close() = http.stop(0)
}

/** Runs the main looper until [done] holds, for at most 10 s. */
fun idleUntil(done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/** Fresh SDK state per test: the SDK keeps its settings store in a static. */
abstract class SdkTest {
    lateinit var app: Application
    lateinit var server: RecordingServer
    private var savedHandler: Thread.UncaughtExceptionHandler? = null

    @Before
    fun setUpSdk() {
        savedHandler = Thread.getDefaultUncaughtExceptionHandler()
        app = RuntimeEnvironment.getApplication()
        server = RecordingServer()
        AppUtils.store = null
        AppUtils.store = DarnaPreferences(app)
        AppUtils.store.clearPreferences()
    }

    @After
    fun tearDownSdk() {
        server.close()
        AppUtils.store = null
        Thread.setDefaultUncaughtExceptionHandler(savedHandler)
    }

    /** Points the SDK's back-end and error-reporting servers at the recording server. */
    fun useServer() {
        AppUtils.store.putValue("back_end_server", server.base)
        AppUtils.store.putValue("error_reporting_server", server.base)
    }
}

/** The reports of the guest's SDK (its id at the app's start) of one kind on the stand-in server. */
fun reports(kind: String) = AppRun.server.sdkReports("123456789-2.9-56_EN")[kind].orEmpty()

/** The device's last known GPS position. */
fun placeDevice(app: Application, lat: Double, lon: Double) = shadowOf(app.getSystemService(LocationManager::class.java))
    .setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon })

/**
 * Starts the app as the launcher does on a device at LocationList's mall 105 (location allowed, GPS on,
 * the access point [bssid] in reach), which boots and whose long alarm comes due: its location pass
 * finds the mall and schedules the short alarm's job.
 */
fun startInMall(bssid: String): Application {
    AppUtils.store = null
    val app = AppRun.app()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    placeDevice(app, 39.8995637, 32.7984476)
    shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(ScanResult().apply { BSSID = bssid; level = -51 }))
    AppRun.start()
    check(idleUntil { AppUtils.store.isRegistered }) { "the SDK did not register" }
    app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
    val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    check(idleUntil { alarms.peekNextScheduledAlarm() != null }) { "no long alarm" }
    alarms.fireAlarm(alarms.peekNextScheduledAlarm())
    check(idleUntil { app.getSystemService(JobScheduler::class.java).getPendingJob(11233) != null }) { "no short alarm" }
    return app
}

/** Runs the short alarm's job once its latency has passed, as the system does. */
fun runShortAlarmJob(app: Application) {
    val jobs = app.getSystemService(JobScheduler::class.java)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(jobs.getPendingJob(11233)!!.minLatencyMillis))
    jobs.cancel(11233)
    assertFalse("the pass's work is done when it returns", Robolectric.buildService(AlarmJobReceiver::class.java).create().get().onStartJob(null))
}
