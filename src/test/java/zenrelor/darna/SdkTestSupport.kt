package zenrelor.darna

import android.app.Application
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zenrelor.darna.prefs.DarnaPreferences
import zenrelor.darna.utils.AppUtils
import java.net.InetSocketAddress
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
