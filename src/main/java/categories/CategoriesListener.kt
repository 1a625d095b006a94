package categories

/**
 * The host of the push categories page: told when the user has finished choosing categories.
 */
interface CategoriesListener {
    fun onOpenNextScreen()
}
