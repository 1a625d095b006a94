package com.renvolia.templateapp.core.tracks

import serialization.Label

enum class TrackStatus {
    @Label("playing") PLAYING,
    @Label("history") HISTORY
}
