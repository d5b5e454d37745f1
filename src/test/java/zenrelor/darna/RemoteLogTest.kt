package zenrelor.darna

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zenrelor.darna.utils.AppUtils
import zenrelor.darna.utils.CrashReporter
import java.io.File

// AppUtils.log reaches the server through RemoteLogTask; CrashReporter sends the report and
// appends it to its file.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class RemoteLogTest : SdkTest() {
    @Test
    fun logLineAndCrashReportReachServerAndFile() {
        useServer()
        AppUtils.store.setLogType("2")
        AppUtils.store.setSessionId("s-50")

        AppUtils.log(1, "10", "Tag", "hello from the sdk", app)
        val log = server.await("/sdk/log", "hello+from+the+sdk")
        assertTrue(log.body.contains("sid=s-50"))

        // A crash may come before anything created the SDK's store.
        AppUtils.store = null
        CrashReporter(app).uncaughtException(Thread.currentThread(), RuntimeException("boom-50"))
        server.await("/sdk/crash", "boom-50")
        val file = File(app.filesDir, "zenrelorLogs/exception_catcher.txt")
        assertTrue(file.readText().contains("boom-50"))
    }
}
