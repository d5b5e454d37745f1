package zenrelor.darna

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zenrelor.darna.beacon.ScannerService
import zenrelor.darna.beacon.TransmitterService
import zenrelor.darna.utils.AppUtils
import java.nio.ByteBuffer
import java.time.Duration
import java.util.UUID

// J48: the transmitter fetches its configuration and advertises it with rotating UUIDs; the
// scanner side scans.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class BeaconTest : SdkTest() {
    private val uuids = (1..5).map { UUID.nameUUIDFromBytes("beacon-$it".toByteArray()).toString() }

    private fun uuidBytes(uuid: String): ByteArray {
        val u = UUID.fromString(uuid)
        return ByteBuffer.allocate(16).putLong(u.mostSignificantBits).putLong(u.leastSignificantBits).array()
    }

    @Test
    fun transmitterAdvertisesRotatingUuidsAndScannerScans() {
        useServer()
        server.answers["/sdk/beacon"] = """{"uuid1":"${uuids[0]}","uuid2":"${uuids[1]}","uuid3":"${uuids[2]}","uuid4":"${uuids[3]}","uuid5":"${uuids[4]}",
            "staticData1":"11","staticData2":"12","staticData3":"13","staticData4":"14","staticData5":"15",
            "startByte":"2","endByte":"21","manufacturerId":76,"advertiseMode":0,"txPowerLevel":3}"""
        AppUtils.store.setWifiConnected(true)
        AppUtils.store.setMallId("7")
        AppUtils.store.setShortSleep("15000")
        val adapter = BluetoothAdapter.getDefaultAdapter()
        adapter.enable()

        Robolectric.buildService(TransmitterService::class.java).create().startCommand(0, 1)
        server.await("/sdk/beacon", "mall=7")
        val advertiser = shadowOf(adapter.bluetoothLeAdvertiser)
        idleUntil { advertiser.advertisementRequestCount > 0 }
        val first = advertiser.lastAdvertisingData.manufacturerSpecificData.get(76)
        assertEquals(24, first.size)
        assertEquals(listOf<Byte>(2, 21), first.take(2))
        assertEquals(listOf<Byte>(12, 11, 14, 13, 15), first.slice(18..22))
        val step = AppUtils.store.currentUuid.toInt()
        assertArrayEquals(uuidBytes(uuids[step - 1]), first.copyOfRange(2, 18))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000))
        val second = advertiser.lastAdvertisingData.manufacturerSpecificData.get(76)
        assertArrayEquals(uuidBytes(uuids[step % 5]), second.copyOfRange(2, 18))

        Robolectric.buildService(ScannerService::class.java).create().startCommand(0, 1)
        assertEquals(1, shadowOf(adapter.bluetoothLeScanner).scanCallbacks.size)
    }
}
