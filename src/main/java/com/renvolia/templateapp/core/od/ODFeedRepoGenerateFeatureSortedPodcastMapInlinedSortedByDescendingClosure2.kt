/*
 * Orders ODItem values newest first by comparing publishDateMs with the arguments swapped; any
 * other type fails the cast.
 */
package com.renvolia.templateapp.core.od

import java.util.Comparator

class ODFeedRepoGenerateFeatureSortedPodcastMapInlinedSortedByDescendingClosure2<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as ODItem).publishDateMs, (o1 as ODItem).publishDateMs)
    }
}
