package androidx.compose.ui.contentcapture

/** Collects the nodes shown on screen for content capture: [d] records the node under its id. */
class AndroidContentCaptureManager {
    private val nodes = LinkedHashMap<Int, Any?>()

    @Synchronized
    fun d(id: Int, node: Any?) {
        nodes[id] = node
    }
}
