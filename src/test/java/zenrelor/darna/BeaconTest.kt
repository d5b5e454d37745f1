package zenrelor.darna

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zenrelor.darna.beacon.TransmitterService
import zenrelor.darna.utils.AppUtils
import java.nio.ByteBuffer
import java.time.Duration
import java.util.UUID

// From the app's start: at a mall with Bluetooth on, the short alarm's job starts the beacon
// service the stored beacon type names (the stand-in's "2": the transmitter), which fetches the
// mall's configuration and advertises it with rotating UUIDs.
@RunWith(RobolectricTestRunner::class)
class BeaconTest {
    private fun uuidBytes(n: Int): ByteArray {
        val u = UUID.fromString("5f0c2a10-0000-4000-8000-00000000007$n")
        return ByteBuffer.allocate(16).putLong(u.mostSignificantBits).putLong(u.leastSignificantBits).array()
    }

    @Test
    fun atAMallTheTransmitterAdvertisesTheMallsBeacon() {
        val app = startInMall("aa:bb:cc:dd:ee:48")
        val adapter = BluetoothAdapter.getDefaultAdapter().apply { enable() }
        runShortAlarmJob(app)
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == TransmitterService::class.java.name }

        val beacons = reports("beacon").size
        Robolectric.buildService(TransmitterService::class.java, started).create().startCommand(0, 1)
        assertTrue(idleUntil { reports("beacon").drop(beacons).any { it["mall"] == "105" } })
        val advertiser = shadowOf(adapter.bluetoothLeAdvertiser)
        assertTrue(idleUntil { advertiser.advertisementRequestCount > 0 })
        val first = advertiser.lastAdvertisingData.manufacturerSpecificData.get(76)
        assertEquals(listOf<Byte>(2, 21), first.take(2))
        assertEquals(listOf<Byte>(12, 11, 14, 13, 15), first.slice(18..22))
        val step = AppUtils.store.currentUuid.toInt()
        assertArrayEquals(uuidBytes(step), first.copyOfRange(2, 18))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000))
        assertArrayEquals(uuidBytes(step % 5 + 1), advertiser.lastAdvertisingData.manufacturerSpecificData.get(76).copyOfRange(2, 18))
    }
}
