/*
 * Stand-in for the ECLiPSe Java interface, which no registry here serves: the calls that the
 * programs make on an engine.
 */
package com.parctechnologies.eclipse;

import java.io.File;
import java.io.IOException;

public interface EclipseEngine {
    /** Loads a Prolog file; each predicate that it defines replaces an earlier definition. */
    void compile(File file) throws EclipseException, IOException;

    /** Runs the goal text once and returns the goal with its bindings. */
    CompoundTerm rpc(String goal) throws EclipseException, IOException;

    /** Runs the goal once, null standing for a fresh variable, and returns it with its bindings. */
    CompoundTerm rpc(CompoundTerm goal) throws EclipseException, IOException;
}
