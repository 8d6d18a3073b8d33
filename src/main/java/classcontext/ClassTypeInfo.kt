/*
 * Wraps a ClassDescriptor as a TypeHolder and ClassDescriptorHolder. Identity rests only on that
 * descriptor: equals, hashCode and defaultType all read it, and the root instance takes no part in
 * them.
 */
package classcontext

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

open class ClassTypeInfo(
    final override val classDescriptor: ClassDescriptor,
    rootInfo: ClassTypeInfo?
) : TypeHolder,
    ClassDescriptorHolder {

    // Falls back to this instance when no root info is given
    private val root: ClassTypeInfo = rootInfo ?: this
    private val descriptor : ClassDescriptor = classDescriptor
    /**
     * This getter asks the descriptor on every read instead of caching the value.
     */
    override val defaultType : SimpleType get() {

        return classDescriptor.defaultType
    }

    override fun equals(other: Any?): Boolean {
        // A non-ClassTypeInfo or null argument casts to null, and the non-null descriptor never
        // equals null, so the result is false. Two infos with different roots, or a subclass
        // instance, still compare equal when their descriptors match.
        val otherAsClassTypeInfo = (other as? ClassTypeInfo)
        return classDescriptor == otherAsClassTypeInfo?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{$defaultType}"
    }


}
