package app.aadhaar

/** An income (employment) type the personal details screen offers: the server's item. */
typealias IncomeTypeData = com.torlano.models.EmploymentTypeItem
