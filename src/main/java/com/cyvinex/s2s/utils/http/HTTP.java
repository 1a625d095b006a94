/*
 * Performs blocking HTTP requests with HttpURLConnection: a GET that returns the body, a HEAD that
 * returns the server's Date header as a calendar, and a POST with a form or JSON body. Each call
 * opens its own connection, asks the server to close it, and disconnects in finally, so no
 * connection is shared between calls. Unexpected status codes become IOExceptions: GET requires
 * 200 and POST requires 204. The dateProvider supplies the fallback date when the Date header is
 * missing or cannot be parsed.
 */
package com.cyvinex.s2s.utils.http;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import util.Supplier;

public class HTTP {
    /**
     * Package-visible so the fallback time used by getResponseCalendar can be replaced.
     */
    static Supplier<Date> dateProvider = Date::new;

    private HTTP() {}

    /**
     * @param requestUrl url to request
     * @param sui value sent as "sui" cookie, omitted when null
     * @return returns the response body
     * @throws IOException if the request fails or the response code is not 200:ok
     */
    public static String get(URL requestUrl, String sui) throws IOException {
        // openConnection does not connect yet, so the request properties below must be set before
        // getResponseCode sends the request.
        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
        try {

            connection.setRequestProperty("Connection", "close");
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            // Besides this connection, this also turns off caching by default for URLConnections
            // opened later.
            connection.setDefaultUseCaches(false);
            if(sui != null){
                // The value is sent as given, with no encoding applied here.
                connection.setRequestProperty("Cookie", "sui=" + sui);
            }

            // Any status other than 200 throws, so callers never receive the body of an error
            // response.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Response code " + connection.getResponseCode() + " is not 200");
            }

            return getResponseAsString(connection);
        } finally {
            connection.disconnect();
        }
    }

    private static String getResponseAsString(HttpURLConnection connection) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();

        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                connection.getInputStream()))) {
            String inputLine = "";
            // readLine drops line terminators and they are not added back, so a body of "a\nb" is
            // returned as "ab".
            while ((inputLine = in.readLine()) != null) {
                stringBuilder.append(inputLine);
            }
        }

        return stringBuilder.toString();
    }

    private static Calendar getResponseCalendar(HttpURLConnection connection) {
        String responseDate = connection.getHeaderField("Date");

        // Matches header dates such as "Sun, 06 Nov 1994 08:49:37 GMT". Locale.US keeps the day
        // and month names in English whatever the device locale.
        SimpleDateFormat restDateFormat = new SimpleDateFormat("EEE',' dd MMM yyyy HH':'mm':'ss Z", Locale.US);
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        Calendar requestCalendar = Calendar.getInstance(timeZone, Locale.US);

        try {
            // getHeaderField gives null when the header is missing, and parse(null) throws
            // NullPointerException, which is why that exception is caught too.
            requestCalendar.setTime(restDateFormat.parse(responseDate));
        } catch (ParseException | NullPointerException e) {
            // Fall back to the date from the date provider
            requestCalendar.setTime(dateProvider.get());
        }

        return requestCalendar;
    }

    /**
     * @param requestUrl url to request
     * @return returns the response Date header, or the current date if it is missing or cannot be parsed
     * @throws IOException
     */
    public static Calendar head(URL requestUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
        try {

            // No body is expected, and reading the header inside getResponseCalendar is what sends
            // the request.
            connection.setRequestMethod("HEAD");
            connection.setRequestProperty("Connection", "close");
            connection.setDoOutput(false);

            return getResponseCalendar(connection);
        } finally {
            connection.disconnect();
        }
    }

    private static void sendPost(URL requestUrl, String body, String contentType) throws IOException {

        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();

        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("Content-Type", contentType);
            // Required before getOutputStream, otherwise no body can be written.
            connection.setDoOutput(true);

            // Closing the writer finishes the body before getResponseCode reads the reply.
            try (BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(
                            connection.getOutputStream(), "UTF-8"))) {
                writer.write(body);
            }

            // Only 204 No Content counts as success; even a 200 reply throws.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_NO_CONTENT) {
                throw new IOException("Response code " + connection.getResponseCode() + " is not 204");
            }

        } finally {
            connection.disconnect();
        }

    }

    public static void post(URL requestUrl, String body) throws IOException {
        // Form encoding; the body is expected to be URL-encoded already.
        sendPost(requestUrl, body,"application/x-www-form-urlencoded");
    }

    public static void postJSON(URL requestUrl, String body) throws IOException {
        // Same POST path as post, but the body is sent with a JSON content type.
        sendPost(requestUrl, body,"application/json; utf-8");
    }
}
