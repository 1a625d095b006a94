package app.consent3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Base view holder that keeps the theme provider for its subclasses
internal abstract class ThemedViewHolder(itemView: View, protected val themeProvider: Theme) :
    RecyclerView.ViewHolder(itemView)
