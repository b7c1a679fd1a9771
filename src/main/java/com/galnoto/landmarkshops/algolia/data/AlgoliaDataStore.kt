/*
 * Constructing the class starts one GET of api/departments; the answer arrives later on the main
 * thread and replaces DepartmentRepository.departments as a whole.
 */
package com.galnoto.landmarkshops.algolia.data

import com.galnoto.landmarkshops.api.service.apiGet
import com.galnoto.landmarkshops.bx2.departments.Department
import com.galnoto.landmarkshops.bx2.departments.DepartmentRepository
import com.galnoto.landmarkshops.bx2.explore.DepartmentsResponse

/**
 * The search pages' data: made at app start, it loads the departments from the backend into
 * DepartmentRepository for the product list's department spinner. A failed load leaves it as it was.
 */
class AlgoliaDataStore {
    init {
        // Each map becomes a Department: a missing title becomes an empty string, while cta passes
        // through as found, null when absent.
        apiGet("api/departments", null, DepartmentsResponse::class.java, {}) { response ->
            DepartmentRepository.departments = response.departments.map { Department(it["title"] ?: "", it["cta"]) }
        }
    }
}
