package app.aadhaar

/** A marital status the personal details screen offers: the server's item (type sent, value shown). */
typealias MaritalStatusData = com.torlano.models.MaritalStatusItem
