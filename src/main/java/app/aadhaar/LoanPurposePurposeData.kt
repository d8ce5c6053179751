package app.aadhaar

/** A loan purpose the personal details screen offers; the server sends each as its label. */
typealias LoanPurposePurposeData = String
