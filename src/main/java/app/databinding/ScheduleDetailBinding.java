/*
 * Binds the views of a schedule episode detail screen to a ScheduleDetailFragmentVM and a
 * lifecycle owner, and uses bits in dirtyFlags to track what must be rebound. setOwner,
 * setViewModel and invalidateAll each set a bit and request a rebind. executeBindings later takes
 * and clears those bits under the object lock, then reads the episode, style, strings, colour and
 * catchup list from the view model and pushes them into the views. The play button shows only for
 * past episodes that have catchup audio. The latest-episodes heading shows only when the catchup
 * list is non-empty. Clicking the button asks the player view model to retry.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.CatchupItemRecyclerView;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM;
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailFragmentVM;

import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.player4.PlayerViewModel;
import app.home.sections.CatchupBindings;
import app.home.sections.CatchupListener;
import app.ids.BR;
import res.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.settings.model.ColorCode;
import app.ui.bindings.TextViewBindings;

import java.util.List;

/**
 * Data Binding representation of a Schedule Detail Episode
 */
public class ScheduleDetailBinding extends ScheduleDetailFragmentBinding implements IndexedClickListener.ClickListener {

    /**
     * There are no included layouts. viewsWithIds lists only the views found by id rather than by
     * binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The CoordinatorLayout is located by its id and stored in slot 13, the last of the 14
        // slots that the constructor reads.
        viewsWithIds.put(R.id.coordinatorLayout, 13);
    }

    // views
    private final FrameLayout rootLayout;
    private final CatchupItemRecyclerView catchupList;
    /**
     * A single listener is created once and attached to the play button. Every click it receives
     * ends up in onItemClick.
     */
    private final View.OnClickListener clickListener;
    /**
     * Bit 1 means the owner changed, 2 means the view model changed, and 4 means a full rebind.
     * Bits 8 and 16 record whether the episode is not in the past or in the past. Bits 32 and 64
     * record whether the catchup list is non-null or null. Bits 128 to 1024 record the visibility
     * choices. The starting value -1 is replaced by 4 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    /**
     * Maps the inflated hierarchy into a 14-slot array, indices 0 to 13, before the private
     * constructor picks views out of it by index.
     */
    public ScheduleDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }

    /**
     * Each array index must match the slot its view was mapped to. For example, slot 10 is cast to
     * the FloatingActionButton and slot 0 to the root FrameLayout. A mismatch fails with a
     * ClassCastException here.
     */
    private ScheduleDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FloatingActionButton) bindings[10]
                , (ImageView) bindings[3]
                , (AppBarLayout) bindings[1]
                , (CoordinatorLayout) bindings[13]
                , (LinearLayout) bindings[4]
                , (RelativeLayout) bindings[11]
                , (AIMAspectRatioFrameLayout) bindings[2]
                , (AIMHorizontalProgressPanel) bindings[9]
                , (AimTextView) bindings[5]
                , (AimTextView) bindings[7]
                , (AimTextView) bindings[6]
                , (AimTextView) bindings[8]
        );
        // Clears the tags of the views that were located through the mapping step. The
        // CoordinatorLayout in slot 13 was found by id, and its tag is left as it is.
        this.fab.setTag(null);
        this.imageView.setTag(null);
        this.appBarLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.aspectLayout.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.catchupList = (CatchupItemRecyclerView) bindings[12];
        this.catchupList.setTag(null);
        this.progressPanel.setTag(null);
        this.dateView.setTag(null);
        this.subtitleView.setTag(null);
        this.timeView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // The id 1 is passed to IndexedClickListener. onItemClick ignores both its position and
        // view arguments.
        clickListener = new IndexedClickListener(this, 1);
        // Starts with a full rebind so that the static bindings under bit 4 are applied at least
        // once.
        invalidateAll();
    }

    /**
     * Reports pending work whenever any bit is still set, including the decision bits above 4.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites all earlier bits with 4. Bit 4 passes both the 6 and 7 masks in executeBindings,
     * so every view is rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * The binding observes no fields, because the super constructor was given 0 local field slots,
     * so no field change ever causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads the view model into a local variable first, so one null check covers the whole call.
     * The call is skipped when either the view model or its player view model is null.
     */
    @Override
    public final void onItemClick(int position, View view) {
        ScheduleDetailFragmentVM viewModel = this.viewModel;
        if (viewModel != null) {
            PlayerViewModel playerVM = viewModel.getPlayerVM();
            if (playerVM != null) {
                playerVM.retry();
            }
        }
    }

    /**
     * Sets bit 1 only. In executeBindings that bit passes the 7 mask but not the 6 mask, so an
     * owner change rebinds just the catchup list.
     */
    @Override
    public void setOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.owner = lifecycleOwner;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.owner);
        super.requestRebind();
    }

    /**
     * Sets bit 2, which passes both masks, so a new view model refreshes every view that depends
     * on it.
     */
    @Override
    public void setViewModel(ScheduleDetailFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Copies and zeroes the bits inside the lock. A setter that runs during binding then sets
     * fresh bits, and those bits lead to another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.owner;
        ScheduleDetailFragmentVM viewModel = this.viewModel;
        boolean catchupEpisodesNull = false;
        String stringsCatchupLatestEpisodes = null;
        String primaryColorColor = null;
        boolean episodeInPast = false;
        String rssDetailBackgroundColor = null;
        String episodeEpisodeTitle = null;
        String episodeEpisodeDescription = null;
        String viewModelDateTimeText = null;
        List<Episode> viewModelCatchupEpisodes = null;
        CatchupListener viewModelListener = null;
        String rssDetailBodyTextColor = null;
        Float rssDetailTitleFontSize = null;
        String primaryBackgroundColor = null;
        Episode episode = null;
        String rssDetailTitleTextColor = null;
        String featureTitle = null;
        Integer featureOrder = null;
        Float rssDetailBodyFontSize = null;
        String rssDetailDateTextColor = null;
        Float rssDetailDateFontSize = null;
        String episodeWidescreenImage = null;
        int playButtonVisibility = 0;
        int latestEpisodesVisibility = 0;

        // The catchup list and listener are read for any of the three bits because the catchup
        // list is bound under mask 7.
        if ((dirtyFlags & 7) != 0) {
            if (viewModel != null) {
                // read viewModel.catchupEpisodes
                viewModelCatchupEpisodes = viewModel.getCatchupEpisodes();
                // read viewModel.listener
                viewModelListener = viewModel.getListener();
            }

            if ((dirtyFlags & 6) != 0) {
                catchupEpisodesNull = viewModelCatchupEpisodes == null;
                if (catchupEpisodesNull) {
                    dirtyFlags |= 64;
                }
                else {
                    dirtyFlags |= 32;
                }
            }

            // Any null link in the chain leaves the values after it null or false. For example, a
            // null episodeVM leaves episode null, episodeInPast false and the title empty.
            if ((dirtyFlags & 6) != 0) {
                ColorCode viewModelPrimaryColor = null;
                ScheduleEpisodeVM viewModelEpisodeVM = null;
                Languages.Language.Strings stringValueStrings = null;
                Styles.Style viewModelStyle = null;
                if (viewModel != null) {
                    // read viewModel.primaryColor
                    viewModelPrimaryColor = viewModel.getPrimaryColor();
                    // read viewModel.episodeVM
                    viewModelEpisodeVM = viewModel.getEpisodeVM();
                    // read viewModel.strings
                    stringValueStrings = viewModel.getStrings();
                    // read viewModel.style
                    viewModelStyle = viewModel.getStyle();
                    // read viewModel.dateTimeText
                    viewModelDateTimeText = viewModel.getDateTimeText();
                }

                // A missing ColorCode passes a null colour to the progress panel adapter.
                primaryColorColor = (viewModelPrimaryColor != null) ? viewModelPrimaryColor.getColor() : null;
                if (viewModelEpisodeVM != null) {
                    featureTitle = viewModelEpisodeVM.getFeatureTitle();
                    featureOrder = viewModelEpisodeVM.getFeatureOrder();
                    episode = viewModelEpisodeVM.getEpisode();
                }
                stringsCatchupLatestEpisodes = (stringValueStrings != null) ? stringValueStrings.getCatchup_latest_episodes() : null;

                if (viewModelStyle != null) {
                    rssDetailDateTextColor = viewModelStyle.getRssDetailDateTextColor();
                    rssDetailTitleFontSize = viewModelStyle.getRssDetailTitleFontSize();
                    primaryBackgroundColor = viewModelStyle.getPrimaryBackgroundColor();
                    rssDetailTitleTextColor = viewModelStyle.getRssDetailTitleTextColor();
                    rssDetailBodyFontSize = viewModelStyle.getRssDetailBodyFontSize();
                    rssDetailBodyTextColor = viewModelStyle.getRssDetailBodyTextColor();
                    rssDetailDateFontSize = viewModelStyle.getRssDetailDateFontSize();
                    rssDetailBackgroundColor = viewModelStyle.getRssDetailBackgroundColor();
                }

                if (episode != null) {
                    episodeEpisodeTitle = episode.getEpisodeTitle();
                    episodeEpisodeDescription = episode.getEpisodeDescription();
                    episodeWidescreenImage = episode.getWidescreenImage();
                    episodeInPast = episode.isInPast();
                }
                if (episodeInPast) {
                    dirtyFlags |= 16;
                }
                else {
                    dirtyFlags |= 8;
                }
            }
        }

        // the play button is only shown for past episodes that have catchup audio
        boolean showPlayButton = (dirtyFlags & 16) != 0 && (episode != null ? episode.getCatchupAudioUrl() : null) != null;
        boolean catchupEpisodesEmpty = (dirtyFlags & 32) != 0 && (viewModelCatchupEpisodes != null ? viewModelCatchupEpisodes.size() : 0) == 0;
        // Example: the episode is in the past with an audio URL and the list has 3 items. The
        // button is then VISIBLE and the heading is VISIBLE. With a null list, the heading is
        // GONE.
        if ((dirtyFlags & 6) != 0) {
            if (!episodeInPast) {
                showPlayButton = false;
            }
            if (catchupEpisodesNull) {
                catchupEpisodesEmpty = true;
            }
            dirtyFlags |= showPlayButton ? 1024 : 512;
            dirtyFlags |= catchupEpisodesEmpty ? 256 : 128;
            playButtonVisibility = showPlayButton ? View.VISIBLE : View.GONE;
            latestEpisodesVisibility = catchupEpisodesEmpty ? View.GONE : View.VISIBLE;
        }

        // All of these views depend only on the view model, so an owner-only change (bit 1) skips
        // this block.
        if ((dirtyFlags & 6) != 0) {
            this.fab.setVisibility(playButtonVisibility);
            // The image is loaded from the widescreen URL. The feature title and order are passed
            // along with it, and the remaining adapter arguments are null.
            ImageBindingAdapter.loadImage(this.imageView, episodeWidescreenImage, featureTitle, featureOrder, null, null, null, null, null);
            ColorBindingAdapters.setBackgroundColor(this.appBarLayout, primaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColor(this.contentLayout, rssDetailBackgroundColor);
            ColorBindingAdapters.setBackgroundColor(this.headerLayout, primaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColor(this.rootLayout, primaryBackgroundColor);
            ColorBindingAdapters.setBackgroundColor(this.progressPanel, primaryColorColor);

            ColorBindingAdapters.setTextColor(this.dateView, rssDetailDateTextColor);
            TextViewBindings.setTextSizeSp(this.dateView, rssDetailDateFontSize);
            TextViewBindingAdapter.setText(this.dateView, viewModelDateTimeText);
            ColorBindingAdapters.setTextColor(this.subtitleView, rssDetailBodyTextColor);
            TextViewBindings.setTextSizeSp(this.subtitleView, rssDetailBodyFontSize);
            TextViewBindingAdapter.setText(this.subtitleView, episodeEpisodeDescription);
            ColorBindingAdapters.setTextColor(this.timeView, rssDetailTitleTextColor);
            // The time view shows the latest-episodes heading. It uses the body font size with the
            // title text colour.
            TextViewBindings.setTextSizeSp(this.timeView, rssDetailBodyFontSize);
            TextViewBindingAdapter.setText(this.timeView, stringsCatchupLatestEpisodes);
            this.timeView.setVisibility(latestEpisodesVisibility);
            TextViewBindingAdapter.setText(this.titleView, episodeEpisodeTitle);
            ColorBindingAdapters.setTextColor(this.titleView, rssDetailTitleTextColor);
            TextViewBindings.setTextSizeSp(this.titleView, rssDetailTitleFontSize);
        }
        // The click listener and the fixed 1.6 aspect ratio do not depend on any variable, so they
        // are set only on a full rebind.
        if ((dirtyFlags & 4) != 0) {
            this.fab.setOnClickListener(clickListener);
            this.aspectLayout.setAspectRatio(1.6F);
        }
        // Bound under any bit, because it is the only view that needs the lifecycle owner as well
        // as the view model.
        if ((dirtyFlags & 7) != 0) {
            CatchupBindings.bindCatchupItems(this.catchupList, viewModelCatchupEpisodes, lifecycleOwner, viewModelListener);
        }
    }

    /**
     * Returns false for variable ids this layout does not declare, so the caller can tell that
     * nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.owner == variableId) {
            setOwner((androidx.lifecycle.LifecycleOwner) variable);
        } else if (app.ids.BR.viewModel == variableId) {
            setViewModel((ScheduleDetailFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
