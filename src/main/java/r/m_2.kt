package r

import android.view.Menu

/** A menu of a toolbar or popup. */
abstract class m_2 : Menu
