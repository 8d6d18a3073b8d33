/*
 * defaultType returns the receiverType given to the constructor; original is typed TypeHolder,
 * which the class itself implements, so falling back to this type-checks.
 */
package classcontext

import kotlin.reflect.jvm.internal.impl.types.KotlinType

// A receiver context of the given type; without a type holder it stands for itself
abstract class BaseContext(
    receiverType: KotlinType,
    typeHolder: TypeHolder?
) : TypeHolder {
    override val defaultType: KotlinType = receiverType
    private val original: TypeHolder = typeHolder ?: this
}
