package app.ids2

/** A page the debug dialog hosts: it gives the title the dialog's toolbar shows over it. */
interface LoginHost {
    fun getTitle(): String
}
