package ids

/** An id made from a value (a time), read back by [value]. */
class UniqueIds private constructor(private val id: Long) {

    fun value(): Long = id

    companion object {
        fun of(id: Long) = UniqueIds(id)
    }
}
