package com.zalmefen.offers241.models

import com.zalmefen.offers241.network.responses.DonatePointData
import com.zalmefen.offers241.network.responses.EarnPointData
import com.zalmefen.offers241.network.responses.SpentPointData
import java.io.Serializable

/**
 * Java serialization writes every non-null field, so the three point-data types must also be
 * Serializable or writing throws NotSerializableException.
 */
class ExtraParam: Serializable {

    /**
     * Earn, spent and donate are independent flags; nothing here stops more than one being true.
     */
    private var isEarn : Boolean = false
    private var isSpent : Boolean = false
    private var isDonate : Boolean = false
    private var fromHome: Boolean = false

    /**
     * Amounts and balance are strings defaulting to "0.0"; callers must parse them for arithmetic.
     */
    private var amount = "0.0"
    private var convertedAmount = "0.0"
    private var balance = "0.0"
    /**
     * conceptId defaults to an empty string, while the merchant, outlet and category fields
     * default to null.
     */
    private var conceptId = ""

    private var merchantId: String? = null
    private var merchantName: String? = null
    private var outletId: String? = null
    private var outletName: String? = null
    private var categoryName: String? = null

    /**
     * Each data object is set separately from its matching flag, so a true flag does not guarantee
     * non-null data.
     */
    private var earnData: EarnPointData? = null
    private var spentData: SpentPointData? = null
    private var donateData: DonatePointData? = null

    fun isEarn(): Boolean {
        return isEarn
    }

    fun setEarn(isEarn: Boolean) {
        this.isEarn = isEarn
    }

    fun isSpent(): Boolean {
        return isSpent
    }

    fun setSpent(isSpent: Boolean) {
        this.isSpent = isSpent
    }

    fun isDonate(): Boolean {
        return isDonate
    }

    fun setDonate(isDonate: Boolean) {
        this.isDonate = isDonate
    }

    fun getFromHome(): Boolean {
        return fromHome
    }

    fun setFromHome(fromHome: Boolean) {
        this.fromHome = fromHome
    }

    fun getAmount(): String {
        return amount
    }

    fun setAmount(amount: String) {
        this.amount = amount
    }

    fun getConvertedAmount(): String {
        return convertedAmount
    }

    fun setConvertedAmount(convertedAmount: String) {
        this.convertedAmount = convertedAmount
    }

    fun getBalance(): String {
        return balance
    }

    fun setBalance(balance: String) {
        this.balance = balance
    }

    fun getConceptId(): String {
        return conceptId
    }

    fun setConceptId(conceptId: String) {
        this.conceptId = conceptId
    }

    fun getMerchantId(): String? {
        return merchantId
    }

    fun setMerchantId(merchantId: String?) {
        this.merchantId = merchantId
    }

    fun getMerchantName(): String? {
        return merchantName
    }

    fun setMerchantName(merchantName: String?) {
        this.merchantName = merchantName
    }

    fun getOutletId(): String? {
        return outletId
    }

    fun setOutletId(outletId: String?) {
        this.outletId = outletId
    }

    fun getOutletName(): String? {
        return outletName
    }

    fun setOutletName(outletName: String?) {
        this.outletName = outletName
    }

    fun getCategoryName(): String? {
        return categoryName
    }

    fun setCategoryName(categoryName: String?) {
        this.categoryName = categoryName
    }

    fun getEarnData(): EarnPointData? {
        return earnData
    }

    fun setEarnData(earnData: EarnPointData?) {
        this.earnData = earnData
    }

    fun getSpentData(): SpentPointData? {
        return spentData
    }

    fun setSpentData(spentData: SpentPointData?) {
        this.spentData = spentData
    }

    fun getDonateData(): DonatePointData? {
        return donateData
    }

    fun setDonateData(donateData: DonatePointData?) {
        this.donateData = donateData
    }
}
