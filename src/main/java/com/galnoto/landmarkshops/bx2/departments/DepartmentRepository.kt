/*
 * One process-wide list, empty until some code assigns it.
 */
package com.galnoto.landmarkshops.bx2.departments

/**
 * The departments loaded from the backend, for the product list's department spinner.
 */
object DepartmentRepository {
    var departments: List<Department> = emptyList()
}
