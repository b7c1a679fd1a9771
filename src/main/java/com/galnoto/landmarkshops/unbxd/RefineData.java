/*
 * Carries a product list's query between screens as a Parcelable, and the refine screen writes the
 * ticked values back into its filters and discount. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them: filters, discount, sortType, categoryCode, page,
 * filterOptions. Reordering one side alone corrupts every value after the change.
 */
package com.galnoto.landmarkshops.unbxd;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnoto.landmarkshops.model.FilterOption;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a product list asks for: the selected facet values (facet code to values), the discount
 * band, the sort, the category code and the pages loaded; and the facets of the last answer, which
 * the refine screen offers.
 */
public class RefineData implements Parcelable {

    /**
     * LinkedHashMap keeps facets in the order they were first put, and the map is serialised
     * whole, so that order survives the parcel.
     */
    private LinkedHashMap<String, List<String>> filters = new LinkedHashMap<>();
    /**
     * Empty means no discount band; the refine screen sets it to the single ticked value, or back
     * to empty.
     */
    private String discount = "";
    private String sortType;
    private String categoryCode;
    private int page;
    private ArrayList<FilterOption> filterOptions = new ArrayList<>();

    public RefineData() {
    }

    @SuppressWarnings("unchecked")
    protected RefineData(Parcel in) {
        // readSerializable returns what writeToParcel wrote, a LinkedHashMap of ArrayLists, hence
        // the unchecked cast.
        filters = (LinkedHashMap<String, List<String>>) in.readSerializable();
        discount = in.readString();
        sortType = in.readString();
        categoryCode = in.readString();
        page = in.readInt();
        filterOptions = (ArrayList<FilterOption>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The values are declared only as List, which need not be Serializable, so each list is
        // copied into an ArrayList before the map is written.
        LinkedHashMap<String, ArrayList<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : filters.entrySet()) copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        dest.writeSerializable(copy);
        dest.writeString(discount);
        dest.writeString(sortType);
        dest.writeString(categoryCode);
        dest.writeInt(page);
        dest.writeSerializable(filterOptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefineData> CREATOR = new Creator<RefineData>() {
        @Override
        public RefineData createFromParcel(Parcel in) {
            return new RefineData(in);
        }

        @Override
        public RefineData[] newArray(int size) {
            return new RefineData[size];
        }
    };

    /**
     * Returns the live map, not a copy; the refine screen puts and removes entries on it in place.
     */
    public Map<String, List<String>> getFilters() {
        return filters;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    /** Pages loaded so far; 1 after the first page. */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<FilterOption> getFilterOptions() {
        return filterOptions;
    }

    public void setFilterOptions(ArrayList<FilterOption> filterOptions) {
        this.filterOptions = filterOptions;
    }
}
