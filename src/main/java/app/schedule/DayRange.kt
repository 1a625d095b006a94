/*
 * Selects how many days DayPagerAdapter shows and where they start.
 */
package app.schedule

enum class DayRange {
    SEVEN_DAY,
    FOURTEEN_DAY
}
