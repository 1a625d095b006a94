/*
 * Binds an AreasActivityVM to the areas screen's toolbar, setting its margin, colours, title,
 * back-button description and navigation. It observes no fields. Flag 0x1 is set by setViewModel
 * and flag 0x2 by invalidateAll, and executeBindings runs its whole body whenever either is set.
 * Bits 0x4 and 0x8 are set inside executeBindings to pick which margin dimension resource to read.
 * The choice depends on the model's from-startup value, which also hides the navigation when true.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.activity.areas.AreasActivityVM;
import app.ids.BR;
import app.ids.Dimens;
import app.ids.ViewIds;
import app.ui.bindings.TabBindingAdapter;
import app.ui.bindings.ToolbarBindingAdapters;

@SuppressWarnings("all")
public class AreasActivityBinding2 extends AreasActivityBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	@Nullable
	private static final SparseIntArray VIEWS_WITH_IDS;
	static {
		// appBar and contentContainer are found by their view ids into slots 2 and 3. Slots 0 (the
		// root LinearLayout) and 1 (the toolbar) come from the layout's other mapping.
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(ViewIds.appBar, 2);
		VIEWS_WITH_IDS.put(ViewIds.contentContainer, 3);
	}
	// views
	@NonNull
	private final LinearLayout contentLayout;

	public AreasActivityBinding2(@Nullable final DataBindingComponent bindingComponent,
			@NonNull final View root) {
		// Four slots match the indexes 0 to 3 that the private constructor casts.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
	}
	private AreasActivityBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// A count of 0 means nothing is observed, which is why onFieldChange always returns false.
		super(bindingComponent, root, 0
			, (AppBarLayout) bindings[2]
			, (FrameLayout) bindings[3]
			, (AIMToolbar) bindings[1]
			);
		this.contentLayout = (LinearLayout) bindings[0];
		// appBar and contentContainer keep their tags, since they were looked up by id rather than
		// cleared here.
		this.contentLayout.setTag(null);
		this.toolbar.setTag(null);

		setRootTag(root);
		invalidateAll();
	}

	// bit flags of the bindings that still have to be refreshed; all set at first
	private long dirtyFlags = -1;
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Flag 0x2 lies within the 0x3 mask, so a full invalidation recomputes everything,
			// just as setting a model does.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object variable,
			final int bindingComponentLayoutId) {
		return false;
	}

	@Override
	public void setViewModel(@Nullable final AreasActivityVM viewModel) {
		this.mViewModel = viewModel;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final AreasActivityVM viewModel = this.mViewModel;
		// If the model is null this stays false. The toolbar then gets the regular toolbar margin
		// and visible navigation, while colours, title and description are passed as null.
		boolean javaLangBooleanViewModelFromStartup = false;
		String viewModelStringsAccessBackButton = null;
		String viewModelStyleColorsPrimaryBackgroundColor = null;
		String viewModelStyleColorsMenuTextColor = null;
		String viewModelAreaConfigTitle = null;
		TabBindingAdapter viewModelNavigationListener = null;
		boolean androidxToolbarVisibilityToVisibility = false;

		if ((dirtyFlags & 0x3L) != 0) {
			Startup.AreaConfig viewModelAreaConfig = null;
			Languages.Language.Strings viewModelStrings = null;
			Styles.Style viewModelStyle = null;
			if (viewModel != null) {
				viewModelStrings = viewModel.getStrings();
				viewModelStyle = viewModel.getStyle();
				viewModelNavigationListener = viewModel.getNavigationListener();
				javaLangBooleanViewModelFromStartup = viewModel.getFromStartup();
				viewModelAreaConfig = viewModel.getAreaConfig();
			}
			// This is always true here because the enclosing block has the same test. The flag set
			// now is what the margin expression below checks.
			if ((dirtyFlags & 0x3L) != 0) {
				// pick which margin dimension has to be read below
				if (javaLangBooleanViewModelFromStartup) {
					dirtyFlags |= 0x8L;
				} else {
					dirtyFlags |= 0x4L;
				}
			}
			viewModelStringsAccessBackButton = (viewModelStrings != null) ? viewModelStrings.getAccess_back_button() : null;
			if (viewModelStyle != null) {
				viewModelStyleColorsPrimaryBackgroundColor = viewModelStyle.getPrimaryBackgroundColor();
				viewModelStyleColorsMenuTextColor = viewModelStyle.getMenuTextColor();
			}
			// Navigation is shown only when the screen was not opened from startup.
			androidxToolbarVisibilityToVisibility = !javaLangBooleanViewModelFromStartup;
			viewModelAreaConfigTitle = (viewModelAreaConfig != null) ? viewModelAreaConfig.getTitle() : null;
		}

		// When from-startup is true, bit 0x8 has just been set, so the toolbarMarginFromStartup
		// dimension is read. Otherwise bit 0x4 selects toolbarMargin. When neither 0x1 nor 0x2 was
		// dirty the value is 0f, but it is then never applied because the block below is skipped.
		final float layoutMarginDimension = ((dirtyFlags & 0x3L) != 0) ? (javaLangBooleanViewModelFromStartup) ? ((dirtyFlags & 0x8L) != 0) ? getRoot().getContext().getResources().getDimension(Dimens.toolbarMarginFromStartup) : 0f : ((dirtyFlags & 0x4L) != 0) ? getRoot().getContext().getResources().getDimension(Dimens.toolbarMargin) : 0f : 0f;

		if ((dirtyFlags & 0x3L) != 0) {
			ToolbarBindingAdapters.setLayoutMargin(this.toolbar, layoutMarginDimension);
			ColorBindingAdapters.setBackgroundColor(this.toolbar, viewModelStyleColorsPrimaryBackgroundColor);
			this.toolbar.setNavigationContentDescription(viewModelStringsAccessBackButton);
			this.toolbar.setTitle(viewModelAreaConfigTitle);
			ToolbarBindingAdapters.setMenuTextColor(this.toolbar, viewModelStyleColorsMenuTextColor);
			// The navigation listener and the visibility flag come from the model. The two null
			// arguments are passed through as they are.
			ToolbarBindingAdapters.setNavigation(this.toolbar, null, null, androidxToolbarVisibilityToVisibility, viewModelNavigationListener);
		}
	}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This accepts only the viewModel id, casting the value to AreasActivityVM. Any other id
    // returns false.
    boolean variableSet = true;
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((AreasActivityVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
