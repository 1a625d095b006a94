/*
 * Binds the home activity layout to a HomeActivityVM. It maps the inflated view tree and three
 * included layouts into fields, observes four toolbar LiveData values, and pushes view-model data
 * into the drawer, toolbar, play bar, content frame margin and six ad views. Every input change
 * only sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the lock and recomputes only the values whose masks intersect them, adding
 * derived bits that record whether a Boolean LiveData was true or false so later steps can pick a
 * margin or title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.navigation.NavigationView;
import com.renvolia.framework.adverts.view.AIMAdView;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM;
import com.renvolia.templateapp.view.view.HomeDrawerLayout;
import com.renvolia.templateapp.viewmodel.activity.home.HomeActivityVM;
import com.renvolia.templateapp.viewmodel.view.DrawerVM;
import com.renvolia.templateapp.viewmodel.view.StationSwitcherVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.hometoolbar.HomeToolbarViewVM;
import adverts.AdListener;
import adverts.AdViewBinder;
import advert2.AdViewConfig;
import app.ui.bindings.ToolbarBindingAdapters;
import app.ui.bindings.ViewBindingUtils;
import app.home.sections.HomeDrawerBindings;
import app.image.ImageBindingAdapter;
import app.nowplaying.NowPlayingViewModel;
import app.ids.BR;
import app.ids.DimensionValues;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.settings.model.ColorCode;

public class HomeActivityBinding2 extends HomeActivityBinding {

    /**
     * Tells mapBindings which of the 17 binding slots hold included layouts: the view in slot 3
     * includes toolbar_common_actions as slot 13, slot 11 includes playbar as slot 14, and slot 12
     * includes home_drawer_layout_content as slot 15.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Views located by id rather than by binding tag; contentFrame lands in slot 16, the last of
     * the 17.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(17);
        includes.setIncludes(3, new String[]{"toolbar_common_actions"}, new int[]{13}, new int[]{
                LayoutIds.toolbar_common_actions});
        includes.setIncludes(11, new String[]{"playbar"}, new int[]{14}, new int[]{LayoutIds.playbar});
        includes.setIncludes(12, new String[]{"home_drawer_layout_content"}, new int[]{15}, new int[]{LayoutIds.home_drawer_layout_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.contentFrame, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final AIMAdView mboundView10;
    @NonNull
    private final FrameLayout mboundView11;
    @NonNull
    private final PlaybarBinding mboundView131;
    @NonNull
    private final DrawerBinding content;
    @NonNull
    private final AIMAdView mboundView5;
    @NonNull
    private final AIMAdView mboundView6;
    @NonNull
    private final AIMAdView mboundView7;
    @NonNull
    private final AIMAdView mboundView8;
    @NonNull
    private final AIMAdView mboundView9;

    // Map live data fields to ints for indexing
    private static final int LIVE_DATA_VISIBLE_FLAG = 0;
    /**
     * Like the id above, each local field id is both the slot used by updateLiveDataRegistration
     * and the shift of its dirty bit, so LIVE_DATA_TITLE = 3 marks 0x8.
     */
    private static final int LIVE_DATA_2ND_FLAG = 1;
    private static final int LIVE_DATA_3RD_FLAG = 2;
    private static final int LIVE_DATA_TITLE = 3;
    private static final int LIVE_DATA_STATION_SWITCHER_VM = 4;

    // Bits 0x1-0x10 follow the observed fields above, 0x20 the lifecycle owner,
    // 0x40 the view model and 0x80 a full invalidation.
    private long mDirtyFlags = -1L;

    public HomeActivityBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, includes, sViewsWithIds));
    }

    private HomeActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 sizes the base class's table of observed local fields, one per LIVE_DATA_* id; the
        // other arguments pass typed slot contents up to HomeActivityBinding.
        super(bindingComponent, root, 5
                , (AIMAppBarLayout) bindings[2]
                , (HomeDrawerLayout) bindings[0]
                , (ImageView) bindings[4]
                , (FrameLayout) bindings[16]
                , (NavigationView) bindings[12]
                , (AIMToolbar) bindings[3]
                , (ToolbarViewBinding) bindings[13]
        );
        // mapBindings only needed these tags to locate the views, so each bound view's tag is
        // cleared once the view is stored.
        this.drawerLayout.setTag(null);
        this.navIcon.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView10 = (AIMAdView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView131 = (PlaybarBinding) bindings[14];
        // Registering an included binding as contained routes its rebind requests through this
        // binding, which executes it at the end of each pass.
        setContainedBinding(this.mboundView131);
        this.content = (DrawerBinding) bindings[15];
        setContainedBinding(this.content);
        this.mboundView5 = (AIMAdView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (AIMAdView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (AIMAdView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (AIMAdView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (AIMAdView) bindings[9];
        this.mboundView9.setTag(null);
        this.navigationView.setTag(null);
        this.toolbar.setTag(null);
        setContainedBinding(navHeader);
        setRootTag(root);
        // Leaves only the 0x80 bit set and schedules the first pass; 0x80 is part of every mask in
        // executeBindings, so all views receive initial values.
        invalidateAll();
    }

    /**
     * Handles local field 4 by marking 0x10. Like the four handlers below, it reacts only to
     * BR._all, the id LiveData changes arrive with, and returns true so the base class schedules a
     * rebind.
     */
    private boolean onChangePlayBar(ToolbarViewBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks 0x4, which drives the toolbarEnabled margin choice.
     */
    private boolean onChangeTertiaryFlag(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks 0x1, which recomputes navIcon visibility.
     */
    private boolean onChangeVisibilityFlag(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks 0x2, which recomputes whether the toolbar shows a title.
     */
    private boolean onChangeSecondaryFlag(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks 0x8, which re-reads the title text and sets it on the toolbar.
     */
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * True while any own dirty bit remains or any of the three included bindings has pending work;
     * the lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (navHeader.hasPendingBindings()) {
            return true;
        }
        if (mboundView131.hasPendingBindings()) {
            return true;
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, since 0x80 alone already forces every branch of
            // executeBindings.
            mDirtyFlags = 0x80L;
        }
        // Included bindings keep their own dirty flags, so they are invalidated separately.
        navHeader.invalidateAll();
        mboundView131.invalidateAll();
        content.invalidateAll();
        requestRebind();
    }

    /**
     * Dispatches an observed change by the local id it was registered under; unknown ids return
     * false and cause no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case LIVE_DATA_VISIBLE_FLAG:
                return onChangeVisibilityFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case LIVE_DATA_2ND_FLAG:
                return onChangeSecondaryFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case LIVE_DATA_3RD_FLAG:
                return onChangeTertiaryFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case LIVE_DATA_TITLE:
                return onChangeTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case LIVE_DATA_STATION_SWITCHER_VM:
                return onChangePlayBar((ToolbarViewBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * super gives the base class the owner its LiveData observers need; each included binding gets
     * the same owner before bindLifecycleOwner records it.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        navHeader.setLifecycleOwner(lifecycleOwner);
        mboundView131.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
        bindLifecycleOwner(lifecycleOwner);
    }

    /**
     * Marking 0x20 reruns the two steps that take the owner: the station switcher (mask 0xe0) and
     * content.setOwner (mask 0xa0).
     */
    @Override
    public void bindLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    /**
     * Marks 0x40, which is in every value mask except 0xa0. A null view model sets every ad
     * config, listener, color and child view model to null, and hides navIcon.
     */
    @Override
    public void setViewModel(@Nullable HomeActivityVM viewModel) {
        this.activityViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Flags are copied and zeroed under the lock, so a change arriving mid-pass sets fresh bits
     * and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        HomeActivityVM viewModel = this.activityViewModel;
        AdViewConfig adSlot5Config;
        HomeToolbarViewVM toolbarViewVM;
        int visibility;
        boolean titleVisible;
        boolean toolbarEnabled;
        ToolbarViewVM toolbarVm;
        String toolbarBackgroundColor;
        DrawerVM drawerVm;
        boolean stationSwitcherVisible;
        ColorCode actionsViewModel;
        AdViewConfig adSlot1Config;
        AdViewConfig adSlot6Config;
        AdViewConfig adSlot3Config;
        Languages.Language.Strings strings;
        String playerBackgroundColor;
        AdViewConfig adSlot2Config;
        AdViewConfig adSlot4Config;
        NowPlayingViewModel nowPlayingViewModel;
        String primaryBackgroundColor;
        String menuTextColor;
        StationSwitcherVM stationSwitcherVm;
        String logoUrl;
        AdListener adListener;
        // 0xef is every input bit except 0x10. If none is set, all locals take null, false or 0,
        // and only the included bindings are executed.
        if ((0xefL & dirtyFlags) != 0L) {
            // Ad configs, listener, play bar, strings and style colors are re-read only on a view
            // model change or full invalidation (0xc0), the same mask that gates where they are
            // applied.
            if ((dirtyFlags & 0xc0L) != 0L) {
                TAPlayBarVM playBarVm;
                Styles.Style style;
                if (viewModel != null) {
                    adSlot5Config = viewModel.getTritonBanner();
                    adListener = viewModel.getEventListener();
                    playBarVm = viewModel.getPlayBarVm();
                    adSlot1Config = viewModel.getAdManagerBanner();
                    adSlot6Config = viewModel.getOblenoCompanion();
                    adSlot3Config = viewModel.getAimBanner();
                    strings = viewModel.getStrings();
                    style = viewModel.getStyle();
                    adSlot2Config = viewModel.getAdmobBanner();
                    adSlot4Config = viewModel.getAudioPreRollAdvert();
                } else {
                    adSlot5Config = null;
                    adListener = null;
                    playBarVm = null;
                    adSlot1Config = null;
                    adSlot6Config = null;
                    adSlot3Config = null;
                    strings = null;
                    style = null;
                    adSlot2Config = null;
                    adSlot4Config = null;
                }
                if (playBarVm != null) {
                    nowPlayingViewModel = playBarVm.getViewModel();
                    actionsViewModel = playBarVm.getPrimaryColor();
                } else {
                    actionsViewModel = null;
                    nowPlayingViewModel = null;
                }
                if (style != null) {
                    primaryBackgroundColor = style.getPrimaryBackgroundColor();
                    menuTextColor = style.getMenuTextColor();
                    playerBackgroundColor = style.getPlayerBackgroundColor();
                } else {
                    playerBackgroundColor = null;
                    primaryBackgroundColor = null;
                    menuTextColor = null;
                }
            } else {
                adSlot5Config = null;
                adListener = null;
                actionsViewModel = null;
                adSlot1Config = null;
                adSlot6Config = null;
                adSlot3Config = null;
                strings = null;
                playerBackgroundColor = null;
                adSlot2Config = null;
                adSlot4Config = null;
                nowPlayingViewModel = null;
                primaryBackgroundColor = null;
                menuTextColor = null;
            }
            // 0xcf: the toolbar view model is needed when the view model changed or any of the
            // four toolbar LiveData bits is set.
            if ((dirtyFlags & 0xcfL) != 0L) {
                if (viewModel != null) {
                    toolbarViewVM = viewModel.getToolbarVm();
                } else {
                    toolbarViewVM = null;
                }
                long visibleDirty = dirtyFlags & 0xc1L;
                if (visibleDirty != 0L) {
                    LiveData logoVisibleData;
                    if (toolbarViewVM != null) {
                        logoVisibleData = toolbarViewVM.isHomePage();
                    } else {
                        logoVisibleData = null;
                    }
                    // Moves the observer to the current isHomePage LiveData, or drops it when
                    // null, so later value changes arrive as local field 0.
                    updateLiveDataRegistration(LIVE_DATA_VISIBLE_FLAG, logoVisibleData);
                    // safeUnbox maps a null LiveData or null value to false, so without a toolbar
                    // view model the icon becomes GONE.
                    boolean logoVisible = ViewDataBinding.safeUnbox(logoVisibleData != null ? (Boolean) logoVisibleData.getValue() : null);
                    if (visibleDirty != 0L) {
                        // Derived bit: 0x200 records true, 0x100 false.
                        dirtyFlags |= logoVisible ? 512L : 256L;
                    }
                    if (!logoVisible) {
                        visibility = View.GONE;
                    } else {
                        visibility = View.VISIBLE;
                    }
                } else {
                    visibility = 0;
                }
                // 0xca: title visibility is recomputed on a view model change or when the
                // isNotHomePage (0x2) or title (0x8) bit is set, since the title step depends on
                // both.
                long titleVisibleDirty = dirtyFlags & 0xcaL;
                if (titleVisibleDirty != 0L) {
                    LiveData titleVisibleData;
                    if (toolbarViewVM != null) {
                        titleVisibleData = toolbarViewVM.isNotHomePage();
                    } else {
                        titleVisibleData = null;
                    }
                    updateLiveDataRegistration(LIVE_DATA_2ND_FLAG, titleVisibleData);
                    titleVisible = ViewDataBinding.safeUnbox(titleVisibleData != null ? (Boolean) titleVisibleData.getValue() : null);
                    // 0x800 lets the title LiveData be read below; when false, pageName ends up
                    // null.
                    if (titleVisibleDirty != 0L) {
                        if (titleVisible) {
                            dirtyFlags |= 0x800L;
                        } else {
                            dirtyFlags |= 0x400L;
                        }
                    }
                } else {
                    titleVisible = false;
                }
                // 0xc4: the toolbarEnabled LiveData selects the content frame's top margin.
                long toolbarEnabledDirty = dirtyFlags & 0xc4L;
                if (toolbarEnabledDirty != 0L) {
                    LiveData toolbarEnabledData;
                    if (toolbarViewVM != null) {
                        toolbarEnabledData = toolbarViewVM.getToolbarEnabled();
                    } else {
                        toolbarEnabledData = null;
                    }
                    updateLiveDataRegistration(LIVE_DATA_3RD_FLAG, toolbarEnabledData);
                    toolbarEnabled = ViewDataBinding.safeUnbox(toolbarEnabledData != null ? (Boolean) toolbarEnabledData.getValue() : null);
                    if (toolbarEnabledDirty != 0L) {
                        // 0x2000 selects collapsedMargin and 0x1000 appBarMargin; a null LiveData
                        // or value counts as false and picks appBarMargin.
                        if (toolbarEnabled) {
                            dirtyFlags |= 0x2000L;
                        } else {
                            dirtyFlags |= 0x1000L;
                        }
                    }
                } else {
                    toolbarEnabled = false;
                }
                // The toolbar view model, station name and toolbar background color are used only
                // in the 0xc0 block near the end, so they are fetched only on that mask.
                if ((dirtyFlags & 0xc0L) != 0L) {
                    if (toolbarViewVM != null) {
                        toolbarVm = toolbarViewVM.getToolbarViewModel();
                        logoUrl = toolbarViewVM.getStationName();
                    } else {
                        toolbarVm = null;
                        logoUrl = null;
                    }
                    Styles.Style toolbarStyle;
                    if (toolbarVm != null) {
                        toolbarStyle = toolbarVm.getStyle();
                    } else {
                        toolbarStyle = null;
                    }
                    if (toolbarStyle != null) {
                        toolbarBackgroundColor = toolbarStyle.getPrimaryBackgroundColor();
                    } else {
                        toolbarBackgroundColor = null;
                    }
                } else {
                    toolbarVm = null;
                    logoUrl = null;
                    toolbarBackgroundColor = null;
                }
            } else {
                toolbarEnabled = false;
                toolbarVm = null;
                titleVisible = false;
                logoUrl = null;
                toolbarBackgroundColor = null;
                visibility = 0;
                toolbarViewVM = null;
            }
            // 0xe0 includes the owner bit, so drawer and switcher values are re-read when only the
            // owner changes, because inflateStationSwitcher takes all of them.
            if ((dirtyFlags & 0xe0L) != 0L) {
                if (viewModel != null) {
                    drawerVm = viewModel.getDrawerVm();
                } else {
                    drawerVm = null;
                }
                if (drawerVm != null) {
                    stationSwitcherVm = drawerVm.getStationSwitcher();
                    stationSwitcherVisible = drawerVm.getShowStationSwitcher();
                } else {
                    stationSwitcherVisible = false;
                    stationSwitcherVm = null;
                }
            } else {
                drawerVm = null;
                stationSwitcherVisible = false;
                stationSwitcherVm = null;
            }
        } else {
            drawerVm = null;
            adSlot5Config = null;
            toolbarEnabled = false;
            toolbarVm = null;
            titleVisible = false;
            adListener = null;
            toolbarBackgroundColor = null;
            visibility = 0;
            logoUrl = null;
            toolbarViewVM = null;
            stationSwitcherVisible = false;
            actionsViewModel = null;
            adSlot1Config = null;
            adSlot6Config = null;
            adSlot3Config = null;
            strings = null;
            playerBackgroundColor = null;
            adSlot2Config = null;
            adSlot4Config = null;
            nowPlayingViewModel = null;
            primaryBackgroundColor = null;
            menuTextColor = null;
            stationSwitcherVm = null;
        }
        // appBarMargin is the starting value only when the derived 0x1000 bit (toolbarEnabled
        // false) was set in this pass; otherwise it is 0.
        int margin = (dirtyFlags & 0x1000L) != 0L ? DimensionValues.appBarMargin : 0;
        String toolbarTitle;
        // 0x800 is set only when titleVisible was true in this pass, so the title LiveData is read
        // and registered only while a title is shown.
        if ((dirtyFlags & 0x800L) != 0L) {
            // toolbarVm stays null whenever 0xc0 is clear, so a title-only change (0x8) reaches
            // this step with a null toolbarVm and has to fetch it again here.
            if (toolbarViewVM != null) {
                toolbarVm = toolbarViewVM.getToolbarViewModel();
            }
            LiveData titleData;
            if (toolbarVm != null) {
                titleData = toolbarVm.getTitleLiveData();
            } else {
                titleData = null;
            }
            // Registered under local field 3, so a new title value marks 0x8 and triggers another
            // pass.
            updateLiveDataRegistration(LIVE_DATA_TITLE, titleData);
            if (titleData != null) {
                toolbarTitle = (String) titleData.getValue();
            } else {
                toolbarTitle = null;
            }
        } else {
            toolbarTitle = null;
        }
        int collapsedMargin = (dirtyFlags & 0x2000L) != 0L ? DimensionValues.collapsedMargin : 0;
        long titleDirty = dirtyFlags & 0xcaL;
        // Example: isNotHomePage true and title "News" gives "News"; isNotHomePage false gives
        // null. It is applied only when 0xca matched.
        String pageName = titleDirty != 0L ? titleVisible ? toolbarTitle : null : null;
        long marginDirty = dirtyFlags & 0xc4L;
        // Worked case: toolbarEnabled true sets 0x2000, so margin becomes collapsedMargin; false
        // sets 0x1000, so margin keeps appBarMargin. Without a 0xc4 bit, margin is 0 and is not
        // applied.
        if (marginDirty != 0L) {
            if (toolbarEnabled) {
                margin = collapsedMargin;
            }
        } else {
            margin = 0;
        }
        if (marginDirty != 0L) {
            ViewBindingUtils.setTopMargin(contentFrame, margin);
        }
        if ((0xe0L & dirtyFlags) != 0L) {
            HomeDrawerBindings.inflateStationSwitcher(drawerLayout, drawerVm, lifecycleOwner, stationSwitcherVm, stationSwitcherVisible);
        }
        // The drawer toggle is wired to the toolbar only on full invalidation (0x80), which the
        // constructor sets for the first pass.
        if ((0x80L & dirtyFlags) != 0L) {
            HomeDrawerBindings.setupDrawerToggle(drawerLayout, toolbar, Boolean.TRUE);
        }
        if ((0xc1L & dirtyFlags) != 0L) {
            navIcon.setVisibility(visibility);
        }
        // Pushes every view-model-derived value. mboundView5 to mboundView9 take ad slots 1 to 5
        // and mboundView10 takes slot 6, all with the same listener. navIcon receives the
        // station-name value through loadImage.
        if ((dirtyFlags & 0xc0L) != 0L) {
            ImageBindingAdapter.loadImage(navIcon, logoUrl, null, null, null, null, null, null, null);
            ColorBindingAdapters.setBackgroundColor(mboundView2, primaryBackgroundColor);
            AdViewBinder.bind(mboundView10, adSlot6Config, adListener);
            ColorBindingAdapters.setBackgroundColor(mboundView11, playerBackgroundColor);
            mboundView131.setPrimaryColor(actionsViewModel);
            mboundView131.setViewModel(nowPlayingViewModel);
            mboundView131.setStrings(strings);
            content.setViewModel(drawerVm);
            AdViewBinder.bind(mboundView5, adSlot1Config, adListener);
            AdViewBinder.bind(mboundView6, adSlot2Config, adListener);
            AdViewBinder.bind(mboundView7, adSlot3Config, adListener);
            AdViewBinder.bind(mboundView8, adSlot4Config, adListener);
            AdViewBinder.bind(mboundView9, adSlot5Config, adListener);
            ColorBindingAdapters.setBackgroundColor(toolbar, toolbarBackgroundColor);
            ToolbarBindingAdapters.setMenuTextColor(toolbar, menuTextColor);
            navHeader.setViewModel(toolbarVm);
        }
        // 0xa0 means owner change or full invalidation; a view model change alone does not pass
        // the owner to content again.
        if ((dirtyFlags & 0xa0L) != 0L) {
            content.setOwner(lifecycleOwner);
        }
        if (titleDirty != 0L) {
            this.toolbar.setTitle(pageName);
        }
        // Included bindings run last, so they see the variables set on them earlier in this pass.
        ViewDataBinding.executeBindingsOn(navHeader);
        ViewDataBinding.executeBindingsOn(mboundView131);
        ViewDataBinding.executeBindingsOn(content);
    }

    /**
     * Generic variable setter that accepts only BR.viewModel. Any other id returns false and
     * changes nothing; a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((HomeActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
