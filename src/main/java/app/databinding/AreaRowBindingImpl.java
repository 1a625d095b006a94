/*
 * Pushes an AreaRowVM onto one area row and forwards row clicks back to the model. The dirty-flag
 * word tracks three bits: 0x1 is set when the model's selected LiveData changes, 0x2 when a new
 * model is set, and 0x4 on a full invalidation. executeBindings copies and clears these flags
 * under a lock. It then recomputes only the values whose bits are set and applies them to the
 * views. The selected LiveData is the only observed field, in slot 0. Clicks on rowContainer go
 * through an IndexedClickListener to onItemClick.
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
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.area.AreaRowVM;
import app.settings.model.ColorCode;
import app.callback.IndexedClickListener;
import app.ids.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;

@SuppressWarnings("all")
public class AreaRowBindingImpl extends AreaRowBinding implements IndexedClickListener.ClickListener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	@Nullable
	private static final SparseIntArray VIEWS_WITH_IDS = null;
	@Nullable
	private final View.OnClickListener clickListener;

	public AreaRowBindingImpl(@Nullable final DataBindingComponent bindingComponent,
			@NonNull final View root) {
		// Five slots are filled: infoLayout at 0, rowContainer at 1, titleText at 2, areaImage at
		// 3 and rowView at 4. The private constructor casts each slot by that index.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
	}
	private AreaRowBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// The count of 1 reserves one observed-field slot, which executeBindings fills with the
		// selected LiveData.
		super(bindingComponent, root, 1
			, (AIMImageView) bindings[3]
			, (View) bindings[4]
			, (FrameLayout) bindings[1]
			, (LinearLayout) bindings[0]
			, (AimTextView) bindings[2]
			);
		this.areaImage.setTag(null);
		this.rowView.setTag(null);
		this.rowContainer.setTag(null);
		this.infoLayout.setTag(null);
		this.titleText.setTag(null);

		setRootTag(root);
		// The listener carries id 1, and clicks come back through onItemClick. It is attached to
		// rowContainer only when flag 0x4 is dirty.
		clickListener = new IndexedClickListener(this, 1);

		invalidateAll();
	}

	// bit flags of the bindings that still have to be refreshed; all set at first
	private long dirtyFlags = -1;
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// This assigns rather than ORs. Bit 0x4 alone still runs every block of
			// executeBindings, because it lies inside the 0x7, 0x6 and 0x4 masks.
			dirtyFlags = 0x4L;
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
		// Only slot 0, the selected LiveData, is observed. Any other id returns false, so no
		// rebind follows.
		switch (localFieldId) {
			case 0 :
				return onChangeLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) variable, bindingComponentLayoutId);
		}
		return false;
	}
	private boolean onChangeLiveData(final androidx.lifecycle.MutableLiveData<java.lang.Boolean> liveData, final int bindingComponentLayoutId) {
		// Only a change reported with id BR._all marks flag 0x1 and asks for a rebind. Any other
		// id returns false and leaves the views as they are.
		if (bindingComponentLayoutId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setViewModel(@Nullable final AreaRowVM viewModel) {
		// The model is stored before the flag is set, so a rebind already queued reads the new
		// model.
		this.viewModel = viewModel;
		synchronized(this) {
			dirtyFlags |= 0x2L;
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
		final AreaRowVM viewModel = this.viewModel;
		Boolean viewModelSelectedGet = null;
		LiveData<java.lang.Boolean> viewModelSelected = null;
		String viewModelStyleColorsListSeparatorColor = null;
		Float viewModelStyleSizesListTitleFontSize = null;
		String viewModelStyleColorsAreasTableBackgroundColor = null;
		String viewModelStyleColorsListTitleTextColor = null;
		String viewModelPrimaryColorColor = null;
		String viewModelAreaName = null;
		int viewModelSelectedGetBooleanViewModelSelectedGetViewVisibleViewVisibleViewInvisible = 0;

		// For example, when only the selection changes, flags are 0x1. That passes the 0x7 check
		// but fails 0x6, so just the image visibility is recomputed and the styles and title stay
		// untouched.
		if ((dirtyFlags & 0x7L) != 0) {
			if ((dirtyFlags & 0x6L) != 0) {
				Styles.Style viewModelStyle = null;
				ColorCode viewModelPrimaryColor = null;
				Startup.Area viewModelArea = null;
				// With a null model every style, colour and name value stays null and is passed to
				// the adapters as null.
				if (viewModel != null) {
					viewModelStyle = viewModel.getStyle();
					viewModelPrimaryColor = viewModel.getPrimaryColor();
					viewModelArea = viewModel.getArea();
				}
				if (viewModelStyle != null) {
					viewModelStyleSizesListTitleFontSize = viewModelStyle.getListTitleFontSize();
					viewModelStyleColorsAreasTableBackgroundColor = viewModelStyle.getAreasTableBackgroundColor();
					viewModelStyleColorsListTitleTextColor = viewModelStyle.getListTitleTextColor();
					viewModelStyleColorsListSeparatorColor = viewModelStyle.getListSeparatorColor();
				}
				viewModelPrimaryColorColor = (viewModelPrimaryColor != null) ? viewModelPrimaryColor.getColor() : null;
				viewModelAreaName = (viewModelArea != null) ? viewModelArea.getName() : null;
			}

			if (viewModel != null) {
				viewModelSelected = viewModel.getSelected();
			}
			// This re-points observed slot 0 at the current model's selected LiveData. Later
			// changes to it then arrive as flag 0x1, even after the model is swapped.
			updateLiveDataRegistration(0, viewModelSelected);

			if (viewModelSelected != null) {
				viewModelSelectedGet = viewModelSelected.getValue();
			}
			// safeUnbox turns a missing or null value into false. An unselected or unset row
			// therefore gets INVISIBLE, which hides the image but keeps its layout space.
			final boolean viewModelSelectedUnboxed = ViewDataBinding.safeUnbox(viewModelSelectedGet);
			dirtyFlags |= viewModelSelectedUnboxed ? 0x10L : 0x8L;

			viewModelSelectedGetBooleanViewModelSelectedGetViewVisibleViewVisibleViewInvisible = viewModelSelectedUnboxed ? View.VISIBLE : View.INVISIBLE;
		}
		if ((dirtyFlags & 0x7L) != 0) {
			this.areaImage.setVisibility(viewModelSelectedGetBooleanViewModelSelectedGetViewVisibleViewVisibleViewInvisible);
		}
		if ((dirtyFlags & 0x6L) != 0) {
			ImageViewBindings.setTintColor(this.areaImage, viewModelPrimaryColorColor);
			ColorBindingAdapters.setBackgroundColor(this.rowView, viewModelStyleColorsListSeparatorColor);
			ColorBindingAdapters.setBackgroundColor(this.infoLayout, viewModelStyleColorsAreasTableBackgroundColor);
			TextViewBindingAdapter.setText(this.titleText, viewModelAreaName);
			ColorBindingAdapters.setTextColor(this.titleText, viewModelStyleColorsListTitleTextColor);
			TextViewBindings.setTextSize(this.titleText, viewModelStyleSizesListTitleFontSize);
		}
		// The listener object never changes, so it is set only on a full invalidation and not on
		// every model or selection change.
		if ((dirtyFlags & 0x4L) != 0) {
			this.rowContainer.setOnClickListener(clickListener);
		}
	}
	// Listeners
	@Override
	public final void onItemClick(final int index, final View view) {
		final AreaRowVM viewModel = this.viewModel;
		if (viewModel != null) {
			viewModel.selectArea();
		}
	}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This returns true only for the viewModel id, and the cast fails if the value is not an
    // AreaRowVM. Every other id returns false so the caller knows the variable was not taken.
    boolean variableSet = true;
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((AreaRowVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
