package app.serialization

object m_2 {
    /** The element names of descriptor: its kept set when it has one, else collected from it. */
    @JvmStatic
    fun a(descriptor: ke.d_2): Set<String> {
        if (descriptor is c_2) return descriptor.b()
        val names = HashSet<String>(descriptor.f())
        for (i in 0 until descriptor.f()) {
            names.add(descriptor.g(i))
        }
        return names
    }
}
