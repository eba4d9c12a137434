package com.selvoza.edu.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

/**
 * Volley POST request that sends the map as form fields; the response body is parsed into a
 * JSONObject by JsonObjectGetRequest.
 */
public class JsonObjectPostRequest extends JsonObjectGetRequest
{
	private Map<String, String> mMap;

    public JsonObjectPostRequest(String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener, Map<String, String> map)
    {
        super(Method.POST, url, listener, errorListener);
        mMap = map;
    }

    /**
     * Volley encodes this map as form fields of the POST body. A null or empty map sends no body.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mMap;
    }
}
