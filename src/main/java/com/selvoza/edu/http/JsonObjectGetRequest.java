/*
 * A Volley request that decodes the response body as text into a JSONObject and passes it to the
 * success listener. Decoding and JSON failures go to the error listener instead.
 */
package com.selvoza.edu.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectGetRequest extends Request<JSONObject>
{	
	private Response.Listener<JSONObject> mListener;

    public JsonObjectGetRequest(String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener)
    {
        // The public constructor always uses GET. The protected one lets a subclass choose another
        // HTTP method.
        this(Method.GET, url, listener, errorListener);
    }

    protected JsonObjectGetRequest(int method, String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener)
    {
        super(method, url, errorListener);
        mListener = listener;
    }
 
    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) 
    {
        Response<JSONObject> result = null;
        try 
        {
            // The charset comes from the Content-Type header. Volley's HttpHeaderParser falls back
            // to ISO-8859-1 when the header names none.
            String jsonString = new String(response.data,
                  HttpHeaderParser.parseCharset(response.headers));
            // parseCacheHeaders turns the response headers into Volley's cache entry for this URL.
            result = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
        	// Both failures are wrapped in ParseError. Volley then calls the error listener, and
        	// deliverResponse is not called.
        	result = Response.error(new ParseError(e));
        } catch (JSONException je) {
        	result = Response.error(new ParseError(je));
        }
        return result;
    }
}
