/*
 * Extends the install record with a Gson-mapped list of action entries; copyFrom fills the
 * inherited fields from another InstallInfo so the snapshot starts from that install data.
 */
package unnamed;

import java.util.ArrayList;

public class AttributionSnapshot extends InstallInfo {

    @com.google.gson.annotations.SerializedName(value = "actions")
    public ArrayList<ActionRecord> actions;

    /**
     * Copies the listed fields one by one as references and leaves actions untouched; an
     * InstallInfo field not listed here keeps its previous value, so a new field has to be added
     * here as well.
     */
    final void copyFrom(InstallInfo ii){
        installDateLa = ii.installDateLa;
        installTime = ii.installTime;
        packageName = ii.packageName;
        appVersion = ii.appVersion;

        trackingId = ii.trackingId;
        clickId = ii.clickId;

        currency = ii.currency;
        payout = ii.payout;
        country = ii.country;
        city = ii.city;
        network = ii.network;
        source = ii.source;
        subId = ii.subId;
        isp = ii.isp;
        landerId = ii.landerId;

        browser = ii.browser;
        browserVersion = ii.browserVersion;

        os = ii.os;
        osVersion = ii.osVersion;

        language = ii.language;

        deviceType = ii.deviceType;
        deviceBrand = ii.deviceBrand;
        deviceModel = ii.deviceModel;

        screenResolution = ii.screenResolution;
        screenDiagonal = ii.screenDiagonal;

        customParam1 = ii.customParam1;
        customParam2 = ii.customParam2;

        utmSource = ii.utmSource;
        utmMedium = ii.utmMedium;
        utmCampaign = ii.utmCampaign;
        utmTerm = ii.utmTerm;
        utmContent = ii.utmContent;
    }
}
