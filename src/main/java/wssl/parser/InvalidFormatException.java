/*
 * Unchecked exception that carries a short reason code from the parser and turns it into a
 * readable message only when printed. The constructor stores the code and passes nothing to the
 * superclass, so getMessage() returns null and toString() is the only way to get the text.
 * toString() picks a fixed sentence for each known code and falls back to a generic sentence for
 * any other code.
 */
package wssl.parser;

public class InvalidFormatException extends RuntimeException{
    /**
     * Short code such as "pred" or "ramify"; it selects the message in toString() and has no
     * getter.
     */
    private String reason;

    /**
     * Because the class extends RuntimeException, callers need not declare it, though the Parser
     * methods still list it in their throws clauses.
     */
    public InvalidFormatException(String reason)
    {
        this.reason = reason;
    }

    /**
     * Matching is exact and case-sensitive, so "Pred" gets the default message; a null reason
     * makes the String switch throw NullPointerException.
     */
    @Override
    public String toString ()
    {
        String str;
        switch(reason)
        {
            case "pred": str = "Precondition isn't a valid action precondition axiom. No poss predicate found.";
                break;
            case "irif": str = "Attempted translation of an IRI without a fragment.";
                break;
            case "iriv": str = "Attempted translation of an empty IRI or variable name.";
                break;
            case "te": str = "Attempted translation of an empty term.";
                break;
            case "le": str = "Attempted translation of an empty logical expression.";
                break;
            case "acc": str = "Precondition isn't a valid action precondition axiom. Accidents are specified incorrectly.";
                break;
            case "binpred": str = "Precondition isn't a valid action precondition axiom. Poss predicate must be binary.";
                break;
            case "binpred-post": str = "Postcondition isn't a valid state update axiom. Poss predicate must be binary.";
                break;
            case "pred-post": str = "Postcondition isn't a valid state update axiom. No poss predicate found.";
                break;
            case "exists": str = "Postcondition isn't a valid state update axiom. No existential quantification found.";
                break;
            case "ramify": str = "Postcondition isn't a valid state update axiom. Invalid ramify syntax.";
                break;
            case "ramify2": str = "Regular postconditions and ramify clauses cannot co-exist in a service specification.";
                break;
            case "minus": str = "Subtraction of states can only be part of a state update axiom.";
                break;
            case "wrong-rhs": str = "Postcondition isn't a valid state update axiom. Invalid state update found.";
                break;
            case "no-rhs": str = "Postcondition isn't a valid state update axiom. No state update found.";
                break;
            case "action": str = "Postconditions refer to different services";
                break;
            case "pred-cr": str = "Causal relationship is invalid. No causes predicate found.";
                break;
            case "sixpred-cr": str = "Postcondition isn't a valid state update axiom. Poss predicate must be binary.";
                break;
            case "var": str = "Variable tags must have either a name or a value attribute";
                break;
            case "iri": str = "IRI syntax violation.";
                break;
            case "holds": str = "Precondition isn't a valid action precondition axiom. No holds predicate found.";
                break;
            case "inp": str = "Input is not a valid input formula. No HasInput fluent found.";
                break;
            case "outp": str = "Output is not a valid output formula. No HasOutput fluent found.";
                break;
            // Any code not listed above ends here, so a misspelled code still yields a message,
            // just a less specific one.
            default: str = "Invalid format for a precondition or postcondition.";
        }
        return str;
    }
}
