package zenrelor.darna

import android.app.ActivityManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zenrelor.darna.receiver.AlarmForegroundShortAlarmService
import zenrelor.darna.receiver.AlarmJobReceiver
import zenrelor.darna.receiver.AlarmScheduler
import zenrelor.darna.receiver.BootUpReceiver
import zenrelor.darna.utils.AppUtils

// J47: the short alarm starts the job or the foreground service by setting; a pass scans Wi-Fi
// and sends what it saw; cancelling tears the loop down.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class ShortAlarmTest : SdkTest() {
    @Test
    fun shortAlarmScansWifiAndTearsDown() {
        useServer()
        val store = AppUtils.store
        // shortSleep left unset: every pass falls back to 15 s.
        store.putValue("beaconType", "0")
        store.setForegroundNotificationIcon(android.R.drawable.ic_dialog_info)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setScanResults(listOf(ScanResult().apply { BSSID = "aa:bb:cc:dd:ee:01"; level = -51 }))
        val jobs = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        // API 26+ without the foreground option: the job, whose pass scans and reschedules it.
        AlarmScheduler(app).scheduleShortAlarm(BootUpReceiver(), true)
        assertNotNull(jobs.getPendingJob(11233))
        store.setMallId("7")
        store.setWifiConnected(true)
        jobs.cancelAll()
        Robolectric.setupService(AlarmJobReceiver::class.java).onStartJob(null)
        server.await("/sdk/wifi", "aa%3Abb%3Acc%3Add%3Aee%3A01")
        assertNotNull(jobs.getPendingJob(11233))
        jobs.cancelAll()

        // With the foreground option: the foreground service, shown as notification 93, loops.
        store.setForegroundServiceEnabled(true)
        AlarmScheduler(app).scheduleShortAlarm(BootUpReceiver(), true)
        assertEquals(AlarmForegroundShortAlarmService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, AlarmForegroundShortAlarmService::class.java)
        }))
        server.requests.clear()
        store.setMallId("7")
        store.setWifiConnected(true)
        val service = Robolectric.buildService(AlarmForegroundShortAlarmService::class.java).create().startCommand(0, 1).get()
        assertEquals(93, shadowOf(service).lastForegroundNotificationId)
        server.await("/sdk/wifi", "aa%3Abb%3Acc%3Add%3Aee%3A01")

        // The next pass comes shortSleep later from the service's own handler.
        server.requests.clear()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(15000))
        server.await("/sdk/wifi")

        AlarmScheduler(app).cancelShortAlarmAndWifi(BootUpReceiver(), true)
        assertEquals("0", store.mallId)
        assertEquals(AlarmForegroundShortAlarmService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
