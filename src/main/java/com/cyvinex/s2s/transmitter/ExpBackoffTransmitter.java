/*
 * Sends tracking requests by POST and retries failed ones one at a time with exponential backoff.
 * Each request is posted at once, and its result comes back through onCompletion. A request whose
 * first attempt fails joins a singly linked chain whose tail is lastNode, and only the head of
 * that chain is put on the scheduler. The head waits 0.5s before its first retry, then twice as
 * long after each further failure, up to 32s. When the head succeeds, it posts the next node
 * itself. The lock guards lastNode, currentDelay and the nextNode links, because callbacks and
 * scheduled retries can run on different threads.
 */
package com.cyvinex.s2s.transmitter;

import com.cyvinex.s2s.builder.request.IRequest;
import com.cyvinex.s2s.utils.HTTPClient;
import com.cyvinex.s2s.utils.IHttpClientCallback;
import com.cyvinex.s2s.utils.Logger;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExpBackoffTransmitter implements ITransmitter {
    private static final int BASE_DELAY = 500;  // 0.5s
    private static final int MAX_DELAY = 32000; // 32s

    private final Object lock = new Object();

    /**
     * With one thread, scheduled retries run one after another. The service can be replaced
     * through setExecutorService.
     */
    private ScheduledExecutorService executorService = new ScheduledThreadPoolExecutor(1);
    private HTTPClient.Instantiable httpClient = new HTTPClient.Instantiable();

    private final String trackingUrl;

    /**
     * Tail of the chain of requests waiting to be retried, or null when none is waiting.
     */
    RequestNode lastNode;
    /**
     * Last backoff delay in milliseconds; 0 makes the next retry start at BASE_DELAY.
     */
    private long currentDelay;

    public ExpBackoffTransmitter(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    @Override
    public void sendRequest(IRequest request) {
        RequestNode node = new RequestNode();
        node.request = request;

        // The first attempt starts on the caller's thread.
        node.run();
    }

    private class RequestNode implements Runnable, IHttpClientCallback {
        IRequest request;
        int numberOfAttempts;

        RequestNode nextNode;

        @Override
        public void run() {
            httpClient.post(trackingUrl, request.getAsUrlString(), this);
        }

        @Override
        public void onCompletion(boolean success) {
            // Counting before branching makes a count of 1 mean "first attempt" in both onFailure
            // and onSuccess.
            numberOfAttempts++;

            if (success) {
                onSuccess();
            }else {
                onFailure();
            }
        }

        void onFailure() {
            long delay = -1L;
            // Only a first failure joins the chain; a failing retry is already its head.
            boolean queued = numberOfAttempts <= 1;

            synchronized (lock) {
                if (queued) {
                    // Another request is already retrying, so this one waits behind it
                    // unscheduled, and delay stays -1.
                    if (lastNode != null) {
                        lastNode.nextNode = this;
                    }else {
                        currentDelay = 0L;
                        delay = 0L;
                    }

                    lastNode = this;
                } else {
                    delay = 0L;
                }

                if (delay >= 0L) {
                    // Example: successive failures of the head give 500, 1000, 2000, 4000, 8000,
                    // 16000, 32000, then 32000 again.
                    currentDelay = (currentDelay <= 0L) ? BASE_DELAY : Math.min(MAX_DELAY, currentDelay * 2);
                    delay = currentDelay;
                }
            }

            if (delay >= 0L) {
                schedule(this, delay);
            }

            if (queued)
                Logger.logD("failed to send request: " + request.getAsUrlString());
        }

        void onSuccess() {
            if (numberOfAttempts <= 1) {
                Logger.logD("sent request: " + request.getAsUrlString());
                return;
            }

            RequestNode nextNode = null;

            synchronized (lock) {
                nextNode = this.nextNode;

                // The chain is now empty, so the next first failure resets currentDelay. Until
                // then, chained nodes continue the doubling from its current value.
                if (nextNode == null) {
                    lastNode = null;
                }
            }

            try {
                Logger.logD("resent request: " + request.getAsUrlString());

                if (nextNode != null) {
                    // The next node already counts one attempt, so its own completion goes through
                    // the retry path and continues down the chain.
                    nextNode.run();
                    nextNode = null;
                }
            } finally {
                // Still non-null only if run threw; the node is then scheduled after BASE_DELAY so
                // the chain keeps moving.
                if (nextNode != null) {
                    schedule(nextNode, BASE_DELAY);
                }
            }
        }

        void schedule(RequestNode node, long delay) {
            executorService.schedule(node, delay, TimeUnit.MILLISECONDS);
        }
    }

    void setExecutorService(ScheduledExecutorService executorService) {
        this.executorService = executorService;
    }

    void setHttpClient(HTTPClient.Instantiable httpClient) {
        this.httpClient = httpClient;
    }
}
