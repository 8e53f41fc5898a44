/*
 * Stand-in for the ECLiPSe Java interface, which no registry here serves: a Prolog atom, a
 * compound term of arity 0.
 */
package com.parctechnologies.eclipse;

public class Atom extends CompoundTermImpl {
    public Atom(String name) {
        super(name);
    }
}
