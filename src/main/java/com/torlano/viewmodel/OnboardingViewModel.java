/*
 * Keeps onboarding state: a fixed list of three OnboardingItem entries and the index of the
 * current one. Both are exposed to observers as read-only LiveData. After construction,
 * updateIndex is the only method that changes the index.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torlano.R;
import com.torlano.models.OnboardingItem;

import util.ArrayUtilsKt;

public final class OnboardingViewModel extends ViewModel {
    /**
     * Starts at 0, so observers see the first entry before any updateIndex call.
     */
    private final MutableLiveData _currentIndex = new MutableLiveData(0);

    private final MutableLiveData _screens = new MutableLiveData();

    public OnboardingViewModel() {
        // Filled once in the constructor. No method here replaces the list later, so its size
        // stays three.
        _screens.setValue(ArrayUtilsKt.listOf(new OnboardingItem[] {
                new OnboardingItem(R.drawable.bg_circle, "Flexible Amount"),
                new OnboardingItem(R.drawable.bg_circle, "Get Up Quick"),
                new OnboardingItem(R.drawable.bg_circle, "Emergency Loan")
        }));
    }

    public final LiveData getCurrentIndex() {
        return _currentIndex;
    }

    public final LiveData getScreens() {
        return _screens;
    }

    public final void updateIndex(int index) {
        // LiveData.setValue must run on the main thread. Any int is stored, including values
        // outside 0 to 2.
        _currentIndex.setValue(index);
    }

    public static final int $stable = 8;
}
