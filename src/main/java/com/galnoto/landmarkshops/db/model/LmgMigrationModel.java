/*
 * Describes one database migration step, a start version, an end version and the queries it runs.
 * Jackson can bind it from JSON, or code can build it directly.
 */
package com.galnoto.landmarkshops.db.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LmgMigrationModel {

    @JsonProperty("startVersion")
    public int startVersion;
    @JsonProperty("endVersion")
    public int endVersion;
    /**
     * Starts empty, so a model with no queriesList key has no queries rather than null.
     */
    @JsonProperty("queriesList")
    public ArrayList<String> queriesList = new ArrayList<>();

    /**
     * Jackson needs this no-argument constructor to create the object before filling fields.
     */
    public LmgMigrationModel() {

    }

    public LmgMigrationModel(int startVersion, int endVersion, ArrayList<String> queriesList) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
        // Keeps the caller's list itself, so later changes to that list show here. Passing null
        // replaces the empty default.
        this.queriesList = queriesList;
    }
}
