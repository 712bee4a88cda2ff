package com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.base

/**
 * An item of [com.rc.features.mediacleaner.socialmediacleaner.base.adapters.composite.CompositeAdapter].
 * Items with the same class and id are the same row; equal content means nothing to redraw.
 */
interface DelegateAdapterItem {
    fun id(): Any
    fun content(): Any
    fun scanType(): String

    /**
     * What changed against [other] for a partial rebind, or null for a full bind.
     */
    fun payload(other: Any): Payloadable? = null

    interface Payloadable
}
