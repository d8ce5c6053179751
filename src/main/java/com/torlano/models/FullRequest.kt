package com.torlano.models

/**
 * user-kyc/personal-details: what the customer entered on the personal details screen.
 */
data class FullRequest(
    val customer: CustomerData,
    val application: ApplicationData,
)

data class CustomerData(
    val email: String,
    val employmentType: String?,
    val annualIncome: AnnualIncomeData,
    val maritalStatus: String?,
)

/**
 * type "RANGE" with the lower and upper bound of the range picked.
 */
data class AnnualIncomeData(
    val type: String,
    val value: IncomeValue,
)

data class IncomeValue(
    val min: Int?,
    val max: Int?,
)

data class ApplicationData(
    val loanPurpose: String,
    val references: List<References>,
)

/**
 * A reference contact: name, relation to the customer and mobile number.
 */
data class References(
    val name: String,
    val relation: String,
    val mobileNumber: String,
)
