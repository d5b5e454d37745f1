/*
 * Wraps a TransferPointsResponse.Data as NavDirections for the transfer-points confirmation
 * action. getArguments packs the data into a Bundle under the key "data", choosing between
 * Parcelable and Serializable. Equality and hashing depend only on that data.
 */
package com.zalmefen.adr.home.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmefen.adr.R
import com.zalmefen.offers241.network.responses.TransferPointsResponse
import java.io.Serializable

class TransferPointsNavDirections {

    // ActionNavigationToConfirmationTransferPointsSuccess
    internal class ActionToConfirmationSuccess(private val data: TransferPointsResponse.Data) : NavDirections {
        override fun getActionId(): Int {
            return R.id.action_navigation_to_confirmation_transfer_points_success
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check uses the declared Data class, not the runtime object, so the same branch
            // is taken for every instance; Parcelable is preferred when the type implements both.
            if (Parcelable::class.java.isAssignableFrom(TransferPointsResponse.Data::class.java)) {
                result.putParcelable("data", data as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TransferPointsResponse.Data::class.java)) {
                result.putSerializable("data", data as Serializable)
            } else {
                // Reached only if Data implements neither interface, and then on every call.
                throw UnsupportedOperationException(TransferPointsResponse.Data::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        /**
         * Matches equals, which compares data alone, so two directions built from equal data are
         * interchangeable as map keys.
         */
        override fun hashCode(): Int {
            return data.hashCode()
        }

        override fun toString(): String {
            return "ActionNavigationToConfirmationTransferPointsSuccess(data=$data)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToConfirmationSuccess) return false
            if (data != other.data) return false
            return true
        }
    }

    companion object
}
