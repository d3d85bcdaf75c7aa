/*
 * Receives the two Firebase Cloud Messaging callbacks. A new token goes to Registration, backed by
 * a RegistrationRepository, and each data message goes to Notification, backed by a
 * NotificationView and a NotificationRepository. Each call builds fresh collaborators on the
 * application context, so the service keeps no state of its own between calls.
 */
package us.valtelor.down.common.common.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import us.valtelor.down.common.data.repository.NotificationRepository;
import us.valtelor.down.common.data.repository.RegistrationRepository;
import us.valtelor.down.common.domain.Notification;
import us.valtelor.down.common.domain.Registration;
import us.valtelor.down.common.view.NotificationView;

/**
 * The module's start: a new token registers the device, a message shows a push.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // The application context is used rather than the service, whose lifetime is shorter than
        // the work started here.
        new Registration(new RegistrationRepository(getApplicationContext())).registrationUser(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        new Notification(new NotificationView(getApplicationContext()),
                new NotificationRepository(getApplicationContext())).startNotification(message);
    }
}
