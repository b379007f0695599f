/*
 * Resolves services by class name from Registry's two maps. Built instances are looked up first;
 * otherwise a provider builds the instance and getInstance stores it for later calls. Every get,
 * resolve, lazy and inject variant ends in get. The lazy ones defer the lookup until first read,
 * so they can be declared before anything is registered.
 */
package ixvilix.di

import kotlin.reflect.KClass

/**
 * The SDK's service locator over [Registry]: built instances in `values`, providers in
 * `providers`, both keyed by the class name. An instance is built by its provider on first use
 * and reused after that.
 */
object ServiceLocator : Resolver {

    /**
     * Each createInstance call runs the lambda again; reuse comes only from the locator storing
     * the result in its values map.
     */
    private class Provider(private val create: () -> Any) : Resolver {
        override fun findProvider(type: KClass<*>) = Registration.PROVIDER
        override fun getInstance(type: KClass<*>) = create()
        override fun createInstance(type: KClass<*>) = create()
    }

    /**
     * Removing the stored instance makes the next get build from the new provider instead of
     * returning the old object.
     */
    fun <T : Any> register(type: KClass<T>, create: () -> T) {
        Registry.values.remove(type.java.name)
        Registry.providers[type.java.name] = Provider(create)
    }

    fun <T : Any> registerInstance(type: KClass<T>, instance: T) {
        Registry.values[type.java.name] = instance
    }

    override fun findProvider(type: KClass<*>): Registration = when {
        Registry.values.containsKey(type.java.name) -> Registration.INSTANCE
        Registry.providers.containsKey(type.java.name) -> Registration.PROVIDER
        else -> Registration.MISSING
    }

    /**
     * The first get builds through the provider and stores the result; later gets return the
     * stored object. If creation throws, nothing is stored.
     */
    override fun getInstance(type: KClass<*>): Any =
        Registry.values.getOrPut(type.java.name) { createInstance(type) }

    /**
     * An instance put in with registerInstance never reaches this point, because getInstance finds
     * it first.
     */
    override fun createInstance(type: KClass<*>): Any =
        Registry.providers[type.java.name]?.createInstance(type)
            ?: throw IllegalStateException("Nothing registered for ${type.java.name}")

    /**
     * Keys are class names, so the cast checks the stored object against the requested class and
     * throws ClassCastException on a mismatch.
     */
    @JvmStatic
    fun <T : Any> get(type: KClass<T>): T = type.java.cast(getInstance(type))!!
    inline fun <reified T : Any> get(): T = get(T::class)

    fun <T : Any> resolve(type: KClass<T>): T = get(type)
    inline fun <reified T : Any> resolve(): T = get(T::class)

    @JvmStatic
    fun <T : Any> lazyGet(type: KClass<T>): Lazy<T> = kotlin.lazy { get(type) }
    inline fun <reified T : Any> lazyGet(): Lazy<T> = lazyGet(T::class)

    @JvmStatic
    fun <T : Any> lazy(type: KClass<T>): Lazy<T> = lazyGet(type)
    inline fun <reified T : Any> lazy(): Lazy<T> = lazyGet(T::class)

    fun <T : Any> inject(type: KClass<T>): Lazy<T> = lazyGet(type)
    inline fun <reified T : Any> inject(): Lazy<T> = lazyGet(T::class)

    fun <T : Any> injected(type: KClass<T>): Lazy<T> = lazyGet(type)
    fun <T : Any> injectLazy(type: KClass<T>): Lazy<T> = lazyGet(type)
    inline fun <reified T : Any> lazyInstance(): Lazy<T> = lazyGet(T::class)
    inline fun <reified T : Any> lazyInject(): Lazy<T> = lazyGet(T::class)
}

/**
 * These top-level forms only delegate to ServiceLocator.
 */
fun <T : Any> get(type: KClass<T>): T = ServiceLocator.get(type)

inline fun <reified T : Any> injectLazy(): Lazy<T> = ServiceLocator.lazyGet(T::class)

fun <T : Any> inject(type: KClass<T>): Lazy<T> = ServiceLocator.lazyGet(type)
