/*
 * Orders news items by publishDateMs in descending order, newest first.
 */
package com.renvolia.templateapp.core.news

class NewsFeedRepoGenerateFeatureSortedNewsItemsMapInlinedSortedByDescendingClosure2<T> : Comparator<T> {

    /**
     * Swapped arguments reverse the order: 100 and 200 sort as 200, 100.
     */
    override fun compare(o1: T, o2: T): Int = compareValues((o2 as NewsItem).publishDateMs,
        (o1 as NewsItem).publishDateMs)

}
