package g9

/** Helpers for parcels of remote calls; a is the class loader their values are read with. */
object a_2 {
    @JvmField
    val a: ClassLoader? = a_2::class.java.classLoader
}
