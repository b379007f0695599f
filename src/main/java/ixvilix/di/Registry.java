/*
 * Global static maps from string keys to stored values and to Resolver providers.
 */
package ixvilix.di;

import java.util.HashMap;

public final class Registry {
    public static final HashMap<String, Object> values = new HashMap<>();
    public static final HashMap<String, Resolver> providers = new HashMap<>();
}
