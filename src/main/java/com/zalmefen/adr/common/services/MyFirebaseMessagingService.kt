/*
 * Receives Firebase Cloud Messaging callbacks and hands them to Braze. Every incoming message goes
 * to the Braze handler, and each new registration token is saved locally before Braze push
 * registration runs again.
 */
package com.zalmefen.adr.common.services

import com.appboy.AppboyFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalmefen.adr.common.other.controller.AppboyUserSync
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.Logger

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remote: RemoteMessage) {
        Logger.logInfo(javaClass.simpleName, "onMessageReceived")
        AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remote)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.logInfo(javaClass.simpleName, "onNewToken")
        // The token is stored first, so the registration that follows runs after the new value is
        // saved.
        BlueSharedStorage.setFcmToken(token)
        AppboyUserSync(applicationContext).registerPushMessages()
    }

}
