package us.valtelor.down.common.data.mapper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import us.valtelor.down.common.data.entitiy.PushData;
import us.valtelor.down.common.utils.Constants;

/**
 * Reads the pushes that a message carries as a JSON array in the feed's format. A message without
 * them gives an empty list, so the pushes are fetched from the feed instead.
 */
public class MessageToNotificationDataMapper implements Function<RemoteMessage, List<PushData>> {

    @Override
    public List<PushData> apply(RemoteMessage message) {
        // Only this key is read; any other data in the message is ignored.
        String pushes = message.getData().get(Constants.KEY_PUSH_NOTIFICATION);
        if (pushes == null) {
            // An empty list rather than null, because the Rx chain cannot carry null.
            return new ArrayList<>();
        }
        // Malformed JSON makes Gson throw out of apply, and that fails the chain.
        return new Gson().fromJson(pushes, new TypeToken<List<PushData>>() {
        }.getType());
    }
}
