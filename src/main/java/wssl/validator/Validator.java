/*
 * Checks a WSSL service description end to end. It parses the service against the schema, writes
 * its inputs, preconditions, outputs and postconditions as ECLiPSe code to wssl.pl, and compiles
 * flux.pl and that file into an embedded engine. It then parses a goal document with the same
 * parser and runs its first goal. The answer is printed by walking the query and result terms in
 * step, naming each newly bound variable through the parser and the shared varPos counter.
 */
package wssl.validator;

import com.parctechnologies.eclipse.Atom;
import com.parctechnologies.eclipse.CompoundTerm;
import com.parctechnologies.eclipse.CompoundTermImpl;
import com.parctechnologies.eclipse.EclipseEngine;
import com.parctechnologies.eclipse.EclipseEngineOptions;
import com.parctechnologies.eclipse.EclipseException;
import com.parctechnologies.eclipse.EmbeddedEclipse;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import wssl.parser.DOMParser2;
import wssl.parser.InvalidFormatException;

public class Validator
{
    /**
     * Index of the next variable name, shared across all recursive calls; nothing here resets it,
     * so a second comparison would continue numbering where the first stopped.
     */
    public static int varPos = 0;

    public static void main(String[] args) {

        try
        {
            URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
            String url = "wssl/test2.wssl";
            String url_s = "wssl/wssl2.xsd";
            String url_g = "wssl/goal2.wssl";
            String url_w = "wssl/wssl.pl";
            String url_f = "wssl/flux.pl";

            DOMParser2 pr = new DOMParser2();
            if(!pr.parse(new URL(def_location + url), new URL(def_location + url_s)))
                System.exit(-1);
            // Both write calls target this same file, and it is compiled into the engine only
            // after both have run.
            Path out = Paths.get(new URI(def_location + url_w));
            pr.writePre(pr.getInp(), pr.getPre(), pr.getOutp().getLength(), out);
            pr.writePost(pr.getOutp(), pr.getPost(), out);

            EclipseEngineOptions eclipseEngineOptions = new EclipseEngineOptions();
            eclipseEngineOptions.setUseQueues(false);
            EclipseEngine engine = EmbeddedEclipse.getInstance(eclipseEngineOptions);
            CompoundTerm result;

            engine.compile(new File(new URI(def_location + url_f)));
            engine.compile(out.toFile());

            if(!pr.parse(new URL(def_location + url_g), new URL(def_location + url_s)))
                System.exit(-1);
            // Only the first goal is run, so if writeGoalsCT returns an empty array, reading
            // goals[0] throws ArrayIndexOutOfBoundsException.
            CompoundTerm[] goals = pr.writeGoalsCT(pr.getGoals());
            System.out.println(goals[0].toString());
            result = engine.rpc(goals[0]);
            CompareCompoundTerms(pr,goals[0],result);
            System.out.println();

            ((EmbeddedEclipse) engine).destroy();
        }
        catch (URISyntaxException | InvalidFormatException | EclipseException | IOException | ParserConfigurationException | SAXException ex)
        {
            System.out.println(ex.toString());
        }
    }

    /**
     * Walks query and result in parallel, relying on both having the same shape. A null query
     * argument is an unbound variable. If it is still null in the result it is skipped but still
     * uses up a name index. A list argument is walked element by element; any other non-null
     * query argument is cast to CompoundTerm, so it must be compound or atomic.
     */
    public static void CompareCompoundTerms (DOMParser2 parser, CompoundTerm query, CompoundTerm result)
    {
        // Arguments are numbered from 1 to arity. A list argument is rewrapped as a compound named
        // [] whose arguments are its elements, so this same loop compares them by position.
        for(int i=1; i<=query.arity(); i++) {
            // The first else pairs with the inner if, the second with this outer one. Example:
            // query f(null, g(null)) against result f(null, g(a)) skips the first argument while
            // varPos goes from 0 to 1. It then recurses into g and prints the name at index 1
            // followed by " = a", leaving varPos at 2.
            if (query.arg(i)==null)
                if(result.arg(i)==null)
                    varPos++;
                else {
                    System.out.print("\n"+ parser.getVariable(varPos++)+" = ");
                    printCompoundTerm(result.arg(i));
                }
            else if (query.arg(i) instanceof Collection)
                CompareCompoundTerms(parser, new CompoundTermImpl("[]", ((Collection<?>) query.arg(i)).toArray()),
                        new CompoundTermImpl("[]", ((Collection<?>) result.arg(i)).toArray()));
            else
                CompareCompoundTerms(parser, (CompoundTerm) query.arg(i), (CompoundTerm) result.arg(i));
        }
    }

    /**
     * Prints a term value recursively to standard output: numbers bare, compounds as functor(arg,
     * arg), lists in brackets and strings without quotes. A Float is widened to double first, so
     * 0.1f prints as 0.10000000149011612, and any other class throws IllegalArgumentException.
     */
    public static void printCompoundTerm(Object ct)
    {
        if (ct == null)
            throw new IllegalArgumentException("CompoundTerm is null.");
        // An atom prints as its bare functor with no parentheses, unlike the compound branch
        // below.
        if (ct instanceof Atom) {
            Atom at = (Atom) ct;
            System.out.print(at.functor());
        }
        else if (ct instanceof CompoundTerm) {
            CompoundTerm cterm= (CompoundTerm)ct;
            System.out.print(cterm.functor()+"(");
            for (int i=1; i<=cterm.arity(); i++)
            {
                if (i>1)
                    System.out.print(", ");
                printCompoundTerm(cterm.arg(i));
            }
            System.out.print(")");
        }
        else if (ct instanceof Collection)
        {
            // Elements are printed recursively with a comma between them, so a list holding 1 and
            // foo prints as [1, foo].
            System.out.print("[");
            Collection<?> cl = (Collection<?>)ct;
            Iterator<?> it = cl.iterator();
            while (it.hasNext())
            {
                printCompoundTerm(it.next());
                if(it.hasNext())
                    System.out.print(", ");
            }
            System.out.print("]");
        }
        else if (ct instanceof Integer)
            System.out.print(((Integer) ct).intValue());
        else if (ct instanceof Long)
            System.out.print(((Long) ct).longValue());
        else if (ct instanceof Double)
            System.out.print(((Double) ct).doubleValue());
        else if (ct instanceof Float)
            System.out.print(((Float) ct).doubleValue());
        else if (ct instanceof String)
            System.out.print((String) ct);
        else throw new IllegalArgumentException("CompoundTerm is of unrecognized class: " +
                    ct.getClass().getName());
    }
}
