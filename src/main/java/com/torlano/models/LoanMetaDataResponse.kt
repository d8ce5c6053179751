package com.torlano.models

import app.network.BasicResponse

/**
 * static-content/get-data/PERSONAL_DETAILS: the choices the personal details screen offers.
 */
data class LoanMetaDataResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val data: PersonalDetailsOptions? = null,
) : BasicResponse {
    data class PersonalDetailsOptions(
        val maritalStatus: List<MaritalStatusItem> = emptyList(),
        val employmentType: List<EmploymentTypeItem> = emptyList(),
        val monthlyIncomeRange: List<MonthlyIncomeRangeItem> = emptyList(),
        val loanPurpose: List<String> = emptyList(),
    )
}

/**
 * type is sent back, value is shown.
 */
data class MaritalStatusItem(
    val type: String? = null,
    val value: String? = null,
)

data class EmploymentTypeItem(
    val type: String? = null,
    val value: String? = null,
)

/**
 * A monthly income range in rupees; value is the label shown.
 */
data class MonthlyIncomeRangeItem(
    val min: Int? = null,
    val max: Int? = null,
    val value: String? = null,
)
