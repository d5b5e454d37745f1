package zenrelor.darna

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// From the app's start: at a mall the server answers a short-alarm Wi-Fi pass with the mall's
// notification, which shows; a tap goes through Notifier, which pings the commerce URL and opens
// the deep link.
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    @Test
    fun theMallsNotificationShowsAndATapOpensItsDeepLink() {
        val app = startInMall("aa:bb:cc:dd:ee:49")
        runShortAlarmJob(app)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(idleUntil { manager.getNotification(12) != null })
        val notification = manager.getNotification(12)
        assertEquals("Welcome to the mall", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Two for one at the food court today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        val commerce = reports("commerce").size
        notification.contentIntent.send()
        assertTrue(idleUntil { reports("commerce").drop(commerce).any { it["mall"] == "105" } })
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("blue://offers?c_id=1", opened.dataString)
    }
}
