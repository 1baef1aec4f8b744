package fcm;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages and shows each as a tray notification whose tap opens fcm.activity with
 * the message's data (tag, title, message, timestamp, sender_name, sender_email, conversion_id).
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intent intent = new Intent(getApplicationContext(), activity.class);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        new NotificationUtils(getApplicationContext()).showNotificationMessage(data.get("title"),
                data.get("message"), data.get("timestamp"), intent);
    }
}
