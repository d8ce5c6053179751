package s

/** The listener an action menu view tells of item clicks. */
interface m_2
