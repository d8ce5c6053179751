package r

import android.view.MenuItem

/** An item of an [m_2] menu. */
abstract class o : MenuItem
