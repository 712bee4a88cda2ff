/*
 * Holds one shared event string constant used as the trigger key.
 */
package com.rc.features.common.finalscreen

/** Event constants. */
object Events {
  const val OpenTrigger = "trigger"
}
