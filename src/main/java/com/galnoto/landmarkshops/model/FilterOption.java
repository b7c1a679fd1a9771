/*
 * A plain Serializable record, so that RefineData can write a whole facet tree, with options
 * nested in options, into a parcel. Every field is public and set directly.
 */
package com.galnoto.landmarkshops.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A facet (code, title, its values in options) or one of its values (value, label, count), or a
 * sort option. selectionLimit 1 allows one value only, 0 any number.
 */
public class FilterOption implements Serializable {
    public String title;
    public String code;
    public String type;
    public int selectionLimit;
    public ArrayList<FilterOption> options;
    public String label;
    public String value;
    public int count;
    public boolean selected;
}
