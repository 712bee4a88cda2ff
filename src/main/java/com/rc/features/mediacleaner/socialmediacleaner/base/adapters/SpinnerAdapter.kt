/*
 * Feeds DataFilter values to a spinner and shows each filter's string resource in black, both in
 * the closed field and in the dropdown. If a resource lookup throws, the row shows the unknown
 * label instead.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.rc.features.mediacleaner.R
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.DataFilter

class SpinnerAdapter(val activity: Activity, resource: Int, var items: List<DataFilter>) :
        ArrayAdapter<DataFilter>(activity, resource, items) {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // super.getView is ArrayAdapter's own version, not the override below. It inflates the
        // resource passed to the constructor and fills it with the item's toString, so that layout
        // must be a TextView; its text is then replaced here.
        val view = super.getView(position, convertView, parent) as TextView
        view.setTextColor(Color.BLACK)
        try {
            // getString throws when text is not a valid string resource id, and the catch shows
            // the fallback label in that case.
            view.setText(activity.getString(items[position].text))
        } catch (e: Exception) {
            view.setText(activity.getString(R.string.media_cleaner_unknown))
        }
        return view
    }

    override fun getItem(position: Int): DataFilter {
        return items[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            // A fresh row is inflated only when there is no recycled view to reuse, and each row
            // is inflated without a parent.
            convertView = activity.getLayoutInflater().inflate(R.layout.media_cleaner_spinner_item, null)
        }
        val view = convertView!!.findViewById<TextView>(R.id.text)
        view.setTextColor(Color.BLACK)
        try {
            view.setText(activity.getString(items[position].text))
        } catch (e: Exception) {
            view.setText(activity.getString(R.string.media_cleaner_unknown))
        }
        return convertView
    }

}
