package com.rc.features.common.finalscreen

/** Ad placement constants. */
object AdPlacement {
  /**
   * Native ad placement label. The leading underscore is part of the value.
   */
  const val Native = "_Native"
}
