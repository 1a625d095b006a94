/*
 * Binds a news detail screen made of a single ViewPager2 whose pages come from the view model's
 * news items, feature, feed and page index, together with the hosting fragment and a disposer
 * listener. Setting the fragment or the view model marks a dirty bit and requests a rebind.
 * executeBindings then passes everything to NewsDetailPagerBinderKt.bindNewsItems in one call.
 * Nothing is observed, so later changes inside the view model show up only after a setter or
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.home.sections.FeatureListener;
import app.home.sections.NewsDetailPagerBinderKt;
import com.renvolia.templateapp.core.news.NewsItem;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailPagerFragmentVM;
import app.ids.BR;

import java.util.List;

public class NewsDetailPagerFragmentBinding extends NewsDetailPagerFragmentBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bits: 1 fragment, 2 view model, 4 full rebind. The value is -1 until the constructor's
     * invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public NewsDetailPagerFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root LinearLayout at 0 and the pager at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NewsDetailPagerFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (ViewPager2)bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pager.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count, since the layout has no included bindings.
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFragment(@Nullable Fragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable NewsDetailPagerFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Fragment fragment = this.fragment;
        NewsDetailPagerFragmentVM viewModel = this.viewModel;
        List<NewsItem> newsItems = null;
        Startup.Station.Feed feed = null;
        Startup.Station.Feature feature = null;
        Integer pager = null;
        FeatureListener disposerListener = null;
        // 7 covers all three bits, so any change reruns the whole pager binding. With a null view
        // model, bindNewsItems still runs and gets null for every value except the fragment.
        if((dirtyFlags & 7L) != 0L) {
            if(viewModel != null) {
                disposerListener = viewModel.getDisposerListener();
                newsItems = viewModel.getNewsItems();
                feature = viewModel.getFeature();
                feed = viewModel.getFeed();
                pager = viewModel.getPageIndex();
            }

            // The local Integer named pager holds the page index, while this.pager is the
            // ViewPager2 field.
            NewsDetailPagerBinderKt.bindNewsItems(this.pager, feature, feed, newsItems, pager, fragment, disposerListener);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the fragment and viewModel ids; anything else returns false.
        boolean variableSet = true;
        if (app.ids.BR.fragment == variableId) {
            setFragment((Fragment) variable);
        } else if (app.ids.BR.viewModel == variableId) {
            setViewModel((NewsDetailPagerFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
