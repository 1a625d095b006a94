package app.videoplayer

import app.playback.PlayerControls

interface PlaybackController : PlayerControls
