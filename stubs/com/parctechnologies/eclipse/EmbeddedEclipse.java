/*
 * Stand-in for the ECLiPSe Java interface, which no registry here serves: the embedded engine. The
 * Prolog work is handed to Projog (org.projog:projog-core); clauses are added with assertz, so that
 * a file that defines a predicate again replaces the earlier definition, as compile does in ECLiPSe.
 */
package com.parctechnologies.eclipse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.projog.api.Projog;
import org.projog.api.QueryPlan;
import org.projog.api.QueryResult;
import org.projog.api.QueryStatement;
import org.projog.core.parser.SentenceParser;
import org.projog.core.term.DecimalFraction;
import org.projog.core.term.IntegerNumber;
import org.projog.core.term.ListFactory;
import org.projog.core.term.Structure;
import org.projog.core.term.Term;
import org.projog.core.term.TermType;
import org.projog.core.term.Variable;

public class EmbeddedEclipse implements EclipseEngine {
    private static EmbeddedEclipse instance;

    private final Projog projog = new Projog();

    /** The live engine, or a new one when there is none or it was destroyed. */
    public static synchronized EmbeddedEclipse getInstance(EclipseEngineOptions options) {
        // The options are ignored in this stub, unlike ECLiPSe, which uses them to configure the
        // engine it creates.
        if (instance == null)
            instance = new EmbeddedEclipse();
        return instance;
    }

    public void destroy() {
        synchronized (EmbeddedEclipse.class) {
            if (instance == this)
                instance = null;
        }
    }

    /** As in ECLiPSe, the end of the file also ends its last clause. */
    public void compile(File file) throws EclipseException, IOException {
        String text = Files.readString(file.toPath());
        if (!text.strip().endsWith("."))
            text += "\n.";
        try {
            SentenceParser parser = SentenceParser.getInstance(text, projog.getKnowledgeBase().getOperands());
            QueryPlan retractPlan = projog.createPlan("functor(H, N, A), retractall(H).");
            QueryPlan assertPlan = projog.createPlan("assertz(C).");
            Set<String> defined = new HashSet<>();
            for (Term clause; (clause = parser.parseSentence()) != null;) {
                Term head = clause.getName().equals(":-") && clause.getNumberOfArguments() == 2 ? clause.getArgument(0) : clause;
                if (defined.add(head.getName() + "/" + head.getNumberOfArguments())) {
                    QueryStatement retract = retractPlan.createStatement();
                    retract.setAtomName("N", head.getName());
                    retract.setLong("A", head.getNumberOfArguments());
                    retract.executeOnce();
                }
                QueryStatement assertz = assertPlan.createStatement();
                assertz.setTerm("C", clause);
                assertz.executeOnce();
            }
        } catch (RuntimeException e) {
            throw new EclipseException(file + ": " + e.getMessage());
        }
    }

    public CompoundTerm rpc(String goal) throws EclipseException {
        String text = goal.replaceAll("[\\s\\x00]+$", "");
        if (text.endsWith("."))
            text = text.substring(0, text.length() - 1);
        try {
            return run(SentenceParser.getInstance(text + " .", projog.getKnowledgeBase().getOperands()).parseSentence(), text);
        } catch (RuntimeException e) {
            throw new EclipseException(text + ": " + e.getMessage());
        }
    }

    public CompoundTerm rpc(CompoundTerm goal) throws EclipseException {
        return run(toProlog(goal), goal.toString());
    }

    private CompoundTerm run(Term goal, String text) throws EclipseException {
        QueryStatement call = projog.createStatement("call(G).");
        call.setTerm("G", goal);
        try {
            QueryResult result = call.executeQuery();
            if (!result.next())
                throw new EclipseException("goal failed: " + text);
            return (CompoundTerm) toJava(result.getTerm("G"));
        } catch (RuntimeException e) {
            throw new EclipseException(text + ": " + e.getMessage());
        }
    }

    private static Term toProlog(Object term) {
        if (term == null)
            return new Variable();
        if (term instanceof Collection) {
            List<Term> elements = new ArrayList<>();
            for (Object element : (Collection<?>) term)
                elements.add(toProlog(element));
            return ListFactory.createList(elements);
        }
        if (term instanceof Double || term instanceof Float)
            return new DecimalFraction(((Number) term).doubleValue());
        if (term instanceof Number)
            return new IntegerNumber(((Number) term).longValue());
        if (term instanceof String)
            return new org.projog.core.term.Atom((String) term);
        CompoundTerm compound = (CompoundTerm) term;
        if (compound.arity() == 0)
            return new org.projog.core.term.Atom(compound.functor());
        Term[] args = new Term[compound.arity()];
        for (int i = 0; i < args.length; i++)
            args[i] = toProlog(compound.arg(i + 1));
        return Structure.createStructure(compound.functor(), args);
    }

    private static Object toJava(Term term) {
        term = term.getTerm();
        switch (term.getType()) {
        case ATOM:
            return new Atom(term.getName());
        case INTEGER:
            long value = ((IntegerNumber) term).getLong();
            return value == (int) value ? (Object) (int) value : (Object) value;
        case FRACTION:
            return ((DecimalFraction) term).getDouble();
        case LIST:
        case EMPTY_LIST:
            LinkedList<Object> list = new LinkedList<>();
            for (; term.getType() == TermType.LIST; term = term.getArgument(1).getTerm())
                list.add(toJava(term.getArgument(0)));
            return list;
        case STRUCTURE:
            Object[] args = new Object[term.getNumberOfArguments()];
            for (int i = 0; i < args.length; i++)
                args[i] = toJava(term.getArgument(i));
            return new CompoundTermImpl(term.getName(), args);
        default:
            return null;
        }
    }
}
