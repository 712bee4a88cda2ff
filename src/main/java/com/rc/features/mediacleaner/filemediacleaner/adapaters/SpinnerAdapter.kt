/*
 * Shows BaseSpinner entries in black text, each as its string resource, with a fallback string
 * when that lookup fails. The closed spinner uses the media_cleaner_spinner_item layout and reuses
 * a recycled view when one is given. The drop-down list uses the view that ArrayAdapter builds
 * from the constructor's resource. getItem and both view methods read the items property.
 */
package com.rc.features.mediacleaner.filemediacleaner.adapaters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.filemediacleaner.models.enums.BaseSpinner

class SpinnerAdapter (
        val activity: Activity,
        resource: Int,
        items: List<BaseSpinner>
): ArrayAdapter<BaseSpinner>(activity, resource, items) {

        var items: List<BaseSpinner> = items
        val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
                // Calls ArrayAdapter's own getView, not this class's, so the constructor
                // resource's root must be a TextView; a null parent throws here.
                val v = super.getView(position, convertView, parent!!) as TextView
                v.setTextColor(Color.BLACK)
                try {
                        v.text = activity.getString(items[position].getTextResource())
                } catch (e: Exception) {
                        v.text = activity.getString(R.string.media_cleaner_unknown)
                }
                return v

        }

        override fun getItem(position: Int): BaseSpinner {
                return items[position]
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Inflates with no parent. A recycled view is kept as it is, and only its color
                // and text are reset below.
                val v = convertView ?: activity.layoutInflater.inflate(R.layout.media_cleaner_spinner_item, null)
                val tv = v.findViewById<TextView>(R.id.text)
                tv.setTextColor(Color.BLACK)
                try {
                        tv.text = activity.getString(items[position].getTextResource())
                } catch (e: Exception) {
                        // Any exception from the lookup, such as an invalid resource id, shows the
                        // unknown string instead.
                        tv.text = activity.getString(R.string.media_cleaner_unknown)
                }
                return v
        }
}
