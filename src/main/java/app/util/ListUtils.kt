package app.util

/** List helpers the bindings use for a feed that has no items yet. */
object ListUtils {
    fun <T> empty(): List<T> = emptyList()

    fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()
}
