package viewbounds

/** The parent whose children's bounds are checked: the same interface as recycler.BoundsCallback. */
typealias BoundsHost = recycler.BoundsCallback
