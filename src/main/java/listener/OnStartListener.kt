package listener

/** Told when the user starts pressing a record button. */
fun interface OnStartListener {
    fun onStart()
}
