/*
 * Binds a list item that holds a single ad view. The view model's advert view model supplies an ad
 * request and listener, and AdViewBinder.bind applies them whenever the model is set (bit 0x1) or
 * everything is invalidated (bit 0x2). No LiveData is observed, so the base class gets zero
 * registration slots and onFieldChange always returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adverts.AdListener;
import adverts.AdViewBinder;
import advert2.AdViewConfig;
import com.renvolia.framework.adverts.view.AIMAdView;
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM;
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM;
import app.ids.BR;

public class ODListItemAdBinding extends ODListItemBinding2 {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;

	private long mDirtyFlags = -1L;

	/**
	 * Both views come from bindings slots 0 and 1 and are kept in this class because the base
	 * class receives none.
	 */
	private final FrameLayout frameLayout;
	private final AIMAdView adView;

	public ODListItemAdBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private ODListItemAdBinding(
			DataBindingComponent bindingComponent,
			View root,
			Object[] bindings
	) {
		super(bindingComponent, root, 0);
		frameLayout = (FrameLayout) bindings[0];
		frameLayout.setTag(null);
		adView = (AIMAdView) bindings[1];
		adView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	/**
	 * Overwriting pending bits with 2 is harmless, since executeBindings treats bits 0x1 and 0x2
	 * the same.
	 */
	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(
			int localFieldId,
			Object object,
			int fieldId
	) {
		return false;
	}


	@Override
	public void setViewModel(ODListItemVM viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 0x1;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		ODListItemVM viewModel = this.viewModel;
		// 0x3 matches either bit; with a null view model or advert view model, bind still runs,
		// with a null request and listener.
		long viewModelFlags = dirtyFlags & 0x3L;
		AdViewConfig odListCommonAdAdRequest = null;
		AdListener odListCommonAdAdListener;

		if (viewModelFlags != 0L) {
			MPUAdvertVM odListCommonAd;
			if (viewModel != null) {
				odListCommonAd = viewModel.getAdvertVM();
			} else {
				odListCommonAd = null;
			}
			if (odListCommonAd != null) {
				odListCommonAdAdRequest = odListCommonAd.getAdRequest();
				odListCommonAdAdListener = odListCommonAd.getAdListener();
			} else {
				odListCommonAdAdListener = null;
			}
		} else {
			odListCommonAdAdListener = null;
		}
		if (viewModelFlags != 0L) {
			AdViewBinder.bind(adView, odListCommonAdAdRequest, odListCommonAdAdListener);
		}
	}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((ODListItemVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
