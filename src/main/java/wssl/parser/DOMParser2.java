/*
 * Reads a WSSL document, validates it against an XML schema, and turns its service description
 * into FLUX clauses and its goals into query text or ECLiPSe terms. parse keeps the DOM in doc,
 * and every getter and writer reads it, so parse must return true first. Each write method walks
 * the listed elements and checks their shape with child, children and isPredicate. On the first
 * mismatch it throws InvalidFormatException with a short reason code; otherwise it renders terms
 * through the recursive text. writePre truncates the output file and writePost and writeCR append
 * to it, so a full translation calls them in that order, while writeGoalsCT builds terms through
 * term and fills the variables list that getVariable reads.
 */
package wssl.parser;

import com.parctechnologies.eclipse.Atom;
import com.parctechnologies.eclipse.CompoundTerm;
import com.parctechnologies.eclipse.CompoundTermImpl;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.StringJoiner;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DOM parser of WSSL documents and their translator into FLUX clauses. A name is an IRI and
 * translates to its fragment in lower case; a variable keeps its name with an upper-case first
 * letter.
 */
public class DOMParser2 implements Parser {
    /**
     * Assigned only when a parse succeeds, so a failed parse leaves any earlier document in place;
     * the getters dereference it without a check.
     */
    private Document doc;

    /**
     * Names of the variables of the last writeGoalsCT, in depth-first order.
     */
    private final List<String> variables = new ArrayList<>();

    /**
     * Parses the document and checks it against the schema. A document that the schema refuses is
     * reported with the parser's message and gives false.
     */
    @Override
    public boolean parse(URL wssl, URL xsd) throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // The schema sits on the factory, so every builder made from it validates while it parses.
        factory.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd));
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Validation failures arrive through error, which DefaultHandler ignores; rethrowing turns
        // each one into the SAXParseException caught below. Fatal errors such as malformed XML
        // already throw, and warnings still pass.
        builder.setErrorHandler(new DefaultHandler() {
            @Override
            public void error(SAXParseException e) throws SAXException {
                throw e;
            }
        });
        try {
            doc = builder.parse(wssl.toString());
        } catch (SAXParseException e) {
            // The message goes to standard output and the caller sees only false; other
            // SAXException and IOException cases still propagate.
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public NodeList getInp() {
        // getElementsByTagName searches the whole document in document order, so matching elements
        // at any depth are included.
        return doc.getElementsByTagName("input");
    }

    @Override
    public NodeList getOutp() {
        return doc.getElementsByTagName("output");
    }

    @Override
    public NodeList getPre() {
        return doc.getElementsByTagName("precondition");
    }

    @Override
    public NodeList getPost() {
        return doc.getElementsByTagName("postcondition");
    }

    @Override
    public NodeList getCR() {
        return doc.getElementsByTagName("causalRelationship");
    }

    @Override
    public NodeList getGoals() {
        return doc.getElementsByTagName("goal");
    }

    @Override
    public NodeList getQoSProfiles() {
        return doc.getElementsByTagName("qosProfile");
    }

    @Override
    public NodeList getQoSConstraints(Node profile) {
        // Searches only below the given profile, so constraints of other profiles are not mixed
        // in.
        return ((Element) profile).getElementsByTagName("constraint");
    }

    @Override
    public String getQoSOperator(Node constraint) {
        return ((Element) constraint).getAttribute("operator");
    }

    @Override
    public String getQoSAttribute(Node constraint) {
        return ((Element) constraint).getAttribute("attribute");
    }

    @Override
    public float getQoSValue(Node constraint) {
        // getAttribute gives an empty string for a missing attribute, and parseFloat refuses that
        // with a NumberFormatException.
        return Float.parseFloat(((Element) constraint).getAttribute("value"));
    }

    @Override
    public Node getService() {
        // item(0) is null when the document has no service element.
        return doc.getElementsByTagName("service").item(0);
    }

    /**
     * Empties out, then writes one action precondition axiom a precondition:
     * poss(ACTION, Z) :- holds(hasinput(I1), Z), ..., BODY. The last outputCount arguments of the
     * action are the outputs, written as _.
     */
    @Override
    public void writePre(NodeList inp, NodeList pre, int outputCount, Path out) throws InvalidFormatException, IOException {
        // Clauses are collected first and written only at the end, so a refused precondition
        // leaves the output file untouched.
        List<String> clauses = new ArrayList<>();
        for (Element axiom : elements(pre)) {
            // child throws with the given reason when there are too few element children: an empty
            // precondition is reported as le, and a top element with no operand as pred.
            Element top = child(axiom, 0, "le");
            Element poss = child(top, 0, "pred");
            if (!(top.getTagName().equals("equivalent") || top.getTagName().equals("implies")) || !isPredicate(poss, "poss"))
                throw new InvalidFormatException("pred");
            List<Element> args = children(poss);
            if (args.size() != 2)
                throw new InvalidFormatException("binpred");
            Element condition = child(top, 1, "le");
            // The search runs depth-first over the whole condition, so one holds anywhere, even
            // under a not, is enough.
            if (!contains(condition, "holds"))
                throw new InvalidFormatException("holds");

            Element action = args.get(0);
            List<Element> params = children(action);
            String head = text(action);
            // Example: spec1(P1, P2) with outputCount 1 keeps i = 0 and blanks i = 1, giving
            // spec1(P1, _). An outputCount of 0 blanks nothing, and one at least the parameter
            // count blanks every parameter; an action with no parameters keeps its plain text.
            if (action.getTagName().equals("function") && !params.isEmpty()) {
                StringJoiner blanked = new StringJoiner(", ", iri(action.getAttribute("name")) + "(", ")");
                for (int i = 0; i < params.size(); i++)
                    blanked.add(i < params.size() - outputCount ? text(params.get(i)) : "_");
                head = blanked.toString();
            }
            String state = text(args.get(1));
            String clause = "poss(" + head + ", " + state + ") :- ";
            // Each input's HasInput fluent must hold in the state before the condition. fluent
            // checks each input's shape here, so inputs are checked only when there is at least
            // one precondition.
            for (Element input : elements(inp))
                clause += "holds(" + fluent(input, "hasinput", "inp") + ", " + state + "), ";
            clauses.add(clause + text(condition) + ".");
        }
        // Files.write with no options creates or truncates the file, so writePre must run before
        // the appending writers.
        Files.write(out, clauses);
    }

    /**
     * Appends one state update axiom a postcondition:
     * state_update(Z, ACTION, Z_PR) :- [conditions, ]update(Z, [P...], [N...], Z_PR).
     * with ramify in place of update for a ramify postcondition.
     */
    @Override
    public void writePost(NodeList outp, NodeList post, Path out) throws InvalidFormatException, IOException {
        // The outputs add nothing to the clauses; this loop only makes fluent refuse a malformed
        // output with reason outp, even when there are no postconditions.
        for (Element output : elements(outp))
            fluent(output, "hasoutput", "outp");
        List<String> clauses = new ArrayList<>();
        // action and update keep the first postcondition's values so that later postconditions can
        // be compared with them.
        String action = null;
        String update = null;
        for (Element axiom : elements(post)) {
            Element top = child(axiom, 0, "le");
            Element premise = child(top, 0, "pred-post");
            // An and premise lists poss first and extra conditions after it; any other premise is
            // taken as the only condition.
            List<Element> conditions = premise.getTagName().equals("and") ? children(premise) : List.of(premise);
            if (!top.getTagName().equals("implies") || conditions.isEmpty() || !isPredicate(conditions.get(0), "poss"))
                throw new InvalidFormatException("pred-post");
            List<Element> args = children(conditions.get(0));
            if (args.size() != 2)
                throw new InvalidFormatException("binpred-post");
            Element exists = child(top, 1, "exists");
            if (!exists.getTagName().equals("exists"))
                throw new InvalidFormatException("exists");
            // body takes the last child of the exists, after the quantified variables, and refuses
            // an exists that holds only variables.
            Element rhs = body(exists, "no-rhs");
            if (!(rhs.getTagName().equals("equal") || rhs.getTagName().equals("ramify")))
                throw new InvalidFormatException("no-rhs");

            boolean ramify = rhs.getTagName().equals("ramify");
            // Shape errors on the right side are reported as ramify or wrong-rhs, depending on the
            // kind of update.
            String reason = ramify ? "ramify" : "wrong-rhs";
            List<Element> sides = children(rhs);
            if (sides.size() != 2 || !sides.get(0).getTagName().equals("var"))
                throw new InvalidFormatException(reason);
            Element state = sides.get(1);
            List<Element> positive = new ArrayList<>();
            List<Element> negative = new ArrayList<>();
            // The new state is unwrapped from the outside in: a plus around a minus around a var.
            // Example: plus(minus(Z, HasInput(P1)), HasOutput(P2)) gives positive [HasOutput(P2)],
            // negative [HasInput(P1)] and state Z. children returns a fresh list, so removing its
            // first element, the operand added to or subtracted from, leaves the DOM alone.
            if (state.getTagName().equals("plus")) {
                positive = children(state);
                state = child(state, 0, "te");
                positive.remove(0);
            }
            if (state.getTagName().equals("minus")) {
                negative = children(state);
                state = child(state, 0, "te");
                negative.remove(0);
            }
            // The identity test requires that at least one plus or minus was unwrapped, so a bare
            // variable is refused; a minus outside a plus leaves a plus behind, which then fails
            // the var test.
            if (!state.getTagName().equals("var") || state == sides.get(1))
                throw new InvalidFormatException(reason);

            String thisUpdate = ramify ? "ramify" : "update";
            // All postconditions must agree on update or ramify (else ramify2) and on the action
            // text (else action).
            if (update != null && !update.equals(thisUpdate))
                throw new InvalidFormatException("ramify2");
            update = thisUpdate;
            // The action is rendered in full, without writePre's blanking, so its outputs appear
            // as variables here.
            String thisAction = text(args.get(0));
            if (action != null && !action.equals(thisAction))
                throw new InvalidFormatException("action");
            action = thisAction;

            // The state argument is poss's second argument and the result is the var left of equal
            // or ramify. Conditions after poss come before the update call, as in holds(c, Z),
            // update(Z, [], [hasinput(P1)], Z_PR).
            String clause = "state_update(" + text(args.get(1)) + ", " + action + ", " + text(sides.get(0)) + ") :- ";
            for (Element condition : conditions.subList(1, conditions.size()))
                clause += text(condition) + ", ";
            clauses.add(clause + update + "(" + text(state) + ", " + list(positive) + ", " + list(negative) + ", "
                    + text(sides.get(0)) + ").");
        }
        // CREATE with APPEND adds to what writePre wrote, or makes the file if it does not exist
        // yet.
        Files.write(out, clauses, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /**
     * Appends one clause a causal relationship: causes(A1, ..., A6) :- condition.
     */
    @Override
    public void writeCR(NodeList cr, Path out) throws InvalidFormatException, IOException {
        List<String> clauses = new ArrayList<>();
        for (Element axiom : elements(cr)) {
            Element top = child(axiom, 0, "le");
            // In an implies, causes is the second operand and the first operand becomes the clause
            // body; otherwise the top element must itself be causes and becomes a fact.
            boolean implies = top.getTagName().equals("implies");
            Element causes = implies ? child(top, 1, "pred-cr") : top;
            if (!isPredicate(causes, "causes"))
                throw new InvalidFormatException("pred-cr");
            if (children(causes).size() != 6)
                throw new InvalidFormatException("sixpred-cr");
            clauses.add(text(causes) + (implies ? " :- " + text(child(top, 0, "le")) : "") + ".");
        }
        Files.write(out, clauses, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /**
     * The goals as one FLUX query text, joined by ", ".
     */
    @Override
    public String writeGoals(NodeList goals) throws InvalidFormatException {
        StringJoiner query = new StringJoiner(", ");
        // Each goal contributes its first element child; no variable names are recorded here.
        for (Element goal : elements(goals))
            query.add(text(child(goal, 0, "le")));
        return query.toString();
    }

    /**
     * One term a goal; a variable is null and its name is kept for getVariable.
     */
    @Override
    public CompoundTerm[] writeGoalsCT(NodeList goals) throws InvalidFormatException {
        // Cleared first so that getVariable indexes only this call's variables.
        variables.clear();
        List<Element> list = elements(goals);
        CompoundTerm[] terms = new CompoundTerm[list.size()];
        for (int i = 0; i < terms.length; i++) {
            Element goal = child(list.get(i), 0, "le");
            // text is called only for its checks, since term itself refuses nothing: it rejects
            // minus, ramify, malformed variables and IRIs, and missing operands.
            text(goal);
            terms[i] = (CompoundTerm) term(goal);
        }
        return terms;
    }

    /**
     * The name of the i-th variable of the last writeGoalsCT, in depth-first order.
     */
    public String getVariable(int i) {
        // Duplicates are kept: a name used twice takes two indexes, matching the two null places
        // in the terms.
        return variables.get(i);
    }

    /**
     * FLUX text of a term or an expression.
     */
    private String text(Element e) throws InvalidFormatException {
        List<Element> args = children(e);
        StringJoiner text;
        switch (e.getTagName()) {
        case "var":
            return variable(e);
        case "function":
        case "predicate":
            String name = iri(e.getAttribute("name"));
            // With no arguments a name renders as a bare atom such as c; with arguments it renders
            // as name(a, b).
            return args.isEmpty() ? name : join(name + "(", args, ")");
        case "state":
            return list(args);
        case "plus":
            // The first child is the list tail: plus(Z, A, B) renders as [a, b|Z].
            String tail = "|" + text(child(e, 0, "te")) + "]";
            return join("[", args.subList(1, args.size()), tail);
        case "minus":
            // A minus has no text form; only writePost accepts one, because it unwraps it itself.
            throw new InvalidFormatException("minus");
        case "and":
        case "or":
            // and joins with commas and no brackets; or is bracketed so its ; does not bind over
            // the neighbouring conjuncts.
            text = e.getTagName().equals("and") ? new StringJoiner(", ") : new StringJoiner(" ; ", "(", ")");
            // Called only to refuse an and or or without operands, with reason le.
            child(e, 0, "le");
            for (Element arg : args)
                text.add(text(arg));
            return text.toString();
        case "not":
            Element negated = child(e, 0, "le");
            // A negated and is bracketed so that \+ covers the whole conjunction, not just its
            // first goal.
            return "\\+ " + (negated.getTagName().equals("and") ? "(" + text(negated) + ")" : text(negated));
        case "equal":
            return text(child(e, 0, "te")) + " = " + text(child(e, 1, "te"));
        case "exists":
            // The quantified variables are dropped and only the body is rendered.
            return text(body(e, "le"));
        case "ramify":
            throw new InvalidFormatException("ramify");
        default:
            throw new InvalidFormatException("le");
        }
    }

    /**
     * The goal term of an element that text() has accepted.
     */
    private Object term(Element e) {
        String tag = e.getTagName();
        // A constant var becomes an atom and is not recorded; a named var is recorded and left
        // null, which prints as _ in the term.
        if (tag.equals("var")) {
            if (e.hasAttribute("value"))
                return new Atom(variable(e));
            variables.add(variable(e));
            return null;
        }
        // exists contributes only its body, so its quantified variables are neither built nor
        // recorded.
        if (tag.equals("exists"))
            return term(body(e, "le"));
        // Children are built in document order, which fixes the depth-first order of the recorded
        // variables.
        List<Object> args = new ArrayList<>();
        for (Element arg : children(e))
            args.add(term(arg));
        switch (tag) {
        case "state":
            return new LinkedList<>(args);
        case "plus":
        case "and":
        case "or":
            // The fold starts from the last operand of and or or, or from the first child of plus
            // (the list tail), and wraps the rest around it from right to left. Example: and(a, b,
            // c) gives ','(a, ','(b, c)), and plus(T, a, b) gives .(a, .(b, T)).
            Object folded = args.remove(tag.equals("plus") ? 0 : args.size() - 1);
            String functor = tag.equals("plus") ? "." : tag.equals("and") ? "," : ";";
            for (int i = args.size() - 1; i >= 0; i--)
                folded = new CompoundTermImpl(functor, args.get(i), folded);
            return folded;
        case "not":
            // not and equal take their operands by position, after text has checked their shape.
            return new CompoundTermImpl("\\+", args.get(0));
        case "equal":
            return new CompoundTermImpl("=", args.get(0), args.get(1));
        default:
            String name = iri(e.getAttribute("name"));
            return args.isEmpty() ? new Atom(name) : new CompoundTermImpl(name, args.toArray());
        }
    }

    private String list(List<Element> terms) {
        return join("[", terms, "]");
    }

    private String join(String open, List<Element> terms, String close) {
        StringJoiner text = new StringJoiner(", ", open, close);
        for (Element term : terms)
            text.add(text(term));
        return text.toString();
    }

    /**
     * A variable keeps its name, its first letter upper case; a constant is an IRI.
     */
    private static String variable(Element var) {
        // Equal results mean both attributes or neither are present, and both cases are refused
        // with var.
        if (var.hasAttribute("name") == var.hasAttribute("value"))
            throw new InvalidFormatException("var");
        if (var.hasAttribute("value"))
            return iri(var.getAttribute("value"));
        String name = var.getAttribute("name");
        if (name.isEmpty())
            throw new InvalidFormatException("iriv");
        // Only the first character changes: z_pr becomes Z_pr.
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * The fragment of an IRI in lower case, such as spec1 for http://example.org/s#Spec1.
     */
    private static String iri(String name) {
        if (name.isEmpty())
            throw new InvalidFormatException("iriv");
        URI uri;
        try {
            uri = new URI(name);
        } catch (URISyntaxException e) {
            throw new InvalidFormatException("iri");
        }
        if (!uri.isAbsolute())
            throw new InvalidFormatException("iri");
        if (uri.getFragment() == null || uri.getFragment().isEmpty())
            throw new InvalidFormatException("irif");
        return uri.getFragment().toLowerCase();
    }

    /**
     * The HasInput or HasOutput fluent of an input or output.
     */
    private String fluent(Element io, String name, String reason) {
        Element fluent = child(io, 0, reason);
        // The first element child must be a function whose name fragment is exactly the given
        // name, such as hasinput; anything else is refused with the caller's reason, inp or outp.
        if (!fluent.getTagName().equals("function") || !iri(fluent.getAttribute("name")).equals(name))
            throw new InvalidFormatException(reason);
        return text(fluent);
    }

    private static boolean isPredicate(Element e, String name) {
        // iri runs only on predicates, and it may throw on a malformed name instead of returning
        // false.
        return e.getTagName().equals("predicate") && iri(e.getAttribute("name")).equals(name);
    }

    private static boolean contains(Element e, String name) {
        // Checks the element itself, then recurses through its element children and stops at the
        // first match.
        if (isPredicate(e, name))
            return true;
        for (Element child : children(e))
            if (contains(child, name))
                return true;
        return false;
    }

    /**
     * The expression that an exists quantifies, after its variables.
     */
    private static Element body(Element exists, String reason) {
        List<Element> children = children(exists);
        // A var as the last child means the exists quantifies variables but has no body.
        if (children.isEmpty() || children.get(children.size() - 1).getTagName().equals("var"))
            throw new InvalidFormatException(reason);
        return children.get(children.size() - 1);
    }

    private static Element child(Element e, int i, String reason) {
        List<Element> children = children(e);
        // Missing children are reported with the caller's reason, which is where most shape error
        // codes come from.
        if (children.size() <= i)
            throw new InvalidFormatException(reason);
        return children.get(i);
    }

    private static List<Element> children(Node node) {
        List<Element> children = new ArrayList<>();
        // Only element children count, so whitespace text and comments between elements never
        // shift the indexes that child uses.
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
            if (child instanceof Element)
                children.add((Element) child);
        return children;
    }

    private static List<Element> elements(NodeList nodes) {
        List<Element> elements = new ArrayList<>();
        // Nodes from getElementsByTagName are elements, so the cast holds.
        for (int i = 0; i < nodes.getLength(); i++)
            elements.add((Element) nodes.item(i));
        return elements;
    }
}
