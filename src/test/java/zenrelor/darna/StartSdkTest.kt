package zenrelor.darna

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zenrelor.darna.receiver.BootUpReceiver
import zenrelor.darna.services.BluetoothStateChangeReceiver
import zenrelor.darna.services.LocationProviderChangeReceiver
import zenrelor.darna.services.NetworkChangeReceiver
import zenrelor.darna.services.PowerSaveModeReceiver
import zenrelor.darna.startup.ServiceStarter
import zenrelor.darna.utils.AppUtils
import java.util.concurrent.TimeUnit

// ServiceStarter.start registers the receivers, stores the settings and runs the sync task;
// started as NotificationSender does, it registers with the stand-in server, whose settings send
// later tasks there too.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class StartSdkTest : SdkTest() {
    @Test
    fun startRegistersReceiversStoresSettingsAndSyncs() {
        server.answers["/sdk/register"] = """{"sessionid":"s-45","shortSleep":"15000","beaconType":"2"}"""
        val icon = android.R.drawable.ic_dialog_info

        ServiceStarter.start(app, server.base, "42-2.9-56_EN", icon, icon, "com.example.Start", icon, "App", "Running", "com.example.Start")
        ServiceStarter.startTask.get(10, TimeUnit.SECONDS)

        assertTrue(server.await("/sdk/register").body.contains("mid=42-2.9-56_EN"))
        assertEquals("s-45", AppUtils.store.sessionId)
        assertEquals("15000", AppUtils.store.shortSleep)
        assertEquals("42-2.9-56_EN", AppUtils.store.mobileId)
        assertEquals("com.example.Start", AppUtils.store.notificationTriggerClass)
        assertEquals(icon, AppUtils.store.notificationIcon)
        val registered = shadowOf(app).registeredReceivers.map { it.broadcastReceiver.javaClass.name }
        assertTrue(registered.toString(), registered.containsAll(listOf(
            BootUpReceiver::class.java.name, BluetoothStateChangeReceiver::class.java.name, LocationProviderChangeReceiver::class.java.name,
            NetworkChangeReceiver::class.java.name, PowerSaveModeReceiver::class.java.name, "zenrelor.darna.startup.IdleModeReceiver")))
    }
}
