package com.zalmefen.adr

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import java.net.ServerSocket

/**
 * Before any test (and so before Robolectric creates BlueApp, which reads the server's URLs), picks
 * a free port for this JVM's stand-in server, so test runs side by side don't meet on one port.
 */
class FreePort : RunListener() {
    override fun testRunStarted(description: Description?) {
        if (System.getProperty("stubs.server.port") == null)
            System.setProperty("stubs.server.port", ServerSocket(0).use { it.localPort }.toString())
    }
}
