/*
 * Contract for reading a WSSL service document. parse loads it against an XSD schema, and the
 * getters return its input, output, precondition, postcondition, causal-relationship, goal and QoS
 * nodes. The write methods translate those nodes into ECLiPSe code written to a file, a string or
 * CompoundTerm goals. Validator calls parse first, stops when it returns false, and only then uses
 * the getters and write methods.
 */
package wssl.parser;

import com.parctechnologies.eclipse.CompoundTerm;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Path;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public interface Parser {
    boolean parse(URL wssl, URL xsd) throws ParserConfigurationException, SAXException, IOException;
    NodeList getInp();
    NodeList getOutp();
    NodeList getPre();
    NodeList getPost();
    NodeList getCR();
    NodeList getGoals();
    NodeList getQoSProfiles();
    NodeList getQoSConstraints(Node profile);
    String getQoSOperator(Node constraint);
    String getQoSAttribute(Node constraint);
    float getQoSValue(Node constraint);
    Node getService();
    /**
     * Validator passes the number of output nodes, getOutp().getLength().
     */
    void writePre(NodeList inp, NodeList pre, int outputCount, Path out) throws InvalidFormatException, IOException;
    void writePost(NodeList outp, NodeList post, Path out) throws InvalidFormatException, IOException;
    void writeCR (NodeList cr, Path out) throws InvalidFormatException, IOException;
    String writeGoals (NodeList goals) throws InvalidFormatException;
    CompoundTerm[] writeGoalsCT (NodeList goals) throws InvalidFormatException;


}
