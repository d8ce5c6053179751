package observable

import androidx.lifecycle.MutableLiveData

/** Live data of a saved value, updated when the value is set again. */
open class MutableObservable<T>(initial: T) : MutableLiveData<T>(initial), ObservableValue<T> {
    override fun update(value: T) {
        setValue(value)
    }
}
