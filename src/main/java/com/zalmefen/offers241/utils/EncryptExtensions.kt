package com.zalmefen.offers241.utils

import com.zalmefen.offers241.OffersSdk
import java.util.HashMap

// Returns the encrypted form of this parameter map.
fun HashMap<String, String>.encryptMap(): HashMap<String, String> {
    // Result is whatever OffersSdk.encryptParams returns for this map.
    return OffersSdk.encryptParams(this)
}
