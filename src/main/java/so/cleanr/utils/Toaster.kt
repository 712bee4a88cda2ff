/*
 * Shows any value's toString() text as a toast and returns the shown Toast.
 */
package so.cleanr.utils

import android.content.Context
import android.widget.Toast

fun Any.toast(
    context: Context,
    duration: Int = Toast.LENGTH_SHORT
): Toast {
    return Toast.makeText(context, toString(), duration).apply { show() }
}
