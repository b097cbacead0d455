/*
 * Sends a JSON request over HTTPS POST and returns the reply as a string. doPost first encrypts
 * the JSON text with AppUtility.encrypt and writes it as UTF-8. On HTTP 200 it reads the body with
 * inputSteamToString and passes it to AppUtility.decrypt. The class keeps no state between calls.
 */
package com.ralviBex.webService;

import android.util.Log;

import com.ralviBex.util.AppUtility;
import com.ralviBex.util.TLSSocketFactory;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class ServerCommunication {

	 private static final String ERROR = "Error";
	    private static final String REQUEST = "Request";
	    private static final String RESPONSE = "Response";

	    // Posts the encrypted JSON body and returns the decrypted response, or "" on failure.
	    public String doPost(JSONObject json, String urlString) {
	        // Stays empty unless a 200 response is read, so a non-200 status and any caught
	        // exception both leave the result as "".
	        String responce = "";
	        try {
	            URL url = new URL(urlString);
	            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
	            // A new TLSSocketFactory is built for each call, and its constructor is where the
	            // caught key-management and algorithm exceptions can arise.
	            urlConnection.setSSLSocketFactory(new TLSSocketFactory());
	            // 25000 ms is 25 seconds, used both for connecting and for each blocking read.
	            urlConnection.setReadTimeout(25000);
	            urlConnection.setConnectTimeout(25000);
	            urlConnection.setRequestMethod("POST");
	            urlConnection.setDoInput(true);
	            urlConnection.setDoOutput(true);
	            urlConnection.setRequestProperty("Content-Type", "application/json");

	            Log.v(REQUEST, "Request : sending");

	            String encrypted = AppUtility.encrypt(json.toString());
	            OutputStream os = urlConnection.getOutputStream();
	            try {
	                BufferedWriter writer = new BufferedWriter(
	                        new OutputStreamWriter(os, "UTF-8"));
	                writer.write(encrypted);
	                writer.flush();
	                // Closing the writer also closes os, and the outer finally still closes os if
	                // the write throws.
	                writer.close();
	            } finally {
	                os.close();
	            }

	            // The request body must be fully written and closed before this call, which
	            // completes the request and blocks until the status arrives or the read timeout
	            // expires.
	            int statusCode = urlConnection.getResponseCode();
	            if (statusCode == HttpsURLConnection.HTTP_OK) {
	                responce = AppUtility.decrypt(inputSteamToString(urlConnection.getInputStream()));
	                Log.v(RESPONSE, "Response : received");
	            } else {
	                Log.v(ERROR, "Response Error : " + statusCode);
	            }
	        } catch (IOException | KeyManagementException | NoSuchAlgorithmException e) {
	            e.printStackTrace();
	        }
	        return responce;
	    }

	    // Returns null when the stream is empty.
	    private String inputSteamToString(InputStream inputStream) throws IOException {
	        StringBuilder stringBuilder = new StringBuilder();
	        // Each read fills up to 4028 bytes of this buffer, and only the first read bytes are
	        // appended.
	        byte[] temp = new byte[4028];
	        String text = null;
	        int read;
	        while ((read = inputStream.read(temp)) != -1) {
	            // The bytes are decoded with the platform default charset, not the UTF-8 used when
	            // writing.
	            stringBuilder.append(new String(temp, 0, read));
	            // Assigned after every chunk, so text remains null only when the first read
	            // already returns -1.
	            text = stringBuilder.toString();
	        }
	        return text;
	    }
}
