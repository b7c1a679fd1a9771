package com.galnoto.landmarkshops.api.service.model;

/**
 * Part of a product answer that the app does not read yet; held only as a field type.
 */
public class EmiInfoModel {
}
