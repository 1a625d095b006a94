package areaselect

/** The area selection page (the areas list), as the analytics page map names it. */
typealias AreaSelectFragment = app.hilt.base.AreasFragment
