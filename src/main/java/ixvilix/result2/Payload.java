/*
 * Empty generic marker interface, parameterized by DATA but declaring no members.
 */
package ixvilix.result2;

public interface Payload<DATA> {}
