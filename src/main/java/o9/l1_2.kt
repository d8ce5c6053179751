package o9

/** The measurement entry of an app; [W] is the service it reports to. */
class l1_2(@JvmField val W: r1_2)
