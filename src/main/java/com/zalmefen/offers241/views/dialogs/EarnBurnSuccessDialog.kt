/*
 * Shows a bottom sheet confirming a finished points transaction, choosing between spent and earned
 * texts from the ExtraParam passed under the "data" argument. onCreate reads that argument before
 * any view exists, and initViews then fills the icon, title, subtitle and balance line. Both the
 * close icon and the done button only dismiss the sheet. If neither flag is set, the layout keeps
 * its own texts.
 */
package com.zalmefen.offers241.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.models.ExtraParam
import java.util.Locale

class EarnBurnSuccessDialog : BaseBottomSheetFragment(), View.OnClickListener {

    /**
     * Stays an empty ExtraParam when the sheet is opened without arguments.
     */
    private var extraParam = ExtraParam()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R2.style.earnBurnStyle)
        arguments?.let { bundle ->
            extraParam = bundle.get("data") as ExtraParam? ?: ExtraParam()
        }

    }

    override fun getLayoutId() = R2.layout.earnBurnSuccess

    override fun initViews() {
        // isSpent is checked first, so a parameter with both flags set shows the spent texts.
        if (extraParam.isSpent) {
            requireView().findViewById<ImageView>(R2.id.ivSuccessIcon).setImageResource(R2.drawable.successIcon)
            requireView().findViewById<TextView>(R2.id.tvTitle).text = getString(R2.string.successTitle)
            requireView().findViewById<TextView>(R2.id.tvSubtitle).text =
                String.format(
                    Locale.getDefault(),
                    getString(R2.string.successSpent),
                    CommonUtils.formatNumberNoDecimals(extraParam.amount),
                    CommonUtils.formatTwoDecimalString(extraParam.convertedAmount)
                )
            requireView().findViewById<TextView>(R2.id.tvEarnPoints).text =
                CommonUtils.parseHtml(getString(R2.string.balanceFormat, CommonUtils.formatNumberNoDecimals(extraParam.spentData?.balance.orEmpty())))

        } else if (extraParam.isEarn) {
            // Earn branch: the balance line shows the stored balance plus the earned points rather
            // than the stored balance alone.
            requireView().findViewById<ImageView>(R2.id.ivSuccessIcon).setImageResource(R2.drawable.successIcon)
            requireView().findViewById<TextView>(R2.id.tvTitle).text = getString(R2.string.successTitle)
            requireView().findViewById<TextView>(R2.id.tvSubtitle).text =
                String.format(Locale.getDefault(), getString(R2.string.successEarn), CommonUtils.formatNumberNoDecimals(extraParam.earnData?.earnedPoints.orEmpty()))
            val earnPoints = extraParam.earnData
            requireView().findViewById<TextView>(R2.id.tvEarnPoints).text =
                CommonUtils
                    .parseHtml(
                        getString(
                            R2.string.earnFormat,
                            CommonUtils.formatNumberNoDecimals(
                                ((extraParam.balance?.toDoubleOrNull() ?: 0.0) + (earnPoints?.earnedPoints?.toDoubleOrNull() ?: 0.0)).toString()
                            )
                        )
                    )

        }

        requireView().findViewById<ImageView>(R2.id.ivClose).setOnClickListener(this)
        requireView().findViewById<TextView>(R2.id.tvDone).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Matches the clicked view by equality against freshly looked-up views, so clicks from any
        // other view are ignored.
        when (view) {
            requireView().findViewById<ImageView>(R2.id.ivClose) -> {
                dismiss()
            }

            requireView().findViewById<TextView>(R2.id.tvDone) -> {
                dismiss()
            }
        }
    }
}
