package com.renvolia.templateapp.autmotiveservicelib.view.activity.androidautolockscreen

/** The app's lock screen shown while it plays in the car. */
class TAAndroidAutoLockScreenActivity : AndroidAutoLockScreenHiltActivity()
