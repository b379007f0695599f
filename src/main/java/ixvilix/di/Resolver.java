/*
 * Declares lookups by KClass that return a Registration or an Object instance.
 */
package ixvilix.di;

import kotlin.reflect.KClass;

public interface Resolver {

    Registration findProvider(KClass<?> type);

    Object getInstance(KClass<?> type);

    Object createInstance(KClass<?> type);
}
