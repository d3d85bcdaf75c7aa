/*
 * Takes one incoming message through to the user's reaction as a single Rx chain. The message is
 * mapped to a list of push entries; if that list is empty, entries are fetched from the push
 * repository using stored counters and device details. One entry is then picked, its image is
 * downloaded, the notification is shown, and the click or close that follows updates counters and
 * analytics. A click also opens the entry's link. The chosen entry is carried through an
 * AtomicReference because later stages receive only the bitmap or the event, and the returned
 * Disposable lets the caller cancel the chain.
 */
package us.valtelor.down.common.domain;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import us.valtelor.down.common.data.entitiy.NotificationData;
import us.valtelor.down.common.data.entitiy.PushData;
import us.valtelor.down.common.data.mapper.MessageToNotificationDataMapper;
import us.valtelor.down.common.data.repository.NotificationRepository;
import us.valtelor.down.common.exception.PushDataException;
import us.valtelor.down.common.utils.Constants;
import us.valtelor.down.common.view.NotificationEvent;
import us.valtelor.down.common.view.NotificationView;

public class Notification {
    private NotificationView notificationView;
    private NotificationRepository notificationRepository;

    public Notification(NotificationView notificationView, NotificationRepository notificationRepository) {
        this.notificationView = notificationView;
        this.notificationRepository = notificationRepository;
    }

    public Disposable startNotification(RemoteMessage message) {
        // Holds the selected PushData across the flatMap stages. It is set just before the image
        // download and read when showing, when recording the show and when handling a click. Each
        // call gets its own reference.
        AtomicReference<PushData> pushData = new AtomicReference<>();
        return Single.just(message)
                .map(new MessageToNotificationDataMapper())
                .flatMap(pushDataList -> {
                    // An empty mapped list means the message carried no push content, so the chain
                    // falls back to a server request. A non-empty list passes through unchanged.
                    if (pushDataList.isEmpty()) {
                        Log.i(Constants.PUSH_TAG, "RemoteMessage is not available");
                        // Sends the stored first-launch time, device id and the show, click and
                        // close counts. It also sends the manufacturer and model joined by a
                        // comma; for example, manufacturer "A" and model "B1" give "A,B1".
                        return notificationRepository.getPushRepositoryInstance().getPushes(
                                314876,
                                notificationRepository.getPreferenceRepositoryInstance().getFirstLunchTime(),
                                notificationRepository.getPreferenceRepositoryInstance().getDeviceId(),
                                notificationRepository.getPreferenceRepositoryInstance().getPushShowCount(),
                                notificationRepository.getPreferenceRepositoryInstance().getPushClickCount(),
                                notificationRepository.getPreferenceRepositoryInstance().getPushCloseCount(),
                                notificationRepository.getUserRepositoryInstance().getDeviceInfo().getManufacturer()
                                        + ","
                                        + notificationRepository.getUserRepositoryInstance().getDeviceInfo().getModel()
                        );
                    } else {
                        Log.i(Constants.PUSH_TAG, "RemoteMessage is available");
                        return Single.just(pushDataList);
                    }
                })
                .flatMap(pushDataList -> {
                    // A fetched list that is null or empty becomes a PushDataException, which the
                    // error handler reports as an empty response.
                    if (pushDataList != null && pushDataList.size() > 0) {
                        Log.i(Constants.PUSH_TAG, "Push data is available");
                        // With more than one entry, a uniformly random index is chosen; for
                        // example, size 3 gives nextInt(3), so index 0, 1 or 2. A single entry is
                        // taken directly.
                        return Single.just(
                                (pushDataList.size() > 1) ? pushDataList.get(new Random().nextInt(pushDataList.size())) : pushDataList.get(0)
                        );
                    } else {
                        return Single.error(new PushDataException("Push data is not available"));
                    }

                })
                .flatMap(pData -> {
                    // This must be set here because the next stage receives only the bitmap.
                    pushData.set(pData);
                    return notificationRepository.getPushRepositoryInstance().downloadImage(pData.getImage());
                })
                .flatMap(bitmap -> {
                    Log.i(Constants.PUSH_TAG, "Notification data is available");
                    // The view is started here, and its Single for the user's reaction is returned
                    // at the end of this stage. Because the bookkeeping below runs synchronously
                    // before that return, it completes before any reaction is delivered.
                    Single<NotificationEvent> event = notificationView.startNotification(
                            new NotificationData(pushData.get(), bitmap),
                            notificationRepository.getUserRepositoryInstance().getAppInfo().getPackageName()
                    );
                    // Reports the show to the push repository, passing the chosen entry's icon
                    // value.
                    notificationRepository.getPushRepositoryInstance().setPushShowEvent(pushData.get().getIcon());

                    Log.i(Constants.PUSH_TAG, "Push Notification Show");
                    // The show count is read, incremented and written back through preferences,
                    // and the next server fetch sends the new value.
                    notificationRepository.getPreferenceRepositoryInstance().setPushShowCount(
                            notificationRepository.getPreferenceRepositoryInstance().getPushShowCount() + 1
                    );
                    notificationRepository.getAnalyticsRepositoryInstance().logShowEvent(
                            notificationRepository.getPreferenceRepositoryInstance().getDeviceId()
                    );
                    return event;
                })
                .subscribe(notificationEvent -> {
                            // The notification is removed for every reaction before the switch
                            // runs. Any event other than CLICK or CLOSE does nothing beyond this
                            // removal.
                            notificationView.deleteNotification();
                            switch (notificationEvent) {
                                case CLICK:
                                    // On a click, the click count is incremented, the chosen
                                    // entry's link is opened and the click is logged to analytics.
                                    notificationRepository.getPreferenceRepositoryInstance().setPushClickCount(
                                            notificationRepository.getPreferenceRepositoryInstance().getPushClickCount() + 1
                                    );

                                    notificationRepository.getBrowserRepositoryInstance().openPage(
                                            pushData.get().getLink()
                                    );

                                    notificationRepository.getAnalyticsRepositoryInstance().logClickEvent(
                                            notificationRepository.getPreferenceRepositoryInstance().getDeviceId()
                                    );
                                    break;
                                // On a close, only the close count and the analytics event are
                                // updated; no page is opened.
                                case CLOSE:
                                    notificationRepository.getPreferenceRepositoryInstance().setPushCloseCount(
                                            notificationRepository.getPreferenceRepositoryInstance().getPushCloseCount() + 1
                                    );

                                    notificationRepository.getAnalyticsRepositoryInstance().logCloseEvent(
                                            notificationRepository.getPreferenceRepositoryInstance().getDeviceId()
                                    );
                                    break;
                            }
                        }
                        , throwable -> {
                            // Only the case where no entry was available is logged to analytics as
                            // an empty response. Fetch, download and view failures are only
                            // written to the log.
                            if (throwable instanceof PushDataException) {
                                notificationRepository.getAnalyticsRepositoryInstance().logResponseEmptyEvent(
                                        notificationRepository.getPreferenceRepositoryInstance().getDeviceId()
                                );
                            }
                            // getMessage may itself be null and is then logged as "null"; a null
                            // throwable gets the "Null" text.
                            Log.e(Constants.PUSH_TAG, throwable != null ? String.valueOf(throwable.getMessage()) : "Null");
                        });
    }
}
