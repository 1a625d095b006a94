package sections

/** What a hero slide's buttons ask the home screen for: its options menu, or more about what it shows. */
enum class SectionAction {
    /**
     * MORE asks for the slide's options menu, MORE_INFO for more about what it shows.
     */
    MORE,
    MORE_INFO
}
