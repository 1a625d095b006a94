// Stands in for io.didomi.sdk.Didomi (the Didomi SDK is not served): no Didomi servers here, so it is ready once initialised; its notice and preferences are a dialog the user agrees or disagrees in, the choice is kept in the app's preferences, and closing the notice is told to the event listeners. No consent string (no TCF encoding here).
package io.didomi.sdk;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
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
    private SharedPreferences preferences;
    private String userId;

    public static Didomi getInstance() {
        return INSTANCE;
    }

    /**
     * The parameters, the API key among them, are ignored here, whereas the real SDK uses them to
     * fetch its configuration before it becomes ready.
     */
    public void initialize(Application application, DidomiInitializeParameters parameters) {
        preferences = application.getSharedPreferences("didomi", Context.MODE_PRIVATE);
        userId = preferences.getString("user_id", UUID.randomUUID().toString());
        preferences.edit().putString("user_id", userId).apply();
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

    /**
     * The callback is dropped in this stub and never called, whereas the real SDK calls it when
     * initialisation fails.
     */
    public void onError(DidomiCallable callable) {
    }

    public void addEventListener(EventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public boolean shouldConsentBeCollected() throws DidomiNotReadyException {
        checkReady();
        return !preferences.contains("consent");
    }

    public void setupUI(FragmentActivity activity) throws DidomiNotReadyException {
        checkReady();
        if (shouldConsentBeCollected()) {
            ask(activity, "We and our partners use cookies and your data for audience measurement and personalised ads.", "Agree & close", "Disagree", true);
        }
    }

    public void showPreferences(FragmentActivity activity) throws DidomiNotReadyException {
        checkReady();
        ask(activity, "Your consent to the use of your data for audience measurement and personalised ads.", "Agree to all", "Disagree to all", false);
    }

    public UserStatus getUserStatus() throws DidomiNotReadyException {
        checkReady();
        return new UserStatus("");
    }

    public String getUserId() {
        return userId;
    }

    /** Shows the notice (or the preferences): the user's answer is kept, and a closed notice is told to the listeners */
    private void ask(FragmentActivity activity, String message, String agree, String disagree, boolean notice) {
        new AlertDialog.Builder(activity)
                .setTitle(notice ? "Your privacy" : "Privacy preferences")
                .setMessage(message)
                .setPositiveButton(agree, (dialog, which) -> answer(true, notice))
                .setNegativeButton(disagree, (dialog, which) -> answer(false, notice))
                .setCancelable(false)
                .show();
    }

    private void answer(boolean consent, boolean notice) {
        preferences.edit().putBoolean("consent", consent).apply();
        if (!notice) return;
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
