/*
 * Returns true only when ContextCompat reports the named permission as granted for the given
 * context; any other result gives false.
 */
package com.zentatix.lib.core;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class TCPermissions {
    public static boolean checkForPermission(final Context context, final String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
