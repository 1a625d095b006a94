package sections

import app.home.sections.OptionButton

/** The action a list row asks for (share, more): the option buttons' kinds */
typealias ItemAction = OptionButton
