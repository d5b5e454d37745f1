/*
 * Shows a QR code dialog for three values read from its arguments Bundle in onCreate: a country
 * code, a national number and the QR payload. setupViews fills the text views and renders the
 * payload to a bitmap through Barcode. Clicking the close icon dismisses the dialog, and views
 * come from a per-id cache that onDestroyView empties.
 */
package com.zalmefen.adr.common.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseDialogFragment
import com.zalmefen.adr.common.utils.Barcode

class QrCodeDialog : BaseDialogFragment(), View.OnClickListener {
    companion object {
        private var KEY_COUNTRY_CODE = "countryCode"
        private var KEY_NATIONAL_NO = "nationalNo"
        private var KEY_QR_CODE = "qrCode"
    }

    private var countryCode: String? = null
    private var nationalNo: String? = null
    private var qrCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            countryCode = it.get(KEY_COUNTRY_CODE) as String?
            nationalNo = it.get(KEY_NATIONAL_NO) as String?
            qrCode = it.get(KEY_QR_CODE) as String?
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialogQrCode
    }

    override fun initStyle() {
        setStyle(STYLE_NO_TITLE, R.style.dialogTheme)
    }

    override fun setupViews() {
        (findCachedView(R.id.ivClose) as ImageView).setOnClickListener(this)
        // A null country code leaves the layout's text in tvNoTop.
        countryCode?.let {
            (findCachedView(R.id.tvNoTop) as TextView).text = it
        }
        // A non-null national number replaces the payload text: tvNo shows it and tvQrcode is
        // hidden.
        nationalNo?.let {
            (findCachedView(R.id.tvNo) as TextView).visibility =
                View.VISIBLE
            (findCachedView(R.id.tvQrcode) as TextView).visibility =
                View.GONE
            (findCachedView(R.id.tvNo) as TextView).text = it
        }
        qrCode?.let {
            // The payload text shows only when the national number is null or empty; with
            // nationalNo "" the block above first hides tvQrcode and this one shows it again.
            if (nationalNo.isNullOrEmpty()) {
                (findCachedView(R.id.tvQrcode) as TextView).visibility =
                    View.VISIBLE
                (findCachedView(R.id.tvQrcode) as TextView).text = qrCode
            }
        }
        qrCode?.let {
            // The size comes from dimension resources and the colours from colour resources;
            // context!! throws if the fragment is not attached at this point.
            val bitmapUpdatedSize = Barcode.createBarcodeBitmap(
                it,
                context!!.resources.getDimension(R.dimen.qrCodeWidth).toInt(),
                context!!.resources.getDimension(R.dimen.qrCodeHeight).toInt(),
                ContextCompat.getColor(context!!, R.color.qrBackground),
                ContextCompat.getColor(context!!, R.color.qrForeground)
            )
            // A null bitmap leaves whatever image the layout holds.
            if (bitmapUpdatedSize != null) {
                (findCachedView(R.id.ivQrCode) as ImageView).setImageBitmap(bitmapUpdatedSize)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            findCachedView(R.id.ivClose) as ImageView? -> dismiss()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    // Looks views up once and keeps them until the view is destroyed
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null result is looked up again on later calls instead of being cached as a miss.
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view

    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
