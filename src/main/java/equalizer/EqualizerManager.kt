package equalizer

/**
 * An equalizer the player may hand its audio session to, tuned by [T] (its preset type).
 */
interface EqualizerManager<T>
