package us.valtelor.down.common.data.repository.remote.push.mapper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Decodes a downloaded image. A failed download has no body; it gives an empty 1x1 bitmap, since
 * the chain cannot carry null.
 */
public class ResponseBodyToBitmap implements Function<Response<ResponseBody>, Bitmap> {

	@Override
	public Bitmap apply(Response<ResponseBody> response) {
		ResponseBody body = response.body();
		// decodeStream also gives null for bytes that are not an image, so that case also gets the
		// placeholder.
		Bitmap bitmap = body != null ? BitmapFactory.decodeStream(body.byteStream()) : null;
		return bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	}
}
