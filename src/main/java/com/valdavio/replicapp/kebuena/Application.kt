package com.valdavio.replicapp.kebuena

import app.core2.Core
import app.ids.AppBootstrap
import app.inject.HiltApplicationBase
import app.resource.BundledResourceManager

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
    }
}
