package app.controller

/**
 * Reads the lists the startup feed writes as one string, e.g. an advert's custom parameter value "rock, pop".
 */
object StringLists {

    /** The comma separated values of [value], trimmed, without empty ones. */
    fun splitValues(value: String): List<String> =
        value.split(",").map { it.trim() }.filter { it.isNotEmpty() }
}
