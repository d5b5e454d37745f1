/*
 * Lets the user choose a profile picture from the gallery or take one with the camera, then turns
 * images into fixed-width bitmaps and PNG bytes. showImagePickerDialog builds the choice dialog
 * and keeps it in dialog, which onClick uses to tell the three buttons apart. The gallery and
 * camera buttons launch activities for a result, from fragment when set and otherwise from
 * activity, each with its own request code. The camera writes into profileImageFile through a
 * FileProvider uri. loadScaledBitmap and scaleBitmap resize to outputWidth, buildCropIntent
 * prepares a crop request, and publishBitmap hands PNG bytes to callback.
 */
package com.zalmefen.adr.profile.views.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.Button

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.zalmefen.adr.R
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The owner sets the callback, opens the choice dialog with showImagePickerDialog and routes
 * activity results back here.
 */
class ProfileImagePicker(fragment: Fragment) : View.OnClickListener {

    /**
     * onClick compares against views in this dialog, so a click only counts when it comes from a
     * button of the dialog most recently shown.
     */
    var dialog: Dialog? = null

    /**
     * init never sets this; it is used as the launcher only when fragment is null.
     */
    var activity: Activity? = null

    /**
     * Cleared on OutOfMemoryError so publishBitmap does not pass a previous image's bytes to the
     * callback.
     */
    private var imageBytes: ByteArray? = null
    /**
     * Distinct codes let a result handler tell which launch a result answers.
     */
    val cropRequestCode = 3134
    val cameraRequestCode = 1112
    val galleryRequestCode = 2221
    /**
     * Target width in pixels: scale is 720 divided by the source width, so a 1440-pixel-wide image
     * shrinks by 0.5 and a 360-pixel one grows by 2.
     */
    private val outputWidth = 720

    var fragment: Fragment? = null

    /**
     * Taken from fragment.activity at construction, so it is null if the fragment had no activity
     * then; showImagePickerDialog then does nothing.
     */
    var context: Context? = null

    var callback: ImagePickListener? = null

    internal fun publishBitmap(bitmap: Bitmap) {
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            imageBytes = byteArrayOutputStream.toByteArray()
        } catch (oom: OutOfMemoryError) {
            imageBytes = null
            oom.printStackTrace()
        }
        // The callback runs only when compression succeeded and a listener is set.
        if (imageBytes != null && callback != null) {
            callback!!.onImageReady(imageBytes, bitmap)
        }
    }


    override fun onClick(v: View?) {
        if (v == dialog?.findViewById<Button>(R.id.btnGallery)) {
            val photoPickerIntent = Intent(Intent.ACTION_PICK)
            photoPickerIntent.type = "image/*"
            // Launching from the fragment makes the result arrive in the fragment's
            // onActivityResult.
            if (fragment != null)
                fragment!!.startActivityForResult(photoPickerIntent, galleryRequestCode)
            else
                activity?.startActivityForResult(photoPickerIntent, galleryRequestCode)
            dialog?.dismiss()
        } else if (v == dialog?.findViewById<Button>(R.id.btnCamera)) {
            AnalyticsLogger.trackScreenEvent(AnalyticsKeys.customerProfile, AnalyticsKeys.clickCamera)
            launchCamera()
        }else if (v == dialog?.findViewById<Button>(R.id.btnCancel)) {
            dialog?.dismiss()
        }
    }

    /**
     * A fixed name in the cache directory, so each camera capture overwrites the previous file.
     */
    internal val profileImageFile: File
        get() = File(
            context?.applicationContext?.cacheDir?.absolutePath
                    + File.separator + "profile_image.jpg"
        )

    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val uri = if (context != null)
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws IllegalArgumentException.
            FileProvider.getUriForFile(
                context!!, context!!.applicationContext
                    .packageName + ".fileprovider", profileImageFile
            )
        else
            null
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // From Lollipop on, the intent flag grants write access to the camera app; earlier
        // versions need an explicit grant to every activity that can handle the capture intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            val resInfoList = context!!.packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                context?.grantUriPermission(
                    packageName, uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
        }
        if (fragment != null)
            fragment!!.startActivityForResult(intent, cameraRequestCode)
        else
            activity?.startActivityForResult(intent, cameraRequestCode)
        dialog?.dismiss()
    }

    /**
     * Decodes the full image, rotates it upright and scales it to outputWidth. It returns null if
     * decoding fails, including when fragment, its activity or uri is null, because the !! throws
     * inside the try. If only the transform fails, it returns the unrotated decode.
     */
    internal fun loadScaledBitmap(uri: Uri?): Bitmap? {
        var bitmap: Bitmap? = null
        var options: BitmapFactory.Options? = null
        try {
            val inputStream = fragment!!.activity!!.baseContext
                .contentResolver.openInputStream(uri!!)
            options = BitmapFactory.Options()
            bitmap = inputStream?.use { BitmapFactory.decodeStream(it, null, options) }

        } catch (oom: OutOfMemoryError) {
            oom.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (bitmap != null) {
            val rotation: Int
            var rotate = 0
            try {
                val res = context?.contentResolver
                val cursor = res?.query(
                    uri!!, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION),
                    null,
                    null, null
                )
                // The MediaStore orientation column already holds degrees, so it is used directly
                // as the rotation.
                if (cursor != null) {
                    try {
                        cursor.moveToFirst()
                        rotation = cursor.getInt(0)
                        rotate = rotation
                    } finally {
                        cursor.close()
                    }
                } else {
                    // This fallback treats the uri path as a file path for ExifInterface.
                    val exifInterface = uri?.path?.let { ExifInterface(it) }
                    // Without an orientation tag the image is treated as upright
                    val orientation = exifInterface
                        ?.getAttribute(ExifInterface.TAG_ORIENTATION)
                        ?.let { Integer.parseInt(it) } ?: 1

                    if (orientation == 6) {
                        rotate = 90
                    }
                    if (orientation == 3) {
                        rotate = 180
                    }
                    if (orientation == 8) {
                        rotate = 270
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val matrix = Matrix()
                matrix.setRotate(
                    rotate.toFloat(), bitmap.width.toFloat() / 2,
                    bitmap.height.toFloat() / 2
                )
                // Scale uses the width before rotation: a 4000x3000 image turned 90 degrees gets
                // scale 0.18 and comes out 540x720.
                val scale = outputWidth.toFloat() / bitmap.width
                matrix.postScale(scale, scale)
                // options.outWidth and outHeight equal the decoded size because no sampling was
                // requested, and options is always set when bitmap is non-null.
                return Bitmap.createBitmap(bitmap, 0, 0, options!!.outWidth,
                    options.outHeight, matrix, true)
            } catch (oom: OutOfMemoryError) {
                oom.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return bitmap
    }

    /**
     * Same resize as loadScaledBitmap but with zero rotation, so only the scale applies; on any
     * error the input bitmap is returned unchanged.
     */
    internal fun scaleBitmap(bitmap: Bitmap): Bitmap {
        try {
            val matrix = Matrix()
            matrix.setRotate(
                0f, bitmap.width.toFloat() / 2,
                bitmap.height.toFloat() / 2
            )
            val scale = outputWidth.toFloat() / bitmap.width
            matrix.postScale(scale, scale)
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width,
                bitmap.height, matrix, true)
        } catch (oom: OutOfMemoryError) {
            oom.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }

    fun showImagePickerDialog() {
        val dialog = Dialog(context ?: return)
        dialog.setContentView(R.layout.dialog_profile_image_picker)
        dialog.findViewById<Button>(R.id.btnGallery).setOnClickListener(this)
        dialog.findViewById<Button>(R.id.btnCamera).setOnClickListener(this)
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener(this)
        this.dialog = dialog
        dialog.show()
    }

    interface ImagePickListener {
        fun onImageReady(bytes: ByteArray?, bitmap: Bitmap)
    }

    init {
        this.fragment = fragment
        this.context = fragment.activity
    }

    companion object {
        /**
         * Requests a crop with a 720:512 aspect ratio, that is 45:32, and sets return-data to
         * true.
         */
        internal fun buildCropIntent(uri: Uri?): Intent {
            val intent = Intent("com.android.camera.action.CROP")
            intent.setDataAndType(uri, "image/*")
            intent.putExtra("crop", "true")
            intent.putExtra("aspectX", 720)
            intent.putExtra("aspectY", 512)
            intent.putExtra("return-data", true)
            return intent
        }
    }
}
