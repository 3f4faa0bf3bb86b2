/*
 * An AsyncTask that sends a GET request to the first URL parameter on a background thread and
 * returns the response body as one string. It returns null for an empty URL or for any failure.
 * The finally block closes the reader and disconnects on every path.
 */
package app.ad.flow;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlFetchTask extends AsyncTask<String, Void, String> {
    public static final String TAG = "NetworkRequestTask";

    @Override
    public String doInBackground(String... params) {
        String urlString = params[0];
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }
        String responseString = null;
        HttpURLConnection urlConnection = null;
        BufferedReader bufferedReader = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            // No charset is given, so the platform default is used to decode the body.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            responseString = stringBuilder.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    // On success the reader was already closed inside the try, and closing it a
                    // second time has no effect.
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return responseString;
    }

}
