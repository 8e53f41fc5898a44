/*
 * Stand-in for the ECLiPSe Java interface, which no registry here serves: a Prolog term with a
 * functor and arguments, as the engine hands it to Java and takes it back.
 */
package com.parctechnologies.eclipse;

public interface CompoundTerm {
    String functor();

    int arity();

    /** Argument i, counted from 1: a CompoundTerm, Atom, list, number or null (a variable). */
    Object arg(int i);
}
