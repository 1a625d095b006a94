package app.media

interface MediaButton {
    fun getAction(): String
    fun getIcon(): Int
    fun getName(): String
}
