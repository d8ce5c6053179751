package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds the loading footer row of a paged list; the row has nothing to bind. */
class UserScopeCallback(view: View) : RecyclerView.ViewHolder(view)
