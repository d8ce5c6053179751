/*
 * Gives Hilt fragments their component and context. The component is built lazily and only once.
 * The fragment's context is wrapped once in a component context wrapper and then reused. The
 * layout inflater is cloned onto such a wrapper. View models are created through a factory that
 * HiltSupport derives from the default one.
 */
package app.aadhaar

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.component.ComponentManagerHolder
import app.support.HiltSupport
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Base of a Hilt fragment: builds its component once from the host activity's component, hands
 * out a component context wrapper as its context and inflater context, and creates its view models
 * with their dependencies.
 */
abstract class HiltFragment : Fragment(), ComponentManagerHolder {
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var componentContext: Context? = null

    /**
     * Uses a volatile field with a lock so that racing threads create only one manager. The null
     * check is repeated inside the lock because another thread may have set the field while this
     * one waited.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns null while the fragment has no base context. Otherwise the wrapper is created on
     * first use and kept; nothing here resets it.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null) return null
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
        }
        return componentContext
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The kept wrapper is checked against the activity now attaching, because a wrapper from
        // an earlier attach is never rebuilt.
        HiltSupport.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning leaves the parent inflater unchanged, and inflation from this fragment runs with
        // the wrapper as its context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltSupport.fragmentFactory(this, super.defaultViewModelProviderFactory)
}

/** Hilt base of AadhaarOtpFragment. */
abstract class Hilt_AadhaarOtpFragment : HiltFragment()

/** Hilt base of PanVerificationFragment. */
abstract class Hilt_PanVerificationFragment : HiltFragment()
