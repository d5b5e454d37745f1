package zenrelor.darna

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zenrelor.darna.receiver.AlarmReceiver
import zenrelor.darna.receiver.BootUpReceiver
import zenrelor.darna.receiver.LongAlarmJobService
import zenrelor.darna.utils.AppUtils

// Boot schedules the repeating long alarm (not with the kill switch on); its receiver and the
// job service each report the alarm to the server.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class LongAlarmTest : SdkTest() {
    @Test
    fun bootSchedulesLongAlarmAndEachPassReports() {
        useServer()
        AppUtils.store.setLongSleep("600000")
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        AppUtils.store.setKillSwitchStatus("t")
        BootUpReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(alarms.nextScheduledAlarm)

        AppUtils.store.setKillSwitchStatus("f")
        BootUpReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertFalse("no Wi-Fi is connected", AppUtils.store.isWifiConnected)
        val alarm = alarms.nextScheduledAlarm
        assertNotNull(alarm)
        assertEquals(600000L, alarm!!.interval)
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, fired.component!!.className)

        AlarmReceiver().onReceive(app, fired)
        server.await("/sdk/alarm", "src=AlarmManager")

        val job = Robolectric.setupService(LongAlarmJobService::class.java)
        job.onStartJob(null)
        server.await("/sdk/alarm", "src=JobScheduler")
        assertNotNull((app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).getPendingJob(65897))
    }
}
