package sb

import com.google.crypto.tink.proto.ChaCha20Poly1305Key
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.c0_2
import com.google.crypto.tink.shaded.protobuf.i_2
import com.google.crypto.tink.shaded.protobuf.o

/**
 * A serialized ChaCha20Poly1305 key: [z] its version, [y] the key bytes. [B] reads one from the protocol
 * buffer bytes of a keyset entry.
 */
class j0_2 private constructor(private val key: ChaCha20Poly1305Key) {

    fun z(): Int = key.version

    fun y(): i_2 = i_2(key.keyValue.toByteArray())

    companion object {
        /** Parses [value]; malformed bytes throw [c0_2]. */
        @JvmStatic
        fun B(value: i_2, registry: o): j0_2 {
            try {
                return j0_2(ChaCha20Poly1305Key.parseFrom(value.e(), ExtensionRegistryLite.getEmptyRegistry()))
            } catch (e: InvalidProtocolBufferException) {
                throw c0_2(e.message)
            }
        }
    }
}
