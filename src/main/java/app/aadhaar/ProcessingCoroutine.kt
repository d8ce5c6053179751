package app.aadhaar

import android.view.View
import android.widget.AdapterView

/**
 * Selection listener of the income range spinner. It keeps nothing: the chosen range is read from
 * the spinner when the form is submitted.
 */
class ProcessingCoroutine : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
