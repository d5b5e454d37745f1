/*
 * Builds the navigation action to the transfer-points success screen, carrying a
 * TransferPointsResponse.Data. The action class is private, so callers can get it only through
 * actionToTransferPointsSuccess. The navigation component then reads its action id and its
 * argument bundle.
 */
package com.zalmefen.adr.home.views.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalmefen.adr.R
import com.zalmefen.offers241.network.responses.TransferPointsResponse
import java.io.Serializable

class TransferPointsDirections private constructor() {
  private data class ActionNavigationToConfirmationTransferPointsSuccess(
    val data: TransferPointsResponse.Data
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_to_confirmation_transfer_points_success

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check looks at the Data class, not the instance. Parcelable is tried before
        // Serializable, both store under the key "data", and a type that is neither makes
        // getArguments throw.
        if (Parcelable::class.java.isAssignableFrom(TransferPointsResponse.Data::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransferPointsResponse.Data::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(TransferPointsResponse.Data::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
  }

  companion object {
    fun actionToTransferPointsSuccess(data: TransferPointsResponse.Data): NavDirections =
        ActionNavigationToConfirmationTransferPointsSuccess(data)
  }
}
