/*
 * Abstracts getting an installation id and an installation token, both returned as pending tasks.
 */
package app.installations;

import com.google.firebase.installations.InstallationTokenResult;

import taskapi.PendingTask;

public interface InstallationIdSource {
    PendingTask<String> getId();

    PendingTask<InstallationTokenResult> fetchToken(boolean refresh);
}
