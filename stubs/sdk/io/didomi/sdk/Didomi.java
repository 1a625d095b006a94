// Stands in for io.didomi.sdk.Didomi (the Didomi SDK is not served): no Didomi servers here, so it is ready once initialised and its notice closes at once, leaving no consent string.
package io.didomi.sdk;

import android.app.Application;
import androidx.fragment.app.FragmentActivity;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Didomi {
    private static final Didomi INSTANCE = new Didomi();

    private final List<EventListener> listeners = new ArrayList<>();
    private final List<DidomiCallable> readyCallbacks = new ArrayList<>();
    private boolean ready = false;
    private boolean consentCollected = false;
    private String userId;

    public static Didomi getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application, DidomiInitializeParameters parameters) {
        userId = UUID.randomUUID().toString();
        ready = true;
        for (DidomiCallable callable : new ArrayList<>(readyCallbacks)) {
            call(callable);
        }
        readyCallbacks.clear();
    }

    public void onReady(DidomiCallable callable) {
        if (ready) call(callable);
        else readyCallbacks.add(callable);
    }

    public void onError(DidomiCallable callable) {
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public boolean shouldConsentBeCollected() throws DidomiNotReadyException {
        checkReady();
        return !consentCollected;
    }

    public void setupUI(FragmentActivity activity) throws DidomiNotReadyException {
        checkReady();
        hideNotice();
    }

    public void showPreferences(FragmentActivity activity) throws DidomiNotReadyException {
        checkReady();
        hideNotice();
    }

    public UserStatus getUserStatus() throws DidomiNotReadyException {
        checkReady();
        return new UserStatus("");
    }

    public String getUserId() {
        return userId;
    }

    private void hideNotice() {
        consentCollected = true;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.hideNotice(new HideNoticeEvent());
        }
    }

    private void checkReady() throws DidomiNotReadyException {
        if (!ready) throw new DidomiNotReadyException();
    }

    private static void call(DidomiCallable callable) {
        try {
            callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public interface DidomiCallable {
        void call() throws Exception;
    }

    public static class UserStatus {
        private final String consentString;

        UserStatus(String consentString) {
            this.consentString = consentString;
        }

        public String getConsentString() {
            return consentString;
        }
    }
}
