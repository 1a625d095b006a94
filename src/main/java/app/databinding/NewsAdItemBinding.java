/*
 * Binds a news list row that shows an advert: the row view model's MPUAdvertVM supplies an ad
 * request and an ad listener, which are handed to the ad view whenever the view model is set or
 * bindings are invalidated. No LiveData is observed, so changes inside the advert view model
 * appear only after the next rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.BR;

import adverts.AdListener;
import adverts.AdViewBinder;
import advert2.AdViewConfig;

import com.renvolia.framework.adverts.view.AIMAdView;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM;
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM;

public class NewsAdItemBinding extends NewsListItemBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds = null;

	/**
	 * Starts with all bits set until the constructor's invalidateAll; bit 0x1 marks a new view
	 * model and bit 0x2 a full invalidation, and mask 0x3 accepts either.
	 */
	private long dirtyFlags = -1L;
	private final AIMAdView adView;
	private final FrameLayout adContainer;

	public NewsAdItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
		// With no id map, both views are found by binding tag: slot 0 is the root frame container
		// and slot 1 the ad view.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewsWithIds));
	}

	private NewsAdItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, final Object[] bindings) {
		// Zero observer slots, which is why onFieldChange always returns false.
		super(bindingComponent, view, 0);
		this.adContainer = (FrameLayout) bindings[0];
		this.adContainer.setTag(null);
		this.adView = (AIMAdView) bindings[1];
		this.adView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int index, final Object object, final int fieldId) {
		return false;
	}

	/**
	 * Set view model
	 */
	@Override
	public void setViewModel(@Nullable final NewsListItemVM viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final NewsListItemVM vm = this.viewModel;
		AdViewConfig advertVMGetAdRequest = null;
		AdListener advertVMGetAdListener = null;
		// A null view model or advert view model leaves both values null, and bind still runs with
		// those nulls.
		if ((dirtyFlags & 0x3L) != 0L) {
			if (vm != null) {
				final MPUAdvertVM advertVM = vm.getAdvertVM();
				if (advertVM != null) {
					advertVMGetAdRequest = advertVM.getAdRequest();
					advertVMGetAdListener = advertVM.getAdListener();
				}
			}
		}
		if ((dirtyFlags & 0x3L) != 0L) {
			AdViewBinder.bind(this.adView, advertVMGetAdRequest, advertVMGetAdListener);
		}
	}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((NewsListItemVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
