package com.valdavio.replicapp.kebuena

import alarm.AlarmReceiverConfig
import alarm.AlarmScheduler
import app.core2.Core
import app.ids.AppBootstrap
import app.inject.HiltApplicationBase
import app.resource.BundledResourceManager
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.receiver.AlarmReceiver
import consent.commandersact.CommandersActConsentProvider

/**
 * # Application
 *
 * The app's Application (named in the manifest). [HiltApplicationBase] builds the application component and
 * injects the app's components here; they are then handed to [AppBootstrap] for the startup chain.
 */
class Application : HiltApplicationBase() {

    /** Injected by the application component. */
    lateinit var appComponents: AppBootstrap.AppComponents

    override fun onCreate() {
        super.onCreate()
        AppBootstrap.state = appComponents
        BundledResourceManager.init(this)
        Core.attachContext(this)
        CommandersActConsentProvider.attachContext(this)
        consent3.ConsentManager.setContext(this)
        // alarms set in the alarm settings ring through the app's receiver
        AlarmScheduler.setConfig(AlarmReceiverConfig(AlarmReceiver::class.java, AppLifecycleManager))
    }
}
