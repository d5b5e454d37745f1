package com.zalmefen.adr

import android.graphics.Bitmap
import org.robolectric.RobolectricTestRunner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): `mvn -q test -Dtest=Start [-Dstart.link=URI] [-Dstart.png=FILE]`.
 * Starts the program in Robolectric against the stand-in server and prints which activity and
 * fragment show once the screen settles; with start.png it also writes the screen as a PNG.
 * Surefire leaves it out of the test run unless it is named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        AppRun.start(System.getProperty("start.link")?.ifEmpty { null })
        println("SHOWING: " + AppRun.shown())
        System.getProperty("start.png")?.ifEmpty { null }?.let { path ->
            val root = AppRun.activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("PNG: $path")
        }
    }
}
