package actionsheet

/**
 * One row of the action sheet: its icon, its label, the kind of action (each screen has its own set of
 * kinds) and what runs when the row is chosen.
 */
class Action(icon: Int, title: String, id: Kind? = null, action: (() -> Unit)? = null) {

    /** Kind of an action, implemented by each screen's own enum of actions */
    interface Kind

    val iconRes: Int = icon

    val label: String = title

    val kind: Kind? = id

    val callback: (() -> Unit)? = action
}
