package app.social

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.social.SocialItem

class SocialDiffCallback(
    private val newItems: List<SocialItem>,
    private val oldItems: List<SocialItem>
) : DiffUtil.Callback() {
    override fun d(): Int = newItems.size
    override fun e(): Int = oldItems.size

    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean =
        this.b(oldItemPosition, newItemPosition)

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.id == newItem.id
    }
}
