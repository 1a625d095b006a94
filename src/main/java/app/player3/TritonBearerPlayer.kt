package app.player3

import app.media.ResolvedMedia

/** The Triton provider's route for resolved (downloaded or local) media, played through ExoPlayer. */
class TritonBearerPlayer(settings: TritonPlayerSettings) : TritonAudioPlayer<ResolvedMedia>(settings)
