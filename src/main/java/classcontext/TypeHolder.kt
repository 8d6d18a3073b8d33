/*
 * Implementers expose one KotlinType; BaseContext supplies its constructor's receiver type.
 */
package classcontext

import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface TypeHolder {
    val defaultType: KotlinType
}
