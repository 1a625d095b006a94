package com.cyvinex.s2s.utils;

import android.net.Uri;

import com.cyvinex.s2s.utils.http.HTTP;

import java.net.URL;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * API to perform http requests on SDK
 * */
public class HTTPClient {
    private HTTPClient() throws IllegalStateException {
        throw new IllegalStateException("Utility class");
    }

    // Create a single threaded executor
    private static final ExecutorService executor =  Executors.newSingleThreadExecutor();

    /**
     * Service to return the HTTP header date of the supplied url
     *
     * @param callback callback interface to deliver back the result of the http request. Null is returned in case of a failure
     */
    public static void head(final String url, final IHttpClientFullCallback<Calendar> callback) {
        // All requests run on the one shared executor thread, so they run strictly in order and
        // callbacks are invoked on that thread. A malformed url fails on the caller's thread
        // before anything is queued.
        try {
            final URL u = new URL(url);

            // Execute Asynchronously
            executor.execute(() -> {

                Calendar requestResult = null;
                try {
                    // Any failure inside HTTP.head yields a null result rather than an exception.
                    requestResult = HTTP.head(u);
                } catch (Exception e) {
                    Logger.logDException(e);
                }
                    callback.onCompletion(requestResult);
            });

        }catch (Exception e) {
            callback.onCompletion((null));
        }
    }

    /** Service to send POST request to supplied url with body
     *
     * @param url url to send the request to
     * @param body request body
     * @param jsonEncoded indicates whether the body is json encoded or not
     * @param callback callback interface to deliver back the result of the http request. True is returned in case of a successful send otherwise false
     */
    public static void sendPost(final String url, final String body, final boolean jsonEncoded, final IHttpClientCallback callback) {
        try {
            final URL u = new URL(url);

            // Execute Asynchronously
            executor.execute(() -> {

                // Any non-204 response or I/O error reaches the callback as false.
                try {
                    if(jsonEncoded){
                        HTTP.postJSON(u,body);
                    }else{
                        HTTP.post(u,body);
                    }

                    callback.onCompletion(true);

                } catch (Exception e) {
                    Logger.logDException(e);
                    callback.onCompletion(false);
                }

            });

        } catch (Exception e) {
            // Only a malformed url gets here, so the callback then runs synchronously on the
            // caller's thread.
            Logger.logDException(e);
            callback.onCompletion(false);
        }
    }


    /**
     * Service to GET a url and return the response as string
     *
     * @param url url to request
     * @param sui value sent as "sui" cookie with the GET request
     * @param callback callback interface to deliver back the result of the http request. Null is returned in case of a failure
     */
    public static void get(final String url, final String sui, final IHttpClientFullCallback<String> callback) {
        get(url, 3, sui, callback);
    }

    /**
     * Service to GET a url and return the response as string
     *
     * @param url url to request
     * @param callback callback interface to deliver back the result of the http request. Null is returned in case of a failure
     */
    public static void get(final String url, final IHttpClientFullCallback<String> callback) {
        get(url, 3, callback);
    }

    /**
     * Service to GET a url and return the response as string
     *
     * @param url url to request
     * @param callback callback interface to deliver back the result of the http request. Null is returned in case of a failure
     */
    public static void get(final String url, final Integer retry, final IHttpClientFullCallback<String> callback) {
        get(url, retry, null, callback);
    }

    /**
     * Service to GET a url and return the response as string
     *
     * @param url url to request
     * @param retry number of times to retry on failure
     * @param sui value sent as "sui" cookie with the GET request
     * @param callback callback interface to deliver back the result of the http request. Null is returned in case of a failure
     */
    public static void get(final String url, final Integer retry, final String sui, final IHttpClientFullCallback<String> callback) {

        // An empty sui is treated like null, so no cookie is sent.
        String encodedSui = null;
        if(sui != null && !sui.isEmpty()){
            encodedSui = Uri.encode(sui, "UTF-8");
        }

        try {
            final URL u = new URL(url);
            final String finalEncodedSui = encodedSui;
            executor.execute(() -> {
                try {
                    String requestResult = HTTP.get(u,finalEncodedSui);
                    callback.onCompletion(requestResult);
                } catch (Exception e) {
                    Logger.logDException(e);
                    // retry counts total attempts. The default 3 gives up to three tries 20 s
                    // apart, each wait on a new Timer thread, so the executor stays free for other
                    // requests.
                    if(retry > 1){
                        //retry
                        Timer timer = new Timer();
                        // The raw sui is passed on, so each attempt encodes it once rather than
                        // encoding it again.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                get(url, retry-1, sui, callback);
                            }
                        }, 20000);
                    }else{
                        callback.onCompletion((null));
                    }
                }
            });
        } catch (Exception e) {
            Logger.logDException(e);
            callback.onCompletion((null));
        }
    }

    /**
     * Instance wrapper over the static post, so that ExpBackoffTransmitter.setHttpClient can
     * substitute another client.
     */
    public static class Instantiable {
        public void post(String url, String body, IHttpClientCallback callback) {
            HTTPClient.post(url, body, callback);
        }
    }

    /** Service to send POST request to supplied url with body
     *
     * @param url url to send the request to
     * @param body request body
     * @param callback callback interface to deliver back the result of the http request. True is returned in case of a successful send otherwise false
     */
    public static void post(final String url, final String body, final IHttpClientCallback callback) {
        // Sent with Content-Type application/x-www-form-urlencoded.
        sendPost(url, body, false, callback);
    }

    /** Service to send POST request to supplied url with JSON body
     *
     * @param url url to send the request to
     * @param body JSON request body
     * @param callback callback interface to deliver back the result of the http request. True is returned in case of a successful send otherwise false
     */
    public static void postJSON(final String url, final String body, final IHttpClientCallback callback) {
        sendPost(url, body, true, callback);
    }

}
