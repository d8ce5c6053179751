package helpers

/** Class loader helpers. */
object ClassLoaders {
    /** The given class loader, or the system class loader when there is none. */
    @JvmStatic
    fun orDefault(classLoader: ClassLoader?): ClassLoader = classLoader ?: ClassLoader.getSystemClassLoader()
}
