/*
 * Static helpers, held in a named companion object, for flag images, colours and fonts, HTML and
 * number text, clipboard, keyboard and text selection. Flags are either loaded asynchronously by
 * Glide from the app's assets, or decoded synchronously by loadAssetBitmap and trimmed by
 * cropTransparentBorders before being set on a RoundedImageView. The number formatters use English
 * symbols or Locale.ENGLISH, so the decimal separator is always '.'. Many helpers catch failures
 * and return a fallback value instead of throwing.
 */
package com.zalmefen.adr.common.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zalmefen.adr.R
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.zalmefen.adr.common.views.custom.RoundedImageView
import com.bumptech.glide.Glide
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class CommonUtils {

    companion object Helpers {
        fun loadFlagIcon(url: String, ivFlag: ImageView) {
            Glide
                .with(ivFlag.context)
                .load(
                    Uri.parse(
                        String.format(
                            "file:///android_asset/flags/%s@2x.png",
                            url,
                        ),
                    ),
                )
                .into(ivFlag)
        }

        fun loadFlagImage(activity: Activity, url: String, ivFlag: RoundedImageView) {
            // Any exception is only printed and leaves the view unchanged. This covers a missing
            // asset, which reaches here as a NullPointerException from loadAssetBitmap, and a crop
            // rectangle that createBitmap rejects.
            try {
                val bitmap = loadAssetBitmap(activity, String.format("flags/%s@2x.png", url))
                val croppedBitmap = cropTransparentBorders(bitmap)

                ivFlag.setImageBitmap(croppedBitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun loadAssetBitmap(context: Context, image: String?): Bitmap {
            var bitmap: Bitmap? = null

            // An IOException is swallowed here. An asset that cannot be opened leaves bitmap null,
            // so the !! below throws and the caller must catch it.
            try {
                context.getAssets().open(image!!).use { `stream`: InputStream ->
                    bitmap = BitmapFactoryInstrumentation.decodeStream(`stream`)
                }
            } catch (ex: IOException) {
            }

            return bitmap!!
        }

        // a border index of 0 counts as "not found yet", so scanning goes on past it
        private fun cropTransparentBorders(bitmap: Bitmap): Bitmap {
            val height = bitmap.height
            val width = bitmap.width

            // Each bound is the first column or row, scanning inward from its edge, that holds a
            // pixel not exactly Color.TRANSPARENT (0). A partly transparent pixel counts as
            // content.
            var smallX = 0
            var largeX = 0
            var smallY = 0
            var largeY = 0

            for (i in 0 until width) {
                if (smallX != 0) break
                for (j in 0 until height) {
                    if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                        smallX = i
                        break
                    }
                }
            }

            for (i in width - 1 downTo 0) {
                if (largeX != 0) break
                for (j in 0 until height) {
                    if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                        largeX = i
                        break
                    }
                }
            }

            for (i in 0 until height) {
                if (smallY != 0) break
                for (j in 0 until width) {
                    if (bitmap.getPixel(j, i) != Color.TRANSPARENT) {
                        smallY = i
                        break
                    }
                }
            }

            for (i in height - 1 downTo 0) {
                if (largeY != 0) break
                for (j in 0 until width) {
                    if (bitmap.getPixel(j, i) != Color.TRANSPARENT) {
                        largeY = i
                        break
                    }
                }
            }

            // The insets pull the edges in by 2 pixels on the left, top and right and by 3 at the
            // bottom. Example: a 100×60 flag with content on x 4–95 and y 5–54 is cut from (6, 7),
            // with width 93-6 = 87 and height 51-7 = 44.
            smallX = smallX + 2
            smallY = smallY + 2
            largeX = largeX - 2
            largeY = largeY - 3

            // createBitmap needs a positive width and height that fit inside the source. An image
            // with too little content therefore makes it throw, and loadFlagImage catches that.
            return Bitmap.createBitmap(bitmap, smallX, smallY, largeX - smallX, largeY - smallY)
        }



        fun loadFont(context: Context, fontId: Int): Typeface? {
            return ResourcesCompat.getFont(context, fontId)
        }

        fun getColor(context: Context, colorId: Int): Int {
            return ContextCompat.getColor(context, colorId)
        }

        fun parseHexColor(code: String): Int {
            // Accepts codes with or without '#', e.g. "ff0000" or "#ff0000". Anything
            // Color.parseColor rejects falls back to #231f20.
            return try {
                if (code.startsWith("#")) Color.parseColor(code)
                else Color.parseColor("#" + code)
            } catch (e: Exception) {
                Color.parseColor("#231f20")
            }
        }

        fun tintDrawable(drawable: Drawable, color: String) {
            // The colour string goes through parseHexColor, so invalid input tints with the
            // fallback #231f20. Android Q and later use BlendModeColorFilter; older versions use
            // the PorterDuff overload. Both use SRC_ATOP, so the colour is drawn only where the
            // drawable already has pixels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.colorFilter = BlendModeColorFilter(parseHexColor(color), BlendMode.SRC_ATOP)
            } else {
                drawable.setColorFilter(parseHexColor(color), PorterDuff.Mode.SRC_ATOP)
            }
        }

        fun tintDrawableWithColor(drawable: Drawable, color: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            } else {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }

        fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        fun readCountriesFile(context: Context): String {
            val `is` = context.resources.openRawResource(R.raw.countries)
            val inputStreamReader = InputStreamReader(`is`)
            val data : StringBuilder = StringBuilder()
            val bufferedReader = BufferedReader(inputStreamReader)
            // readLine strips line endings and nothing is added back, so the returned text has no
            // line breaks.
            var line = bufferedReader.readLine()
            while (line != null) {
                data.append(line)
                line = bufferedReader.readLine()
            }

            bufferedReader.close()

            return data.toString()
        }

        fun parseHtml(html: String): Spanned {
            // Rewrites "</br>" to "<br/>" before parsing. API 24 and later use compact mode; older
            // versions use the single-argument call.
            val newHtml = html.replace("</br>", "<br/>")
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(newHtml, Html.FROM_HTML_MODE_COMPACT)
            } else {
                return Html.fromHtml(newHtml)
            }
        }

        // show distance in meters or kilometers
        fun formatDistance(context: Context, distance: Int): String {
            // Only values strictly above 1000 switch to kilometres, so 1000 shows in metres. 1500
            // gives "1.50" and 1200000 gives "1,200.00" in distance_km, while 800 goes to
            // distance_m as "800".
            return if (distance > 1000) (context.getString(
                com.zalmefen.adr.R.string.distance_km,
                DecimalFormat("#,###.00",DecimalFormatSymbols(Locale.ENGLISH)).format((distance.toDouble() / 1000)),
            )) else (context.getString(com.zalmefen.adr.R.string.distance_m, distance.toString()))
        }

        // format price to 2 decimal places
        fun formatTwoDecimals(amount: Double): String {
            // For example, 3.1 becomes "3.10". Locale.ENGLISH keeps '.' as the separator.
            return String.format(Locale.ENGLISH, "%.2f", amount)
        }

        fun formatTwoDecimalString(value: String): String {
            try {
                // Non-numeric text is returned untouched: "abc" stays "abc", while "4" becomes
                // "4.00".
                val number = value.toDoubleOrNull()
                if (number != null) return String.format(Locale.ENGLISH, "%.2f", number)
            } catch (_: Exception) {}

            return value
        }

        // format price without decimals
        fun formatNoDecimals(amount: Double): String {
            return try {
                // "#" shows no fraction and keeps DecimalFormat's default HALF_EVEN rounding, so
                // 2.5 gives "2" and 3.5 gives "4", unlike the FLOOR formatters in AppUtils.
                val decFormat = DecimalFormat("#", DecimalFormatSymbols(Locale.ENGLISH))
                return decFormat.format(amount)
            } catch (e: Exception) {
                ""
            }
        }

        fun formatNumberNoDecimals(value: String): String {
            return try {
                // Unparseable input becomes 0.0 and prints "0". The catch that returns the raw
                // value is reached only if formatting throws.
                val number: Double = value.toDoubleOrNull() ?: 0.0
                val decFormat = DecimalFormat("#", DecimalFormatSymbols(Locale.ENGLISH))
                return decFormat.format(number)
            } catch (e: Exception) {
                value
            }
        }

        fun formatThousands(value: String): String {
            var formattedStr: String

            try {
                // Unlike formatNoDecimal in AppUtils, this keeps HALF_EVEN rounding, so 1234.5
                // gives "1,234" and 1235.5 gives "1,236". Non-numeric input prints a stack trace
                // and returns an empty string.
                val priceDouble = value.toDouble()
                val decFormat = DecimalFormat("#,###", DecimalFormatSymbols(Locale.ENGLISH))
                formattedStr = decFormat.format(priceDouble)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                formattedStr = ""
            }
            return formattedStr
        }

        fun formatPrice(value: String) : String {
            return formatThousands(value)
        }

        fun urlEncode(value: String): String {
            return try {
                // Form-style encoding: spaces become '+' and reserved characters are
                // percent-escaped, e.g. "a b&c" becomes "a+b%26c".
                URLEncoder.encode(value, "UTF-8")
            } catch (e: Exception) {
                value
            }
        }

        fun disableTextActionMode(editText: EditText) {
            // Returning false from onCreateActionMode stops the selection toolbar from starting,
            // so its cut, copy and paste actions never appear.
            editText.customSelectionActionModeCallback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                    return false
                }

                override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                    return false
                }

                override fun onDestroyActionMode(mode: ActionMode) {

                }
            }
        }

        fun hideKeyboard(activity: Activity?, et: EditText) {
            try {
                // Focus is cleared first, so the field loses focus even when a null activity or a
                // missing service makes the call return early.
                et.clearFocus()
                val imm: InputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
                    ?: return
                imm.hideSoftInputFromWindow(et.windowToken, 0)
            } catch (e: Exception) {
                // ignore exception
            }
        }

        fun copyToClipboard(context: Context, text: String) {
            try {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The toast shows only after the clip has been set. Any exception, from either
                // step, is dropped silently.
                val clip = ClipData.newPlainText("text", text )
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, context.getString(com.zalmefen.adr.R.string.text_copied),Toast.LENGTH_SHORT).show()
            } catch (_: Exception) {}
        }

        fun isRtlLayout(): Boolean {
            // Uses the default locale's direction, e.g. Arabic or Hebrew give true, whatever
            // layout direction a given view has.
            return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        }
    }
}
