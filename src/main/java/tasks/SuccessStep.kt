package tasks

/** A step that runs after an earlier task succeeded. */
interface SuccessStep
