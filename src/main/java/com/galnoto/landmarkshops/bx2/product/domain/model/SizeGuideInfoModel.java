/*
 * Network response for a size guide. It extends BaseNetworkModel and holds the sizeInfoMapDetails
 * list of SizeInfoMapDetail entries. Unknown keys are ignored, a missing key leaves the list null,
 * and the accessors are final.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SizeGuideInfoModel extends BaseNetworkModel {
    @JsonProperty("sizeInfoMapDetails")
    private List<SizeInfoMapDetail> sizeInfoMapDetails;

    public final List<SizeInfoMapDetail> getSizeInfoMapDetails() {
        return this.sizeInfoMapDetails;
    }

    public final void setSizeInfoMapDetails(List<SizeInfoMapDetail> sizeInfoMapDetails) {
        this.sizeInfoMapDetails = sizeInfoMapDetails;
    }
}
