/*
 * Built from one search answer: the constructor copies seven text fields out of the JSON node once
 * and keeps the given row list by reference, so later changes to that list show through
 * getProducts. Only query can change afterwards, through setQuery.
 */
package com.galnoto.landmarkshops.algolia.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem;
import com.galnoto.landmarkshops.bx2.departments.Department;

import java.util.List;

/**
 * One page of a product list as the search answered it: its labels and its rows.
 */
public class SearchResult {

    /**
     * Not final, unlike the other labels, because setQuery may replace it after construction.
     */
    private String query;
    private final String heading;
    private final String categoryName;
    private final String pageName;
    private final String concept;
    private final String orientation;
    private final String department;
    private final List<RecyclerItem> products;

    public SearchResult(JsonNode answer, List<RecyclerItem> products) {
        // path never returns null, and asText(null) yields null both when a key is absent and when
        // it holds JSON null, so each label is the answer's text or null; a number such as 3 comes
        // back as "3".
        query = answer.path("query").asText(null);
        heading = answer.path("heading").asText(null);
        categoryName = answer.path("categoryName").asText(null);
        pageName = answer.path("pageName").asText(null);
        concept = answer.path("concept").asText(null);
        orientation = answer.path("orientation").asText(null);
        department = answer.path("department").asText(null);
        this.products = products;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getHeading() {
        return heading;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getConcept() {
        return concept;
    }

    public String getOrientation() {
        return orientation;
    }

    /** The department the listed category or department page belongs to, or null. */
    public String getDepartment() {
        return department;
    }

    public List<RecyclerItem> getProducts() {
        return products;
    }

    /**
     * The page clears the departments where it shows none; nothing keeps them, since the spinner
     * reads its departments from DepartmentRepository.
     */
    public void setDepartments(List<Department> departments) {
    }
}
