/*
 * Implementers expose one ClassDescriptor from Kotlin's internal reflection descriptors.
 */
package classcontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface ClassDescriptorHolder {
    val classDescriptor: ClassDescriptor
}
