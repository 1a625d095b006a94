/*
 * Feeds a RecyclerView with one row per ApplicationInfo, inflating share_intent_row for each
 * holder and filling its icon and label from the PackageManager when a position is bound. Each
 * holder forwards a tap on its whole row to the optional listener, and ShareSheet uses this to
 * launch the chosen app.
 */
package app.share

import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R

internal class AppListAdapter(private val apps: List<ApplicationInfo>, private val listener: OnAppSelectedListener?)
    : RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {

    /**
     * Receives the item bound to the tapped row, which is null only if a row is tapped before any
     * bind.
     */
    interface OnAppSelectedListener {
        fun onAppSelected(app: ApplicationInfo?)
    }

    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val iconView : ImageView = itemView.findViewById(R.id.imageView)!!
        private val labelView : TextView = itemView.findViewById(R.id.textView)!!

        /**
         * Overwritten on every bind, so a recycled holder reports the item it currently shows, not
         * the one it first held.
         */
        private var app: ApplicationInfo? = null

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(item: ApplicationInfo) {
            app = item
            val manager = iconView.context.applicationContext.packageManager
            iconView.setImageDrawable(app?.loadIcon(manager))
            labelView.text = app?.loadLabel(manager)
        }

        override fun onClick(v: View) {
            listener?.onAppSelected(app)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.share_intent_row, parent, false)
        return AppViewHolder(view)
    }

    override fun getItemCount(): Int {
        return apps.size
    }

    override fun onBindViewHolder(holder: AppViewHolder, i: Int) {
        holder.bind(apps[i])
    }
}
