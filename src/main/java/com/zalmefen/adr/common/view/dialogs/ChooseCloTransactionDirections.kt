/*
 * Builds the navigation action that carries one transaction detail record from the transaction
 * chooser to the spent-points screen. The companion factory is the only way to get an instance. It
 * wraps the record in a private NavDirections whose getArguments packs it into a Bundle under the
 * key "data", trying Parcelable first, then Serializable, and throwing if the type is neither.
 * Equality and hashing depend only on the wrapped record, so two actions with equal data compare
 * equal.
 */
package com.zalmefen.adr.common.view.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmefen.adr.R
import com.zalmefen.adr.network.responses.TransactionDetailResponse
import java.io.Serializable

class ChooseCloTransactionDirections private constructor() {
    private class ActionChooseCloTransactionToCloSpentPoints(
        val data: TransactionDetailResponse.Data
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_chooseCloTransaction_to_cloSpentPoints

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The check is made on the declared class, not on the instance, so every call
                // takes the same branch. Parcelable wins when the type implements both.
                if (Parcelable::class.java.isAssignableFrom(TransactionDetailResponse.Data::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TransactionDetailResponse.Data::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(
                            TransactionDetailResponse.Data::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            
            other as ActionChooseCloTransactionToCloSpentPoints
            if (data != other.data) return false
            
            return true
        }
        override fun hashCode(): Int {
            return data.hashCode()
        }
        override fun toString(): String {
            return "ActionChooseCloTransactionToCloSpentPoints(data=$data)"
        }
    }

    companion object {
        fun actionToCloSpentPoints(data: TransactionDetailResponse.Data): NavDirections =
            ActionChooseCloTransactionToCloSpentPoints(data)
    }
}
