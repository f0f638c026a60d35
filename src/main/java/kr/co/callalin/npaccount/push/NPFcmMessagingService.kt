package kr.co.callalin.npaccount.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.callalin.platform.ui.push.NUIBaseFcmMessagingServiceImpl

/**
 * The account SDK's Firebase messaging service: hands each message and new token to
 * NUIBaseFcmMessagingServiceImpl. Local pushes name it as their receive class (NUINotification
 * then calls the impl's onLocalPush directly).
 */
class NPFcmMessagingService : FirebaseMessagingService() {
    private val messagingService = NUIBaseFcmMessagingServiceImpl()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        messagingService.onMessageReceived(applicationContext, remoteMessage)
    }

    override fun onNewToken(token: String) {
        messagingService.onNewToken(applicationContext, token)
    }
}
