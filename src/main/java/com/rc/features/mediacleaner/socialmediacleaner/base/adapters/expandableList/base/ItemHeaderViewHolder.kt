/*
 * Shows one group header: the group's display name, the total size of its items, and a three-state
 * checkbox kept in step with header.checkboxState. A state of true draws the selected box, false
 * draws the unchecked box, and null draws the indeterminate box. A click advances the state with
 * nextState, redraws the box and reports the header to the listener, while the adapter's payload
 * binds redraw only the checkbox. The arrow turns to 90 degrees when the group is expanded and
 * back to 0 when it is collapsed.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.buildware.widget.indeterm.IndeterminateCheckBox
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.base.utils.Utils
import com.rc.features.mediacleaner.socialmediacleaner.base.adapters.expandableList.base.ExpandableAdapterPayload.CHECKED_STATE
import com.rc.features.mediacleaner.socialmediacleaner.base.models.data.HeaderResult
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.FilterGroup

class ItemHeaderViewHolder(itemView: View, val listener: ExpandableItemListener) :
    CustomGroupViewHolder(itemView) {
    val headerName: TextView = itemView.findViewById(R.id.header_name)
    val headerItemSize: TextView = itemView.findViewById(R.id.header_item_size)
    val headerCheckbox: IndeterminateCheckBox = itemView.findViewById(R.id.header_checkbox)
    val arrowImage: ImageView = itemView.findViewById(R.id.arrow)

    override fun bind(header: HeaderResult) {
        // header.name is taken as a FilterGroup constant name. valueOf throws for any other value,
        // and that or any other exception falls back to the unknown label.
        val groupName = try {
            itemView.context.getString(FilterGroup.valueOf(header.name).text)
        } catch (e: Exception) {
            itemView.context.getString(R.string.media_cleaner_unknown)
        }

        headerName.text = groupName
        headerItemSize.text = Utils.byteToString(header.getItemSize())

        if (header.checkboxState.state != null) {
            headerCheckbox.isChecked = header.checkboxState.state!!
            if(headerCheckbox.isChecked) headerCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
            else {
                headerCheckbox.isIndeterminate = false
                headerCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked)
            }
        } else {
            headerCheckbox.isIndeterminate = true
            headerCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_indetermine)
        }

        // Clears any checked-change listener left on the reused view, so user changes are handled
        // only by the click listener below.
        headerCheckbox.setOnCheckedChangeListener(null)

        // Set anew on each bind so the click acts on the header currently bound. The box is then
        // redrawn from the model's new state rather than from the widget's own toggle.
        headerCheckbox.setOnClickListener() {
            header.checkboxState.state = header.checkboxState.nextState()
            if (header.checkboxState.state != null) {
                headerCheckbox.isChecked = header.checkboxState.state!!
                if(headerCheckbox.isChecked) headerCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
                else headerCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked)
            } else {
                headerCheckbox.isIndeterminate = true
                headerCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_indetermine)
            }


            listener.onHeaderCheckboxChecked(header)

        }
    }

    override fun bindPayload(header: HeaderResult, payload: List<Any>) {
        // An empty payload list means a full bind, and tokens other than CHECKED_STATE are
        // ignored.
        if(payload.isEmpty()){ bind(header)}
        payload.forEach {token ->
            if(token == CHECKED_STATE ) {
                if (header.checkboxState.state != null) {
                    headerCheckbox.isChecked = header.checkboxState.state!!
                    if(headerCheckbox.isChecked) headerCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_selected)
                    else {
                        headerCheckbox.isIndeterminate = false
                        headerCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_unchecked)
                    }
                } else {
                    headerCheckbox.isIndeterminate = true
                    headerCheckbox.setButtonDrawable(R.drawable.media_cleaner_checkbox_indetermine)
                }
            }
        }


    }

    override fun expand() {
        val animator = ObjectAnimator.ofFloat(arrowImage, "rotation", 90f)
        // A zero duration applies the rotation at once, so rebinding a recycled header sets the
        // arrow without a visible turn.
        animator.duration = 0
        animator.start()
    }

    override fun collapse() {
        val animator = ObjectAnimator.ofFloat(arrowImage, "rotation", 0f)
        animator.duration = 0
        animator.start()
    }
}
