/*
 * Retrofit interface for the push feed. It has a query returning a list of pushes built from the
 * device's counters, a show ping and an image download. The last two take full URLs that replace
 * the base URL.
 */
package us.valtelor.down.common.data.repository.remote.push;

import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

import us.valtelor.down.common.data.entitiy.PushData;
import us.valtelor.down.common.utils.Constants;

public interface ApiPush {

	/**
	 * The fixed User-Agent header from Constants goes with every feed request.
	 */
	@Headers(Constants.PUSH_REQUEST_USER_AGENT)
	@GET("code/feed/?&mm=js")
	Single<List<PushData>> getPushes(
		@Query("pid") int pushId,
		@Query("time") long currentTime,
		@Query("uuid") String deviceId,
		@Query("view") int showCount,
		@Query("clicks") int clickCount,
		@Query("close") int closeCount,
		@Query("limit") int limitCount,
		@Query("sourceid") String sourceId);

	@GET
	Single<ResponseBody> setPushShowEvent(@Url String showUrl);

	@GET
	Call<ResponseBody> downloadImage(@Url String imageUrl);
}
