/*
 * ApiServiceManager.parse fills respJSON with the whole success body as a tree, or null when it is
 * empty.
 */
package com.galnoto.landmarkshops.api.service.parsers;

import com.fasterxml.jackson.databind.JsonNode;
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel;

/**
 * An answer kept as a JSON tree.
 */
public class JsonResponse extends BaseNetworkModel {
    public JsonNode respJSON;
}
