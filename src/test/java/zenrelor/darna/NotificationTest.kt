package zenrelor.darna

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zenrelor.darna.utils.AppUtils
import zenrelor.darna.utils.NotificationHelper
import zenrelor.darna.utils.Notifier

// J49: the SDK posts its notification; a tap goes through Notifier, which pings the commerce URL
// and opens the deep link.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class NotificationTest : SdkTest() {
    @Test
    fun notificationPostsAndTapOpensDeepLink() {
        val store = AppUtils.store
        store.setNotificationIcon(android.R.drawable.ic_dialog_info)
        store.setNotificationSmallIcon(android.R.drawable.ic_dialog_info)
        store.setNotificationTitle("New offer")
        store.setBigTextNoti("Two for one today")
        store.setDeepLink("https://shop.example/offer/9")

        NotificationHelper.show(app, "New offer", "Two for one", server.base + "commerce", 1)

        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(1, manager.allNotifications.size)
        val notification = manager.getNotification(12)
        assertEquals("New offer", notification.extras.getString("android.title"))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Notifier::class.java.name, tap.component!!.className)

        Notifier().onReceive(app, tap)
        server.await("/sdk/commerce")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://shop.example/offer/9", opened.dataString)
    }
}
