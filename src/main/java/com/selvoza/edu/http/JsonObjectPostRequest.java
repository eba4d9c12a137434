package com.selvoza.edu.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley POST request that sends the map as form fields; the response body is parsed into a
 * JSONObject as in JsonObjectGetRequest.
 */
public class JsonObjectPostRequest extends Request<JSONObject>
{
	private Response.Listener<JSONObject> mListener;
	private Map<String, String> mMap;

    public JsonObjectPostRequest(String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener, Map<String, String> map)
    {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mMap = map;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mMap;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
    {
        try
        {
            String jsonString = new String(response.data,
                  HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
        	return Response.error(new ParseError(e));
        } catch (JSONException je) {
        	return Response.error(new ParseError(je));
        }
    }
}
