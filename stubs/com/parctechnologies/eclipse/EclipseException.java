/*
 * Stand-in for the ECLiPSe Java interface, which no registry here serves: a goal that failed or
 * raised an error, or a file that did not compile.
 */
package com.parctechnologies.eclipse;

public class EclipseException extends Exception {
    public EclipseException(String message) {
        super(message);
    }
}
