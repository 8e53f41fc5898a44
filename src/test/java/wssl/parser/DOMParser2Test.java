/*
 * Checks the WSSL-to-FLUX translation end to end. Documents come either from shipped resources or
 * from strings built with small XML helpers and written to temporary files; each is validated
 * against the schema, translated into one file by writePre, writePost and writeCR, and compared
 * line by line with the expected clauses. Goal tests check the text form, the term form and the
 * recorded variable names. The refusal tests each build one malformed construct and compare the
 * InvalidFormatException reason raised during translation or goal building.
 */
package wssl.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.parctechnologies.eclipse.CompoundTerm;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DOMParser2Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every parse in this class validates against this schema, so each built document must be
     * schema-valid before any later check can run.
     */
    private final URL schema = DOMParser2.class.getResource("/wssl/wssl2.xsd");

    @Test
    public void translatesTheTestServiceOneClauseALine() throws Exception {
        DOMParser2 pr = new DOMParser2();
        assertTrue(pr.parse(DOMParser2.class.getResource("/wssl/test2.wssl"), schema));
        // One clause per writer, in call order; writePre blanks the last argument of spec1 because
        // the service has one output.
        assertEquals(List.of(
                "poss(spec1(P1, _), Z) :- holds(hasinput(P1), Z), holds(cond1(P1), Z).",
                "state_update(Z, spec1(P1, P2), Z_PR) :- update(Z, [hasoutput(P2), cond2(P2)], [hasinput(P1), cond1(P1)], Z_PR).",
                "causes(Z, P, N, [hasinput(P2)|Z], [hasinput(P2)|P], N) :- P = [hasoutput(P2), cond2(P2)]."),
                translate(pr));
    }

    @Test
    public void refusesADocumentTheSchemaRefuses() throws Exception {
        Path file = tmp.newFile().toPath();
        // The string is well-formed XML, so the false result comes from schema validation.
        Files.writeString(file, "<wssl><service name=\"" + S + "Spec1\"><inputs/></service></wssl>");
        assertFalse(new DOMParser2().parse(file.toUri().toURL(), schema));
    }

    @Test
    public void translatesConditionsAndTheThreeStateUpdates() throws Exception {
        // Covers and, or, not, a constant argument and exists: the or is bracketed, the constant
        // IO1 becomes io1, and the quantified x becomes X.
        String body = el("and", holds(f("Cond1", v("P1"))), el("or", holds(f("A")), el("not", holds(f("B", c("IO1"))))),
                el("exists", v("x"), el("equal", v("x"), v("P1"))));
        // The minus-only postcondition yields an empty positive list, and the plus-only one an
        // empty negative list.
        assertEquals(List.of(
                "poss(spec1(P1, _), Z) :- holds(hasinput(P1), Z), holds(cond1(P1), Z), (holds(a, Z) ; \\+ holds(b(io1), Z)), X = P1.",
                "state_update(Z, spec1(P1, P2), Z_PR) :- holds(c, Z), update(Z, [], [hasinput(P1)], Z_PR).",
                "state_update(Z, spec1(P1, P2), Z_PR) :- update(Z, [hasoutput(P2)], [], Z_PR)."),
                translate(parse(service(INPUT, OUTPUT, el("precondition", el("implies", POSS, body)),
                        el("postcondition", el("implies", el("and", POSS, holds(f("C"))),
                                update("equal", el("minus", v("Z"), f("HasInput", v("P1")))))),
                        el("postcondition", el("implies", POSS, update("equal", el("plus", v("Z"), f("HasOutput", v("P2"))))))))));
        // Ramify gets its own document because mixing equal and ramify postconditions is refused
        // with ramify2; with no input or precondition, writePre adds no line.
        assertEquals(List.of("state_update(Z, spec1(P1, P2), Z_PR) :- ramify(Z, [hasoutput(P2)], [hasinput(P1)], Z_PR)."),
                translate(parse(service(el("postcondition", el("implies", POSS, update("ramify", STATE)))))));
    }

    @Test
    public void writesGoalsAsTextAndAsTermsWithTheirVariableNames() throws Exception {
        DOMParser2 pr = new DOMParser2();
        assertTrue(pr.parse(DOMParser2.class.getResource("/wssl/goal2.wssl"), schema));
        // In text form the variables keep their names.
        assertEquals("poss(spec1(io1, P2), Z), state_update(Z, A, Z_PR)", pr.writeGoals(pr.getGoals()));
        CompoundTerm[] goals = pr.writeGoalsCT(pr.getGoals());
        // In term form each variable is null and prints as _, while the constant io1 stays an
        // atom.
        assertEquals("poss(spec1(io1, _), _)", goals[0].toString());
        assertEquals("state_update(_, _, _)", goals[1].toString());
        // Z appears twice because each occurrence is recorded, in depth-first document order.
        assertEquals(List.of("P2", "Z", "Z", "A", "Z_PR"), List.of(pr.getVariable(0), pr.getVariable(1),
                pr.getVariable(2), pr.getVariable(3), pr.getVariable(4)));

        pr = parse(el("goal", el("and", holds(f("A")), el("not", holds(f("B"))))));
        // A two-goal and folds into one binary ','/2 term.
        assertEquals("','(holds(a, _), \\+(holds(b, _)))", pr.writeGoalsCT(pr.getGoals())[0].toString());
    }

    @Test
    public void refusesAWrongPrecondition() throws Exception {
        // The predicate is named Possible, not Poss.
        assertReason("pred", service(el("precondition", el("equivalent", p("Possible", ACTION, v("Z")), holds(f("C"))))));
        // Poss has one argument instead of two.
        assertReason("binpred", service(el("precondition", el("equivalent", p("Poss", ACTION), holds(f("C"))))));
        // The condition uses Knows and contains no Holds at all.
        assertReason("holds", service(el("precondition", el("equivalent", POSS, p("Knows", f("C"), v("Z"))))));
    }

    @Test
    public void refusesAWrongPostcondition() throws Exception {
        // The premise is a Holds, not Poss.
        assertReason("pred-post", service(el("postcondition", el("implies", holds(f("C")), update("equal", STATE)))));
        assertReason("binpred-post", service(el("postcondition", el("implies", p("Poss", ACTION), update("equal", STATE)))));
        // The second operand of implies is an equal, not an exists.
        assertReason("exists", service(el("postcondition", el("implies", POSS, el("equal", v("Z_PR"), STATE)))));
        // The body of the exists is neither equal nor ramify.
        assertReason("no-rhs", service(el("postcondition", el("implies", POSS, el("exists", v("P2"), holds(f("C")))))));
        // The new state is a state list, not a plus or minus around a variable.
        assertReason("wrong-rhs", service(el("postcondition", el("implies", POSS, update("equal", el("state", f("C")))))));
        // A bare variable leaves nothing to unwrap.
        assertReason("ramify", service(el("postcondition", el("implies", POSS, update("ramify", v("Z"))))));
        // The second postcondition disagrees with the first on the update kind here, and on the
        // action below.
        assertReason("ramify2", service(el("postcondition", el("implies", POSS, update("equal", STATE))),
                el("postcondition", el("implies", POSS, update("ramify", STATE)))));
        assertReason("action", service(el("postcondition", el("implies", POSS, update("equal", STATE))),
                el("postcondition", el("implies", p("Poss", f("Spec2"), v("Z")), update("equal", STATE)))));
    }

    @Test
    public void refusesAWrongCausalRelationshipInputOrOutput() throws Exception {
        assertReason("pred-cr", service(el("causalRelationship", el("implies", holds(f("C")), holds(f("D"))))));
        assertReason("sixpred-cr", service(el("causalRelationship", p("Causes", v("Z"), v("P"), v("N")))));
        // The precondition is needed because inputs are checked only while a precondition clause
        // is written.
        assertReason("inp", service(el("input", f("HasOutput", v("P1"))), el("precondition", el("equivalent", POSS, holds(f("C"))))));
        // Outputs are checked even when there are no postconditions.
        assertReason("outp", service(el("output", f("Cond2", v("P2")))));
    }

    @Test
    public void refusesAWrongTermOrExpression() throws Exception {
        // These documents hold only a goal, so translate writes nothing and the error comes from
        // writeGoalsCT's text check.
        assertReason("minus", el("goal", el("equal", v("X"), el("minus", v("Z"), f("C")))));
        // A var with neither attribute here, then with both.
        assertReason("var", el("goal", p("Holds", "<var/>", v("Z"))));
        assertReason("var", el("goal", p("Holds", "<var name=\"A\" value=\"" + W + "A\"/>", v("Z"))));
        assertReason("iriv", el("goal", p("Holds", "<var name=\"\"/>", v("Z"))));
        // Holds has no scheme and so is not absolute; the W namespace without # has no fragment.
        assertReason("iri", el("goal", "<predicate name=\"Holds\"/>"));
        assertReason("irif", el("goal", "<predicate name=\"http://example.org/w\"/>"));
        assertReason("te", el("goal", el("equal", v("X"))));
        assertReason("le", el("goal", el("not")));
    }

    private static final String S = "http://example.org/s#";
    private static final String W = "http://example.org/w#";
    /**
     * ACTION is spec1(P1, P2) and POSS is poss of it in state Z; STATE adds HasOutput(P2) to Z
     * minus HasInput(P1), which renders as the lists [hasoutput(P2)] and [hasinput(P1)].
     */
    private static final String ACTION = "<function name=\"" + S + "Spec1\">" + v("P1") + v("P2") + "</function>";
    private static final String POSS = p("Poss", ACTION, v("Z"));
    private static final String INPUT = el("input", f("HasInput", v("P1")));
    private static final String OUTPUT = el("output", f("HasOutput", v("P2")));
    private static final String STATE = el("plus", el("minus", v("Z"), f("HasInput", v("P1"))), f("HasOutput", v("P2")));

    /**
     * Builds raw XML without escaping, which is enough for the literal names used here.
     */
    private static String el(String tag, String... children) {
        return "<" + tag + ">" + String.join("", children) + "</" + tag + ">";
    }

    /**
     * Names go in the W namespace; only the fragment after # reaches the translation.
     */
    private static String p(String name, String... args) {
        return "<predicate name=\"" + W + name + "\">" + String.join("", args) + "</predicate>";
    }

    private static String f(String name, String... args) {
        return "<function name=\"" + W + name + "\">" + String.join("", args) + "</function>";
    }

    private static String v(String name) {
        return "<var name=\"" + name + "\"/>";
    }

    /**
     * A constant: a var with a value IRI in place of a name.
     */
    private static String c(String name) {
        return "<var value=\"" + W + name + "\"/>";
    }

    private static String holds(String fluent) {
        return p("Holds", fluent, v("Z"));
    }

    private static String service(String... parts) {
        return "<service name=\"" + S + "Spec1\">" + String.join("", parts) + "</service>";
    }

    /**
     * exists P2 over tag(Z_PR, state), the shape that writePost expects as the second operand of
     * implies.
     */
    private static String update(String tag, String state) {
        return el("exists", v("P2"), el(tag, v("Z_PR"), state));
    }

    private DOMParser2 parse(String content) throws Exception {
        Path file = tmp.newFile().toPath();
        Files.writeString(file, "<wssl>" + content + "</wssl>");
        DOMParser2 pr = new DOMParser2();
        // Asserting schema acceptance here makes a reason test fail early if the document itself
        // is invalid, instead of passing for the wrong cause.
        assertTrue(pr.parse(file.toUri().toURL(), schema));
        return pr;
    }

    private List<String> translate(DOMParser2 pr) throws Exception {
        Path out = tmp.newFile().toPath();
        // Same order as a real translation: writePre truncates the file and takes the output
        // count, and the other two writers append.
        pr.writePre(pr.getInp(), pr.getPre(), pr.getOutp().getLength(), out);
        pr.writePost(pr.getOutp(), pr.getPost(), out);
        pr.writeCR(pr.getCR(), out);
        return Files.readAllLines(out);
    }

    private void assertReason(String reason, String document) throws Exception {
        DOMParser2 pr = parse(document);
        try {
            translate(pr);
            // Goals are tried after translation, so goal errors are reached only when the service
            // parts translate without error.
            pr.writeGoalsCT(pr.getGoals());
            // Reached only when nothing was refused.
            fail("accepted, expected " + reason);
        } catch (InvalidFormatException e) {
            // Comparing with the toString of a freshly built exception checks both the exception
            // class and the message for this reason.
            assertEquals(new InvalidFormatException(reason).toString(), e.toString());
        }
    }
}
