/*
 * Activity superclass providing a lazily created ActivityComponentManager, routing the default
 * ViewModel factory through d_2.i, and keeping a SavedStateHandleHolder. The constructor adds a
 * context-available callback. onCreate obtains the holder after super.onCreate and may assign its
 * field, and onDestroy resets it to null.
 */
package com.torlano.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.callbacks.HiltInjectionCallback;

import l0.d_2;

import rc.b_2;

public abstract class Hilt_ActivityMarkForClosure extends SecureBaseActivity implements b_2 {
    /**
     * Volatile write and read make the lock-free fast path in getComponentManager sound.
     */
    public volatile ActivityComponentManager componentManager;
    
    public final Object componentLock = new Object();

    public SavedStateHandleHolder extrasHolder;

    
    public boolean injected = false;

    public Hilt_ActivityMarkForClosure() {

        addOnContextAvailableListener(new HiltInjectionCallback(this, 8));

    }

    

    
    @Override
public final Object a() {
        return this.getComponentManager().a();
    }

    
    @Override
public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d_2.i(this, super.getDefaultViewModelProviderFactory());
    }

public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // The lock serializes first-time creation, and the inner test keeps the manager to a
            // single instance.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applications that are not b_2 skip the holder, so extrasHolder stays null.
        if (getApplication() instanceof b_2) {
            SavedStateHandleHolder holder = getComponentManager().c();
            this.extrasHolder = holder;
            // The extras are stored only when the holder's a() returns true.
            if (holder.a()) {
                this.extrasHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    
    @Override
public void onDestroy() {
        super.onDestroy();
        if (extrasHolder != null) {
            extrasHolder.a = null;
        }
    }
}
