package app.reflect;

/**
 * Marks a class that holds the canonical form of a generic type, as TypeToken does.
 */
public interface TypeHolder<T> {
}
