package zenrelor.darna

import com.zalmefen.adr.AppRun
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import zenrelor.darna.utils.AppUtils

// From the app's start: the SDK's registration carries DeviceInfo.describe, which the stand-in
// server keeps with the other registration fields.
@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {
    @Test
    fun registrationAtStartCarriesTheDeviceDescription() {
        ShadowBuild.setManufacturer("Maker51")
        ShadowBuild.setModel("Model51")
        AppUtils.store = null
        AppRun.start()
        assertTrue(reports("register").toString(), idleUntil {
            reports("register").any { it["device"].orEmpty().contains(";Maker51;Model51;") }
        })
    }
}
