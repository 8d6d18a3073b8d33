/*
 * Like ClassContext, but built around a public CallableDescriptor for a declaration. The receiver
 * type and type holder go to BaseContext, and the outer name comes from ScopeContext.
 */
package classcontext

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor

class DeclarationContext(
    val declarationDescriptor: CallableDescriptor,
    receiverType: KotlinType,
    override val outerContext: Name?,
    typeHolder: TypeHolder?
) : BaseContext(receiverType, typeHolder), ScopeContext {
    override fun toString(): String {
        // Unlike ClassContext, the text holds only the descriptor and no type.
        return "Cxt { $declarationDescriptor }"
    }
}
