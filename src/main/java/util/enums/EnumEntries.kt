/*
 * A read-only list of an enum's entries; being sealed, it can only be implemented in this package
 * and module.
 */
package util.enums

sealed interface EnumEntries<E : Enum<E>> : List<E>
