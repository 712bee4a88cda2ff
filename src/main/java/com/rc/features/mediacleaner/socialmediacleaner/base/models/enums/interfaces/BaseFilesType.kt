/*
 * Describes one category of files that a cleaner scans: the folders to search, which extensions to
 * match, the MediaStore collection to query, and the resources and placement strings shown for it.
 */
package com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.interfaces

import android.net.Uri
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerComposite
import com.rc.features.mediacleaner.socialmediacleaner.base.models.enums.CleanerDetail

interface BaseFilesType {
    val applicationName: String
    val applicationPackageName: String
    val cleanerCompositeType: CleanerComposite?
    val cleanerDetailType: CleanerDetail
    val featureId : String
    /**
     * Each entry is joined under the external storage root for file walks, and matched as a
     * substring of the path column in MediaStore queries.
     */
    val path: List<String>
    val iconResource: Int?
    val titleResource: Int
    val descriptionResource: Int
    val scanType: String
    /**
     * Extensions are compared lowercased. An empty list means every regular file counts.
     */
    val fileTypeList: List<String>
    val confirmationResource: Int
    /**
     * When true, fileTypeList excludes the listed extensions instead of selecting them.
     */
    val reverseScan: Boolean
    val tileDetailPlacement: String
    val listDetailPlacement: String

    val featurePlacement: String
    val deleteResultBannerPlacement: String
    val finalScreenPlacement: String
    val deleteResultInterstitialPlacement: String
    /**
     * When null, the MediaStore scan returns an empty summary.
     */
    val mediaStoreUri : Uri?
}
