/*
 * Empty FileProvider subclass; all URI sharing behavior is inherited from FileProvider.
 */
package com.rc.features.mediacleaner.base.providers

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
