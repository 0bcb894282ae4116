package app.reflect;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public abstract class TypeToken<T> implements TypeHolder<T> {
    // Canonical form of the type passed to the constructor
    protected Type type;

    public TypeToken(Type type) {
        // A null type throws NullPointerException here, before canonicalizing.
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
    }
}
