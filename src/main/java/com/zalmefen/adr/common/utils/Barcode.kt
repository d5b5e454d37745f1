/*
 * Draws a string as a CODE_128 barcode bitmap with ZXing. createBarcodeBitmap asks
 * needsUtf8Encoding whether a UTF-8 character-set hint is needed, then copies the encoded
 * BitMatrix pixel by pixel into an ARGB_8888 bitmap. Set modules get onColor and all others get
 * offColor. Null data, or content the writer rejects, returns null.
 */
package com.zalmefen.adr.common.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

class Barcode {
    companion object {
        fun createBarcodeBitmap(
            data: String?,
            imgWidth: Int,
            imgHeight: Int,
            onColor: Int,
            offColor: Int,
        ): Bitmap? {
            if (data == null) return null
            val map = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
            val encoding: String? = needsUtf8Encoding(data)

            if (encoding != null) {
                map[EncodeHintType.CHARACTER_SET] = encoding
            }
            val result: BitMatrix

            try {
                result = MultiFormatWriter().encode(data, BarcodeFormat.CODE_128, imgWidth, imgHeight, map)
            } catch (e: IllegalArgumentException) {
                // Contents cannot be encoded
                return null
            }
            // Sizes come from the matrix, which may differ from the requested imgWidth and
            // imgHeight.
            val width = result.width
            val height = result.height
            // Row-major layout: pixel (x, y) sits at y*width + x, which matches the stride of
            // width passed to setPixels.
            val pixels = IntArray(width * height)

            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (result.get(x, y)) onColor else offColor
                }
            }

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, (width), 0, 0, width, height)
            return bitmap
        }

        private fun needsUtf8Encoding(contents: CharSequence): String? {
            for (i in 0 until contents.length) {
                // Characters up to 255 set no hint, so the writer's default character set is used.
                if (contents[i] > 255.toChar()) {
                    return "UTF-8"
                }
            }
            return null
        }

    }
}
