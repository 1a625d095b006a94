/*
 * HiltCategoriesActivity casts its generated component to this to inject the activity.
 */
package com.renvolia.templateapp.view.activity.categories;

public interface CategoriesActivityInjector {
      void injectActivity( CategoriesActivity categoriesActivity);
}
