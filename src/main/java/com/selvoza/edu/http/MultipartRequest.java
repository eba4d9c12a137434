/*
 * Builds a multipart/form-data body in memory from a MultipartRequestParams. Every text part comes
 * first and every file part after it. Each part opens with a boundary line, and the body ends with
 * the boundary followed by two dashes. The parent's form map is passed as null because getBody is
 * overridden here and does not read getParams.
 */
package com.selvoza.edu.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

/**
 * Volley POST request whose body carries the text and file parts of MultipartRequestParams as
 * multipart/form-data; the response body is parsed as in JsonObjectPostRequest.
 */
public class MultipartRequest extends JsonObjectPostRequest
{
	/**
	 * The same constant goes into the Content-Type header and every delimiter, so both must stay
	 * in sync; under multipart rules it must not occur inside any part's content.
	 */
	private static final String BOUNDARY = "----SelvozaEduBoundary7MA4YWxkTrZu0gW";
	private MultipartRequestParams mParams;

    public MultipartRequest(String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener, MultipartRequestParams params)
    {
        super(url, listener, errorListener, null);
        mParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : mParams.urlParams.entrySet()) {
                // Example: the text pair id=7 becomes a boundary line, CRLF, the
                // Content-Disposition line naming id, a blank line, then 7 and CRLF.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                        + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : mParams.fileParams.entrySet()) {
                File file = entry.getValue();
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                        + entry.getKey() + "\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // Each file is copied into the output buffer in 4 KB chunks, so the whole upload
                // is held in memory before sending.
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                // The CRLF ends the file data before the next delimiter.
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so an unreadable file is reported wrapped
            // in one.
            throw new AuthFailureError("multipart body", e);
        }
        return out.toByteArray();
    }
}
