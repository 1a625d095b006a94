package unnamed

/**
 * Replace every run of non-word characters in the given [String] with an underscore
 */
fun String?.sanitize() = this?.replace("\\W+".toRegex(), "_")
