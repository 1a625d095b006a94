package listener

/** Told when the user lets go of a record button. */
fun interface OnStopListener {
    fun onStop()
}
