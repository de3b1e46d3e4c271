/*
 * Makes a Volley request whose answer is parsed as a JSONObject. Whether jsonRequest was given
 * decides both the content type and the body. The response bytes are decoded with the charset
 * named in the headers, falling back to UTF-8, then parsed, and the cache headers are kept. A
 * decoding or JSON failure becomes a ParseError for the error listener, and a parsed object goes
 * to the listener through deliverResponse.
 */
package com.galnevel.utilities.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * A request whose answer is a JSONObject. The body is jsonRequest when given, else getParams() as
 * a form (Volley's default), so a POST sends its parameters like a StringRequest does.
 */
public class CustomJSONObjectRequest extends Request<JSONObject> {

	private final Response.Listener<JSONObject> mListener;
	private final JSONObject mJsonRequest;

	public CustomJSONObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
		mJsonRequest = jsonRequest;
	}

	@Override
	public String getBodyContentType() {
		// With a JSON body the type is JSON; otherwise Volley's form type, which matches the body
		// that getParams() produces.
		if (mJsonRequest != null)
			return "application/json; charset=utf-8";
		return super.getBodyContentType();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		if (mJsonRequest != null) {
			try {
				return mJsonRequest.toString().getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch is not expected to run.
				return null;
			}
		}
		// Volley's default encodes getParams() as a form and returns null when there are no
		// params, which sends no body.
		return super.getBody();
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header: "application/json;
			// charset=ISO-8859-1" decodes as ISO-8859-1, and a header with no charset decodes as
			// UTF-8.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// Called for every successful parse with no null check, so the listener passed to the
		// constructor must not be null.
		mListener.onResponse(response);
	}
}
