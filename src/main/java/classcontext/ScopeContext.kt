/*
 * Implementers expose outerContext as a Name, which may be null.
 */
package classcontext

import kotlin.reflect.jvm.internal.impl.name.Name

interface ScopeContext {
    val outerContext: Name?
}
