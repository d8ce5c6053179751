package a8

/** The bank-details card of the bank accounts screen: its account number, bank name and IFSC views. */
class ActivityBankListBinding(
    @JvmField val maskedAccountNumber: Any?,
    @JvmField val bankName: Any?,
    @JvmField val maskedIfsc: Any?,
    @JvmField val kind: Int
)
