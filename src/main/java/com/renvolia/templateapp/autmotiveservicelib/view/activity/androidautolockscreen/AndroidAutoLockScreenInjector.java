/*
 * Interface the lock-screen activity casts its component to, for injection.
 */
package com.renvolia.templateapp.autmotiveservicelib.view.activity.androidautolockscreen;

public interface AndroidAutoLockScreenInjector {
    void injectActivity(TAAndroidAutoLockScreenActivity activity);
}
