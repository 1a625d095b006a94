package app.ids

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * # AppBootstrap
 *
 * Holds the app's components that the startup chain, services and screens work with. The Application sets them
 * once it has been created and injected.
 */
object AppBootstrap {

    /** The app's components, once the Application has set them. */
    @get:JvmName("currentState")
    var state: AppComponents? = null

    fun getState(): AppComponents? = state

    fun getContext(): Application? = state?.context

    /**
     * The app-wide components: the application and its settings.
     *
     * @property context The application
     */
    class AppComponents(val context: Application) {

        /** The app's settings (the default preferences of the package). */
        val preferences: SharedPreferences =
            context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

        val appPackageName: String get() = context.packageName

        /** Set when startup has finished: station, feeds and adverts are ready. */
        var isReady: Boolean = false
    }
}
