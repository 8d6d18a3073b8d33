package classcontext

import Q8.f_2
import i9.E_2
import r8.a_2

class DeclarationContext(
    val declarationDescriptor: a_2,
    receiverType: E_2,
    override val outerContext: f_2?,
    typeHolder: TypeHolder?
) : BaseContext(receiverType, typeHolder), ScopeContext {
    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
