package app.camera

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The statement screen's views that the screen uses: its root and the statement list. */
class CameraXController(
    @JvmField val root: ConstraintLayout,
    @JvmField val recyclerView: RecyclerView
)
