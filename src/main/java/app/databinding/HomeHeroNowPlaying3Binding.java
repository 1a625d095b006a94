/*
 * Binds a now-playing hero card to a NowPlaying3VM: nine LiveData values from the model fill two
 * images, four texts and two layout visibilities, and a more button forwards clicks to the model.
 * Each change source sets one bit in mDirtyFlags: bits 0 to 8 for the nine observed LiveData
 * slots, bit 9 (0x200) for setViewModel and bit 10 (0x400) for invalidateAll. After requestRebind,
 * executeBindings takes and clears the flags under the lock, re-reads every LiveData, then writes
 * only the views whose mask matches a set bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ids.BR;
import app.image.ImageBindingAdapter;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying3.NowPlaying3VM;

public class HomeHeroNowPlaying3Binding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts and has no id-only views, so mapBindings
     * finds all ten views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final AIMAspectRatioFrameLayout frameLayout;
    @NonNull
    public final AIMImageView backgroundImage;
    @NonNull
    public final LinearLayout primaryLayout;
    @NonNull
    public final AimTextView titleText;
    @NonNull
    public final AimTextView descriptionText;
    @NonNull
    public final LinearLayout secondaryLayout;
    @NonNull
    public final AimTextView episodeTitleText;
    @NonNull
    public final AimTextView scheduleTimeText;
    @NonNull
    public final AIMImageView thumbnailImage;
    @NonNull
    public final ImageButton moreButton;

    @Nullable
    protected NowPlaying3VM mViewModel;
    /**
     * Created on the first bind that has a non-null view model and reused afterwards; later binds
     * only swap its target through setValue.
     */
    private OnClickListenerImpl mViewModelOpenMoreAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the 0x400 bit.
     */
    private long mDirtyFlags = -1L;

    public HomeHeroNowPlaying3Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps ten views into an array whose indexes match the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private HomeHeroNowPlaying3Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine is the number of LiveData slots that register uses, numbered 0 to 8.
        super(bindingComponent, root, 9);
        this.frameLayout = (AIMAspectRatioFrameLayout) bindings[0];
        this.backgroundImage = (AIMImageView) bindings[1];
        this.primaryLayout = (LinearLayout) bindings[2];
        this.titleText = (AimTextView) bindings[3];
        this.descriptionText = (AimTextView) bindings[4];
        this.secondaryLayout = (LinearLayout) bindings[5];
        this.episodeTitleText = (AimTextView) bindings[6];
        this.scheduleTimeText = (AimTextView) bindings[7];
        this.thumbnailImage = (AIMImageView) bindings[8];
        this.moreButton = (ImageButton) bindings[9];
        // Each view's binding tag is cleared once the view has been captured in its field.
        this.frameLayout.setTag(null);
        this.backgroundImage.setTag(null);
        this.primaryLayout.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.secondaryLayout.setTag(null);
        this.episodeTitleText.setTag(null);
        this.scheduleTimeText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.moreButton.setTag(null);
        setRootTag(root);
        // Invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags. 0x400 alone makes executeBindings run its first
            // block and every view update, since each mask contains 0x400, and it is the only bit
            // that sets the aspect ratio.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((NowPlaying3VM) variable);
        } else {
            // Unknown variable ids return false so the caller can tell the variable was not
            // consumed.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NowPlaying3VM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 9 is in every view mask except the aspect-ratio one, so a new model refreshes
            // all bound views and the click listener.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public NowPlaying3VM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 to 8 with the whole-value change id are handled. For example, a new value
        // on slot 3, the episode title, sets 1 << 3 = 0x8, and executeBindings then rewrites only
        // episodeTitleText, because 0x8 matches mask 0x608 alone.
        if (localFieldId >= 0 && localFieldId < 9 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    private Object register(int localFieldId, LiveData<?> liveData) {
        // Observes the LiveData in the given slot, or clears the slot when it is null, and returns
        // its current value. That value is null when no view model is present or no value has been
        // set yet.
        updateLiveDataRegistration(localFieldId, liveData);
        return liveData != null ? liveData.getValue() : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NowPlaying3VM viewModel = mViewModel;
        String backgroundUrl = null;
        String title = null;
        String description = null;
        String episodeTitle = null;
        String scheduleTime = null;
        // With no view model every value stays null and both layouts stay GONE, so the views are
        // blanked rather than left with old content.
        int primaryVisibility = View.GONE;
        int secondaryVisibility = View.GONE;
        String thumbnailUrl = null;
        Integer iconResId = null;
        OnClickListenerImpl openMoreListener = null;

        // 0x7FF covers every bit, so any change re-reads and re-registers all nine slots, even
        // though only the matching views are written below.
        if ((dirtyFlags & 0x7FFL) != 0) {
            backgroundUrl = (String) register(0, viewModel != null ? viewModel.getBackgroundImage() : null);
            title = (String) register(1, viewModel != null ? viewModel.getTitle() : null);
            description = (String) register(2, viewModel != null ? viewModel.getDescription() : null);
            episodeTitle = (String) register(3, viewModel != null ? viewModel.getEpisodeTitle() : null);
            scheduleTime = (String) register(4, viewModel != null ? viewModel.getScheduleTime() : null);
            Boolean primary = (Boolean) register(5, viewModel != null ? viewModel.getPrimaryFlag() : null);
            // safeUnbox turns a null Boolean into false, so a missing or unset flag hides the
            // layout.
            primaryVisibility = ViewDataBinding.safeUnbox(primary) ? View.VISIBLE : View.GONE;
            Boolean secondary = (Boolean) register(6, viewModel != null ? viewModel.getSecondaryVisible() : null);
            secondaryVisibility = ViewDataBinding.safeUnbox(secondary) ? View.VISIBLE : View.GONE;
            thumbnailUrl = (String) register(7, viewModel != null ? viewModel.getThumbnailUrl() : null);
            iconResId = (Integer) register(8, viewModel != null ? viewModel.getIconResId() : null);
            if (viewModel != null) {
                // setValue returns null for a null model, but this branch only runs with a model,
                // so the listener is non-null here.
                openMoreListener = (mViewModelOpenMoreAndroidViewViewOnClickListener == null
                        ? (mViewModelOpenMoreAndroidViewViewOnClickListener = new OnClickListenerImpl())
                        : mViewModelOpenMoreAndroidViewViewOnClickListener).setValue(viewModel);
            }
        }
        if ((dirtyFlags & 0x400L) != 0) {
            this.frameLayout.setAspectRatio(1.6F);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // Mask 0x601 is slot 0 plus the view-model and invalidate-all bits; the slot 8 icon
            // resource is passed along with the URL.
            ImageBindingAdapter.loadImage(this.backgroundImage, backgroundUrl, null, iconResId, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.titleText.setText(title);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.descriptionText.setText(description);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.episodeTitleText.setText(episodeTitle);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.scheduleTimeText.setText(scheduleTime);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.primaryLayout.setVisibility(primaryVisibility);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            this.secondaryLayout.setVisibility(secondaryVisibility);
        }
        if ((dirtyFlags & 0x780L) != 0) {
            // Mask 0x780 covers slots 7 and 8 plus bits 9 and 10, so the thumbnail reloads when
            // either its URL or the icon resource changes.
            ImageBindingAdapter.loadImage(this.thumbnailImage, thumbnailUrl, null, iconResId, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // Runs only for a new view model or invalidateAll. A null model leaves
            // openMoreListener null and detaches the click handler.
            this.moreButton.setOnClickListener(openMoreListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private NowPlaying3VM value;

        public OnClickListenerImpl setValue(NowPlaying3VM value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the button's listener instead
            // of attaching one with no target.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Only reachable through a listener set with a non-null model, since setValue returns
            // null otherwise.
            this.value.openMore();
        }
    }
}
