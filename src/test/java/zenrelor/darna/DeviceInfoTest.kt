package zenrelor.darna

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zenrelor.darna.utils.DeviceInfo

// J51: DeviceInfo.describe collects what the device reports.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest : SdkTest() {
    @Test
    fun describeCollectsOperatorAndBuild() {
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkOperatorName("TestNet")

        val description = DeviceInfo(app).describe()

        assertTrue(description, description.contains(";TestNet;"))
        assertTrue(description, description.contains(Build.MODEL))
        assertTrue(description, description.contains(Build.MANUFACTURER))
    }
}
