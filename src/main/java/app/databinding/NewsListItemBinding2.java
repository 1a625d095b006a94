/*
 * Abstract binding base for a news list item. It stores the eight views a subclass passes in (an
 * icon, a thumbnail, a badge, two frames, the row layout and two texts) and leaves setViewModel to
 * subclasses, which write the protected viewModel field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM;

public abstract class NewsListItemBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView thumbnail;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView badge;
    @NonNull
    public final android.widget.FrameLayout frameOne;
    @NonNull
    public final android.widget.FrameLayout infoLayout;
    @NonNull
    public final android.widget.LinearLayout row;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AimTextView titleText;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AimTextView subtitleText;
    // variables
    @Nullable
    protected NewsListItemVM viewModel;

    /**
     * The third argument is passed to ViewDataBinding as the local field count, which sizes its
     * table of observed fields.
     */
    protected NewsListItemBinding2(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final android.widget.ImageView icon
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView thumbnail
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView badge
            , @NonNull final android.widget.FrameLayout frameOne
            , @NonNull final android.widget.FrameLayout infoLayout
            , @NonNull final android.widget.LinearLayout row
            , @NonNull final com.renvolia.framework.mvvvm.view.AimTextView titleText
            , @NonNull final com.renvolia.framework.mvvvm.view.AimTextView subtitleText) {
        super(bindingComponent, root, localFieldId);
        // The views are kept exactly as passed. Because the fields are final, a subclass must
        // supply every view at construction and cannot swap one later.
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.badge = badge;
        this.frameOne = frameOne;
        this.infoLayout = infoLayout;
        this.row = row;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    // Setters

    public abstract void setViewModel(@Nullable final
    NewsListItemVM viewModel);

}
