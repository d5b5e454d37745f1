package zenrelor.darna

import com.zalmefen.adr.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zenrelor.darna.utils.AppUtils

// From the program's start: BlueApp -> NotificationSender -> ServiceStarter.start registers the
// device with the stand-in server (ApiEndpoints.host), whose settings send the SDK's later calls there.
@RunWith(RobolectricTestRunner::class)
class SdkFromAppStartTest {
    @Test
    fun appStartRegistersTheSdkAndItsRemoteLogReachesTheServer() {
        AppRun.start()
        val guest = "123456789-2.9-56_EN"
        assertTrue(AppRun.server.sdkReports(guest).toString(), idleUntil { AppRun.server.sdkReports(guest)["register"] != null })
        assertEquals(AppRun.activity.packageName, AppRun.server.sdkReports(guest)["register"]!!.last()["app"])

        AppUtils.log(1, "10", "Tag", "hello stand-in", AppRun.activity)
        assertTrue(AppRun.server.sdkReports(guest).toString(), idleUntil {
            AppRun.server.sdkReports(guest)["log"].orEmpty().any { it["msg"]!!.contains("hello stand-in") }
        })
    }
}
