/*
 * Checks that a TypeToken built from a Type keeps that type's canonical form, and that a null type
 * is refused with NullPointerException.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

import org.junit.Test;

public class TypeTokenTest {

    private static Type typeOf(Type given) {
        // Builds an anonymous subclass from the given type and returns the type it holds.
        return new TypeToken<Object>(given) {
        }.type;
    }

    @Test
    public void holdsTheCanonicalFormOfTheGivenType() {
        Type type = typeOf(String[].class);
        // A plain array class is expected back as a GenericArrayType over its component.
        assertTrue(type instanceof GenericArrayType);
        assertEquals(String.class, ((GenericArrayType) type).getGenericComponentType());
    }

    @Test
    public void nullThrows() {
        assertThrows(NullPointerException.class, () -> typeOf(null));
    }
}
