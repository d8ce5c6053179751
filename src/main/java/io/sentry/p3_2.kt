package io.sentry

/**
 * A callback that configures the scope of one captured event, written against the project's scope
 * view [x0_2]. It is also a Sentry ScopeCallback, so it can be handed to Sentry.captureException
 * and Sentry.captureMessage; the SDK's scope is then wrapped in an [x0_2] for [h].
 */
interface p3_2 : ScopeCallback {
    fun h(scope: x0_2)

    override fun run(scope: IScope) {
        h(x0_2(scope))
    }
}
