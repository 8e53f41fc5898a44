/*
 * Stand-in for the ECLiPSe Java interface, which no registry here serves: the options of an
 * embedded engine.
 */
package com.parctechnologies.eclipse;

public class EclipseEngineOptions {
    /** The stand-in has no queue streams, so there is nothing to switch. */
    public void setUseQueues(boolean useQueues) {
    }
}
