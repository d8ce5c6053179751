package app.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import l0.d_2
import rc.b_2

/** The checks and the view-model factory that Hilt fragments use. */
object HiltSupport {
    @JvmStatic
    fun checkState(condition: Boolean, message: String) {
        check(condition) { message }
    }

    @JvmStatic
    fun checkPrecondition(condition: Boolean, message: String) = checkState(condition, message)

    /**
     * The fragment's default view-model factory: view models that the fragment's component knows
     * are built with their dependencies, any other class goes to delegate.
     */
    @JvmStatic
    fun fragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory {
        val component = when (fragment) {
            is app.component.ComponentManagerHolder -> fragment.generatedComponent()
            is app.components.ComponentManagerHolder -> fragment.componentManager()
            else -> (fragment.requireActivity() as b_2).a()
        }
        return (component as d_2.ViewModelFactoryEntryPoint).viewModelFactory(delegate)
    }

    @JvmStatic
    fun wrapFactory(fragment: Fragment, delegate: ViewModelProvider.Factory) = fragmentFactory(fragment, delegate)

    @JvmStatic
    fun createDefaultViewModelFactory(fragment: Fragment, delegate: ViewModelProvider.Factory) =
        fragmentFactory(fragment, delegate)

    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory) = fragmentFactory(fragment, delegate)
}
