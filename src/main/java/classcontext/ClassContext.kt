package classcontext

import Q8.f_2
import i9.E_2
import r8.e_2

class ClassContext(
    private val classDescriptor: e_2,
    receiverType: E_2,
    override val outerContext: f_2?,
    typeHolder: TypeHolder?
) : BaseContext(receiverType, typeHolder), ScopeContext {
    override fun toString(): String {
        return "$defaultType: Ctx { $classDescriptor }"
    }
}
