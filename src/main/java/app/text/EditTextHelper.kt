package app.text

import android.widget.EditText

/** Holds the edit text whose input a helper handles. */
class EditTextHelper(val text: EditText)
