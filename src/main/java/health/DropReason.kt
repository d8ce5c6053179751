package health

/** The event store's drop reasons, named from the health metrics side. */
typealias DropReason = metrics.DropReason
