package com.renvolia.templateapp.core.schedule

/** A programme listed in the schedule feed beside its episodes; the app reads the episodes only */
class Program {
    var id: String? = null
    var title: String? = null
}
