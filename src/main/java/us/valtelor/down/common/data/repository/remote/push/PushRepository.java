/*
 * Wraps ApiPush: forwards feed queries with a fixed limit, turns image downloads into a
 * Single<Bitmap> and fires show pings without waiting for them.
 */
package us.valtelor.down.common.data.repository.remote.push;

import android.graphics.Bitmap;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.valtelor.down.common.data.entitiy.PushData;
import us.valtelor.down.common.data.repository.remote.push.mapper.ResponseBodyToBitmap;
import us.valtelor.down.common.utils.Constants;

public class PushRepository {
	private ApiPush apiPush;

	public PushRepository(ApiPush apiPush) {
		this.apiPush = apiPush;
	}

	/**
	 * The limit comes from Constants.DEFAULT_REQUEST_PUSHES_COUNT rather than from the caller.
	 */
	public Single<List<PushData>> getPushes(int pushId, long currentTime, String deviceId, int showCount, int clickCount, int closeCount, String sourceId) {
		return apiPush.getPushes(pushId, currentTime, deviceId, showCount, clickCount, closeCount, Constants.DEFAULT_REQUEST_PUSHES_COUNT, sourceId);
	}

	/**
	 * A network failure does not error the Single; it emits a successful Response with a null body
	 * instead. ResponseBodyToBitmap therefore receives a null body in that case, as it does for
	 * non-2xx responses.
	 */
	public Single<Bitmap> downloadImage(String url) {
		return Single.create((SingleEmitter<Response<ResponseBody>> emitter) ->
			apiPush.downloadImage(url).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					emitter.onSuccess(response);
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					emitter.onSuccess(Response.success(null));
				}
			}))
			.map(new ResponseBodyToBitmap());
	}

	public void setPushShowEvent(String showUrl) {
		// The empty callback takes both result and error, so a failed ping is dropped without
		// reaching RxJava's global error handler.
		apiPush.setPushShowEvent(showUrl).subscribe((response, throwable) -> {
		});
	}
}
