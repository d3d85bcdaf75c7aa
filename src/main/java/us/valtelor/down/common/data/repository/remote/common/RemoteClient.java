/*
 * Base for typed Retrofit API factories: a subclass names its interface class. getApi then builds
 * a Retrofit for the given base URL with Gson conversion and RxJava2 adapters, and returns a proxy
 * for that interface.
 */
package us.valtelor.down.common.data.repository.remote.common;

import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RemoteClient<T> {

	private Retrofit createClient(String baseUrl) {
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
				.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
				.build();
	}

	public T getApi(String baseUrl) {
		return createClient(baseUrl).create(getApiClass());
	}

	@NonNull
	protected abstract Class<T> getApiClass();
}
