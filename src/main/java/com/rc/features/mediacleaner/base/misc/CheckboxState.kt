/*
 * Holds a three-state checkbox value, where null means indeterminate; nextState flips true and
 * false and turns indeterminate into true.
 */
package com.rc.features.mediacleaner.base.misc

data class CheckboxState(var state: Boolean? = false) {
  fun setState(value: Boolean) {
    state = value
  }

  fun setIndeterminate() {
    state = null
  }

  fun isIndeterminate(): Boolean {
    return state == null
  }

  fun nextState(): Boolean {
    this.state = if (this.state != null) !this.state!! else true
    return state!!
  }
}
