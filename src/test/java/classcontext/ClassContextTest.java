/*
 * Checks ClassTypeInfo, ClassContext and DeclarationContext against the built-in class descriptors
 * of Kotlin's reflection runtime. This needs no compiled Kotlin sources and no Robolectric. It
 * covers equality, hashing and the exact toString text.
 */
package classcontext;

import static org.junit.Assert.*;

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;

import org.junit.Test;

public class ClassContextTest {
    /**
     * A single shared set of built-ins keeps descriptors identical across calls, which the
     * equality checks depend on.
     */
    private final KotlinBuiltIns builtIns = DefaultBuiltIns.Companion.getInstance();

    @Test
    public void classTypeInfoIsEqualAndHashedByItsDescriptor() {
        ClassDescriptor string = builtIns.getString();
        ClassTypeInfo info = new ClassTypeInfo(string, null);
        // The second argument differs, but equality and hash still match, so only the descriptor
        // takes part in them.
        ClassTypeInfo sameClass = new ClassTypeInfo(string, info);

        assertEquals(info, sameClass);
        assertEquals(info.hashCode(), sameClass.hashCode());
        assertNotEquals(info, new ClassTypeInfo(builtIns.getAny(), null));
        assertEquals("Class{String}", info.toString());
    }

    @Test
    public void contextsDescribeThemselves() {
        ClassDescriptor string = builtIns.getString();
        ClassContext classContext = new ClassContext(string, builtIns.getStringType(), Name.identifier("outer"), null);
        assertEquals("String: Ctx { " + string + " }", classContext.toString());
        assertEquals("outer", classContext.getOuterContext().asString());

        CallableDescriptor toStringFunction = builtIns.getAny().getUnsubstitutedMemberScope()
                .getContributedFunctions(Name.identifier("toString"), NoLookupLocation.FROM_TEST).iterator().next();
        DeclarationContext declarationContext = new DeclarationContext(toStringFunction, builtIns.getIntType(), null,
                new ClassTypeInfo(string, null));
        assertEquals("Cxt { " + toStringFunction + " }", declarationContext.toString());
        // getDefaultType returns the type passed to the constructor, here Int, not one taken from
        // the function.
        assertEquals(builtIns.getIntType(), declarationContext.getDefaultType());
    }
}
