package app.work.db

import androidx.work.WorkInfo

/** The int that the `state` column stores for [state]: its position in [WorkInfo.State]. */
internal fun stateToInt(state: WorkInfo.State): Int = state.ordinal

/** The [WorkInfo.State] that the `state` column value [value] stands for. */
internal fun intToState(value: Int): WorkInfo.State =
    WorkInfo.State.values().getOrNull(value) ?: throw IllegalArgumentException("Could not convert $value to State")
