package strings

/** Whether this string names the same thing as [other]: equal, ignoring letter case. */
fun String.isSameAs(other: String?): Boolean = equals(other, ignoreCase = true)
