package sb

import com.google.crypto.tink.proto.AesEaxKey
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.c0_2
import com.google.crypto.tink.shaded.protobuf.i_2
import com.google.crypto.tink.shaded.protobuf.o

/**
 * A serialized AES-EAX key: [B] its version, [A] its parameters, [z] the key bytes. [D] reads one
 * from the protocol buffer bytes of a keyset entry.
 */
class r_2 private constructor(private val key: AesEaxKey) {

    /** The parameters stored with the key: [y] is the IV size in bytes. */
    class Params internal constructor(private val ivSize: Int) {
        fun y(): Int = ivSize
    }

    fun B(): Int = key.version

    fun A(): Params = Params(key.params.ivSize)

    fun z(): i_2 = i_2(key.keyValue.toByteArray())

    companion object {
        /** Parses [value]; malformed bytes throw [c0_2]. */
        @JvmStatic
        fun D(value: i_2, registry: o): r_2 {
            try {
                return r_2(AesEaxKey.parseFrom(value.e(), ExtensionRegistryLite.getEmptyRegistry()))
            } catch (e: InvalidProtocolBufferException) {
                throw c0_2(e.message)
            }
        }
    }
}
