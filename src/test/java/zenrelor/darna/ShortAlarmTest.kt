package zenrelor.darna

import android.app.job.JobScheduler
import android.os.PowerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zenrelor.darna.receiver.AlarmScheduler
import zenrelor.darna.utils.AppUtils

// From the app's start: at a mall the long alarm's pass starts the short alarm (in place of the
// long one), whose job passes report the Wi-Fi seen with the mall id; out of the mall, the next
// location pass (here on leaving doze) ends the short alarm and brings the long alarm back.
@RunWith(RobolectricTestRunner::class)
class ShortAlarmTest {
    @Test
    fun atAMallTheShortAlarmReportsWifiAndLeavingBringsTheLongAlarmBack() {
        val app = startInMall("aa:bb:cc:dd:ee:47")
        val jobs = app.getSystemService(JobScheduler::class.java)
        assertEquals("105", AppUtils.store.mallId)
        assertFalse(AlarmScheduler.isLongAlarmActive(app))

        runShortAlarmJob(app)
        assertTrue(reports("wifi").toString(), idleUntil {
            reports("wifi").any { it["mall"] == "105" && it["scans"]!!.contains("aa:bb:cc:dd:ee:47|-51") }
        })
        assertNotNull(jobs.getPendingJob(11233))

        placeDevice(app, 40.5, 31.5)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsDeviceIdleMode(false)
        assertTrue(idleUntil { jobs.getPendingJob(11233) == null })
        assertEquals("0", AppUtils.store.mallId)
        assertTrue(AlarmScheduler.isLongAlarmActive(app))
    }
}
