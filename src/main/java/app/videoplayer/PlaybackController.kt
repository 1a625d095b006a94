package app.videoplayer

import mediaplayer.PlayerControls

interface PlaybackController : PlayerControls
