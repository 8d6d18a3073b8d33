package classcontext

import i9.M_2
import r8.e_2

open class ClassTypeInfo(
    final override val classDescriptor: e_2,
    rootInfo: ClassTypeInfo?
) : TypeHolder,
    ClassDescriptorHolder {

    // Falls back to this instance when no root info is given
    private val root: ClassTypeInfo = rootInfo ?: this
    private val descriptor : e_2 = classDescriptor
    override val defaultType : M_2 get() {

        return classDescriptor.u()
    }

    override fun equals(other: Any?): Boolean {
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
