package adverts

interface AdCallback {
    fun execute()
}
