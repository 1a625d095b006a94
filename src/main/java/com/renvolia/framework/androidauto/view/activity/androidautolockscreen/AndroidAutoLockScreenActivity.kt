package com.renvolia.framework.androidauto.view.activity.androidautolockscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding2.AndroidAutoLockScreenBinding
import app.R

/**
 * Covers the phone's screens while the app plays in the car; the Android Auto manager finishes it when the
 * car disconnects.
 */
open class AndroidAutoLockScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<AndroidAutoLockScreenBinding>(this, R.layout.activity_android_auto_lock_screen)
    }
}
