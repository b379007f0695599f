/*
 * Extends PairFactory without adding members, so it inherits both default event-creating methods
 * unchanged.
 */
package ixvilix.analytics2;

public interface ExtendedPairFactory extends PairFactory {
}
