/*
 * Stand-in for the ECLiPSe Java interface, which no registry here serves: a compound term built in
 * Java. An argument is a CompoundTerm, an Atom, a java.util.Collection (a list), a number, a String
 * or null (a variable).
 */
package com.parctechnologies.eclipse;

import java.util.Collection;
import java.util.StringJoiner;

public class CompoundTermImpl implements CompoundTerm {
    private final String functor;
    private final Object[] args;

    public CompoundTermImpl(String functor, Object... args) {
        this.functor = functor;
        this.args = args;
    }

    public String functor() {
        return functor;
    }

    public int arity() {
        return args.length;
    }

    public Object arg(int i) {
        return args[i - 1];
    }

    /** Prolog text of the term; a variable is written as _. */
    @Override
    public String toString() {
        String name = functor.matches("[a-z][A-Za-z0-9_]*|[-+*/\\\\^<>=~:.?@#&$]+|\\[\\]|!|;") ? functor
                : "'" + functor.replace("'", "\\'") + "'";
        if (args.length == 0)
            return name;
        StringJoiner text = new StringJoiner(", ", name + "(", ")");
        for (Object arg : args)
            text.add(text(arg));
        return text.toString();
    }

    static String text(Object term) {
        if (term == null)
            return "_";
        if (term instanceof String)
            return "\"" + term + "\"";
        if (!(term instanceof Collection))
            return term.toString();
        StringJoiner text = new StringJoiner(", ", "[", "]");
        for (Object element : (Collection<?>) term)
            text.add(text(element));
        return text.toString();
    }
}
