package com.melrania.network;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Posts form data to the server and hands the reply to a ResponseHandler on the main thread.
 */
public class RequestParam {

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void postData(Activity mActivity, final ResponseHandler handler, final int requestType,
			String url, RequestParams requestParams) {

		client.post(mActivity, url, requestParams, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				handler.onResponse(responseString, requestType);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				handler.onError(statusCode + " " + throwable, requestType);
			}
		});
	}

}
