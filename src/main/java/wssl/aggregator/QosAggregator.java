package wssl.aggregator;

import java.io.IOException;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.jbpm.ruleflow.core.RuleFlowProcess;
import org.jbpm.workflow.core.node.Split;
import org.jbpm.workflow.core.node.StartNode;
import org.kie.api.KieBase;
import org.kie.api.definition.process.Connection;
import org.kie.api.definition.process.Node;
import org.kie.api.io.ResourceType;
import org.kie.internal.builder.KnowledgeBuilder;
import org.kie.internal.builder.KnowledgeBuilderFactory;
import org.kie.internal.io.ResourceFactory;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import wssl.parser.DOMParser2;

public class QosAggregator {

	static int visitCount=0;
	
	/**
	 * aggregator function
	 * aggregates a QoS attribute over the processes of a BPMN model
	 */
	public static void main(String[] args) {
		KnowledgeBuilder kbuilder;
		
		long startTime = System.currentTimeMillis();
		
		//This jbpm-specific method is used to build a BPM model from a file stored in a resource context
		kbuilder = KnowledgeBuilderFactory.newKnowledgeBuilder();
		kbuilder.add( ResourceFactory.newClassPathResource("AND-AND2.bpmn"), ResourceType.BPMN2);
		long midTime = System.currentTimeMillis();
		
		String attrName = "owlq:ExecutionTime"; //attribute to aggregate
		AggMode mode = AggMode.TIME; //aggregation mode
		
		KieBase kbase = kbuilder.newKnowledgeBase();
		Collection<org.kie.api.definition.process.Process> procList = kbase.getProcesses();
		
		
		for (org.kie.api.definition.process.Process proc : procList) {
		System.out.println(proc.getName());
		
		// This cast assumes every process built from BPMN2 is a RuleFlowProcess.
		RuleFlowProcess rf = (RuleFlowProcess)proc;
		
		// MAX_VALUE in slot 0 marks "nothing aggregated yet" for REPUTATION and REPMINMAX, and it
		// is the starting minimum for THROUGHPUT.
		float[] aggrValues = {Integer.MAX_VALUE, Integer.MIN_VALUE};
		Map<Integer, String> aggrSet = new HashMap<Integer, String>();
		// The MAX_VALUE key ranks above every real level for ORDERED, and it marks an
		// uninitialized set for UNORDERED.
		aggrSet.put(Integer.MAX_VALUE, "MAXIMUM");
		
		
		// These three modes walk the graph from the start node, so split types matter. The other
		// modes scan every node and ignore the structure.
		if (mode == AggMode.COST || mode == AggMode.AVAILABILITY | mode == AggMode.TIME) {
			StartNode start = rf.getStart(null);
			List<Connection> OutC = start.getDefaultOutgoingConnections();
			Node curNode = OutC.get(0).getTo();
			aggrValues = AggregatePath(curNode, mode, attrName);
			
		} else {
		
		
		Node[] nodeList = rf.getNodes(); 
		nodeLoop:
		for (Node node : nodeList) {
			String curNodeName =  node.getClass().getName(); 
			// Node types are matched by class-name suffix.
			if (curNodeName.endsWith("ItemNode")) { //this is an Item node
				//retrieve parameter from the WSSL specification of the service
				Float val = (Float)getQoSValue(node.getName(), attrName);
				
				// A missing attribute ends the whole run with status -1, so later processes are
				// not aggregated either.
				if (val == null) {
					System.out.println("Could not find attribute " + attrName + " in specification " + node.getName() +".wssl");
					System.exit(-1);
				}
				Boolean valB = false; //parse from val
				Map.Entry<Integer, String> valM = new AbstractMap.SimpleEntry<Integer, String>(2, "MEDIUM"); //parse from val (urgency levels)
				Map<Integer, String> valUM = new HashMap<Integer, String>(); //parse from val (types of errors: 1 for failure and 2 for omission)
				valUM.put(1, "FAILURE");
				valUM.put(2, "OMISSION");
				switch (mode) {
				case BOOLEAN:
					//conjunctive aggregation
					if (!valB) aggrValues[0] = 0;
					break;
				case ORDERED:
					//ordered levels
					Map.Entry<Integer, String> aggrVal = aggrSet.entrySet().iterator().next();//get only entry;
					// The lower level wins. For example, the sentinel MAX_VALUE against level 2
					// gives 2/MEDIUM.
					if (valM.getKey() < aggrVal.getKey()) {
						//lower value--> keep the lowest level found so far
						aggrSet.remove(aggrVal.getKey());
						aggrSet.put(valM.getKey(), valM.getValue());
					}
					break;
				case UNORDERED:
					//set, no levels
					if (aggrSet.isEmpty()) break nodeLoop; //some expression has already aggregated to the empty set
					if (aggrSet.containsKey(Integer.MAX_VALUE)) {
						//this is the first element we put in the set: just put the entry
						//note: MAX_VALUE is a special key used for this sort of initialization
						aggrSet = valUM;
					} else {
						//resolve conflicts and intersect sets
						Set<Integer> keySet = aggrSet.keySet();
						for (Integer key : keySet) {
							if (!valUM.containsKey(key)) {
								//we found a type of exception that is masked here but not in the other node
								//remove it
								aggrSet.remove(key); //TODO: check this
							}
						}
					}
					break;
				case REPUTATION:
					// The first value turns the sentinels into a zero count and a zero sum.
					if (aggrValues[0] == Integer.MAX_VALUE) {
						aggrValues[0] = 0;
						aggrValues[1] = 0;
					}
					aggrValues[0] += 1; //count of feedback
					aggrValues[1] += val; //sum of feedback
					break;
				case REPMINMAX:
					// The first value seeds both the minimum and the maximum.
					if (aggrValues[0] == Integer.MAX_VALUE) {
						aggrValues[0] = val;
						aggrValues[1] = val;
						break;
					}
					
					if (val < aggrValues[0]) aggrValues[0] = val;
					if (val > aggrValues[1]) aggrValues[1] = val;
					break;
				case THROUGHPUT:
					if (val < aggrValues[0]) aggrValues[0] = val;
					break;
				//TODO: add more modes
				default:
					
				}
			}
		}
		
		}
		
		switch (mode) {
		case BOOLEAN:
			if (aggrValues[0] == 0) {
				System.out.println("The aggregated value for exception handling, for composite process " + proc.getName() + " is False");
			} else {
				System.out.println("The aggregated value for exception handling, for composite process " + proc.getName() + " is True");
			}
			break;
		case ORDERED:
			System.out.println("The aggregated value for robustness, for composite process " + proc.getName() + " is: " + aggrSet.entrySet().iterator().next().getValue());
			break;
		case UNORDERED:
			if (aggrSet.isEmpty()) {
				System.out.println("The aggregated value for failure masking, for composite process " + proc.getName() + " is the empty set");
				break;
			}
			String pr = "The aggregated value for failure masking, for composite process " + proc.getName() + " is the set {";
			for (String s : aggrSet.values()) {
				pr += s + ", ";
			}
			// This drops the trailing ", " left by the loop.
			System.out.println(pr.substring(0, pr.length()-2) + "}");
			break;
		case REPUTATION:
			// The average is the sum over the count. For example, feedback 4 and 5 gives 9/2 =
			// 4.5.
			System.out.println("The aggregated value for reputation, for composite process " + proc.getName() + " is: " + aggrValues[1]/aggrValues[0]);
			break;
		case REPMINMAX:
			// When both bounds are equal, a single value is printed instead of a range.
			if (aggrValues[0] == aggrValues[1]) {
				System.out.println("The aggregated value for reputation, for composite process " + proc.getName() + " is: " + aggrValues[0]);
				break;
			}
			System.out.println("The aggregated value range for reputation, for composite process " + proc.getName() + " is: " + aggrValues[0] + " to " + aggrValues[1]);
			break;
		case THROUGHPUT:
			System.out.println("The aggregated value for throughput, for composite process " + proc.getName() + " is: " + aggrValues[0]);
			break;
		case COST:
			if (aggrValues[0] == aggrValues[1]) {
			System.out.println("The aggregated value for cost, for composite process " + proc.getName() + " is: " + aggrValues[0]);
			break;
			}
			System.out.println("The aggregated value range for cost, for composite process " + proc.getName() + " is: " + aggrValues[0] + " to " + aggrValues[1]);
			break;
		case AVAILABILITY:
			System.out.println("The aggregated value for availability, for composite process " + proc.getName() + " is: " + aggrValues[0]);
			break;
		case TIME:
			if (aggrValues[0] == aggrValues[1]) {
			System.out.println("The aggregated value for execution time, for composite process " + proc.getName() + " is: " + aggrValues[0]);
			break;
			}
			System.out.println("The aggregated value range for execution time, for composite process " + proc.getName() + " is: " + aggrValues[0] + " to " + aggrValues[1]);
			break;	
		}
		// Both times run from startTime. The first line printed covers only loading the BPMN
		// resource, and the second is cumulative up to the end of this process.
		long stopTime = System.currentTimeMillis();
		long elapsedTime = stopTime - startTime;
		long midelapsedTime = midTime - startTime;
		System.out.println(midelapsedTime);
		System.out.println(elapsedTime);
		}

	}
    

    /**
     * This method aggregates paths recursively
     */
    static float[] AggregatePath(Node curNode, AggMode mode, String attrName) {
    	
    	
		ArrayList<Float> pathValues = new ArrayList<Float>();
		ArrayList<Float> pathValuesAlt = new ArrayList<Float>();
		String curNodeName;
		String curNodeType = curNode.getClass().getName();
		// The predecessor of the first node decides which node ends this walk. Only its first
		// default incoming connection is read.
		Node startNode = curNode.getIncomingConnections("DROOLS_DEFAULT").get(0).getFrom();
		String startNodeType = startNode.getClass().getName();

    	// A path begun right after the start node runs until an EndNode. A path begun right after
    	// a split runs until a Join, which the caller then skips past.
    	while (((startNodeType.endsWith("StartNode") && !curNodeType.endsWith("EndNode")) || (startNodeType.endsWith("Split") && !curNodeType.endsWith("Join")))) {
				
		curNodeName = curNode.getName();
		
		if (curNodeType.endsWith("WorkItemNode")) { //this is an Item node
			int loopMax = 1;
			// Names of the form Loop_<count>_<name> repeat the item count times. A non-numeric
			// count makes parseInt throw.
			if (curNodeName.startsWith("Loop")) {
				String[] parts = curNodeName.split("_");
				loopMax =  Integer.parseInt(parts[1]);
				curNodeName = parts[2];
			}
			
			
			//retrieve parameter from the WSSL specification of the service
			Float val = (Float)getQoSValue(curNodeName, attrName);
			
			// A missing attribute ends the whole run with status -1.
			if (val == null) {
				System.out.println("Could not find attribute " + attrName + " in specification " + curNodeName +".wssl");
				System.exit(-1);
			}
			// This counter is static and is never reset, so it adds up across all processes and
			// recursive calls.
			visitCount++;
			
			
			switch (mode) {
			case AVAILABILITY:
				// A loop's availability is the value raised to the count. For example, 0.9 three
				// times gives 0.729.
				float loopedVal = val;
				for (int k=1; k<loopMax; k++) {
					loopedVal *= val;
				}
				pathValues.add(loopedVal);
				pathValuesAlt.add(loopedVal);
				break;
			default: 
				// Additive attributes scale with the count. For example, 3 loops of cost 2 give 6.
				pathValues.add(loopMax * val);
				pathValuesAlt.add(loopMax * val);
			}
			
			
			// A work item follows only its first default outgoing connection.
			curNode = curNode.getOutgoingConnections("DROOLS_DEFAULT").get(0).getTo();
			curNodeType = curNode.getClass().getName();
		} else if (curNodeType.endsWith("Split")) {
			//Retrieve all outgoing paths of the split node
			List<Connection> OutC = curNode.getOutgoingConnections("DROOLS_DEFAULT");
			// Each row holds one branch's {lower, upper} bound as returned by the recursive call.
			float valArray[][] = new float[OutC.size()][2];
			for (int i=0; i< OutC.size(); i++ ) {
				valArray[i] = AggregatePath(OutC.get(i).getTo(), mode, attrName);
			}
					
			Split splitNode = (Split)curNode;
			float val = 0;
			float valAlt = 0; //this is different from val only in case of aggregation of measurement ranges
			switch (mode) {
			case COST:
				switch (splitNode.getType()) {
				// All AND branches run, so both bounds add up. For example, branches {2,2} and
				// {3,5} give {5,7}.
				case Split.TYPE_AND:
					for (int j=0; j< OutC.size(); j++) {
						val += valArray[j][0];
						valAlt += valArray[j][1];
					}
					pathValues.add(val);
					pathValuesAlt.add(valAlt);
					break;
				// Only some branches may run, so the result spans from the cheapest lower bound to
				// the dearest upper bound. For example, {2,2} and {3,5} give {2,5}.
				case Split.TYPE_OR:
				case Split.TYPE_XOR:
					val = valArray[0][0];
					valAlt = valArray[0][1];
					for (int j=1; j< OutC.size(); j++) {
						if (valArray[j][0] < val) {
							val = valArray[j][0];
						}
						if (valArray[j][1] > valAlt) {
							valAlt = valArray[j][1];
						}
					}
					pathValues.add(val);
					pathValuesAlt.add(valAlt);
					break;                                  
				default:
				}
				break;
			case AVAILABILITY:
				switch (splitNode.getType()) {
				// Every AND branch must be available, so lower bounds multiply. For example, 0.9
				// and 0.8 give 0.72. The upper bound is set to the same value.
				case Split.TYPE_AND:
					val = valArray[0][0];
					for (int j=1; j< OutC.size(); j++) {
						val *= valArray[j][0];
					}
					pathValues.add(val);
					pathValuesAlt.add(val);
					break;
				case Split.TYPE_OR:
				case Split.TYPE_XOR:
					val = valArray[0][0];
					for (int j=1; j< OutC.size(); j++) {
						if (valArray[j][0] < val) {
							val = valArray[j][0];
						}
					}
					pathValues.add(val);
					pathValuesAlt.add(val);
					break;                                  
				default:
				}
				break;
			case TIME:
				switch (splitNode.getType()) {
				// Parallel branches finish with the slowest one, bound by bound. For example, {2,2}
				// and {3,5} give {3,5}.
				case Split.TYPE_AND:
					val = valArray[0][0];
					valAlt = valArray[0][1];
					for (int j=1; j< OutC.size(); j++) {
						if (valArray[j][0] > val) {
							val = valArray[j][0];
						}
						if (valArray[j][1] > valAlt) {
							valAlt = valArray[j][1];
						}
					}
					pathValues.add(val);
					pathValuesAlt.add(valAlt);
					break;
				// The time ranges from the fastest branch to the slowest. For example, {2,2} and
				// {3,5} give {2,5}.
				case Split.TYPE_OR:
				case Split.TYPE_XOR:
					val = valArray[0][0];
					valAlt = valArray[0][1];
					for (int j=1; j< OutC.size(); j++) {
						if (valArray[j][0] < val) {
							val = valArray[j][0];
						}
						if (valArray[j][1] > valAlt) {
							valAlt = valArray[j][1];
						}
					}
					pathValues.add(val);
					pathValuesAlt.add(valAlt);
					break;                                  
				default:
				}
				break;
			default:
			}
			
			//jump at next join
			int splitCount = 0; //counts nested splits met on the way
			// The walk starts on the split itself and follows only first outgoing connections.
			// Each split met adds one level and each join removes one, so it stops only at the
			// join that closes this split. For example, split A, split B, join B, join A stops at
			// join A.
			while (!(curNodeType.endsWith("Join") && splitCount == 0)) { //if we find splits along the way, we keep going until we reach the same number of joins
				if (curNodeType.endsWith("Join")) splitCount--;
				curNode = curNode.getOutgoingConnections("DROOLS_DEFAULT").get(0).getTo();
				curNodeType = curNode.getClass().getName();
				if (curNodeType.endsWith("Split")) splitCount++; 
			}
			
			//advance past the join
			curNode = curNode.getOutgoingConnections("DROOLS_DEFAULT").get(0).getTo();
			curNodeType = curNode.getClass().getName();
		} //if Split
		else { //any other node, such as a script task, is passed by
			curNode = curNode.getOutgoingConnections("DROOLS_DEFAULT").get(0).getTo();
			curNodeType = curNode.getClass().getName();
		}
    	}//while
		
		//outside "while" loop
		float val = 0;
		float valAlt = 0;
		// Nodes in sequence add up for COST and TIME and multiply for AVAILABILITY. A path with no
		// work item, such as a branch straight to its join, gives 0, or 1 for AVAILABILITY.
		switch (mode) {
        case COST: //order agnostic modes
        case TIME:
        	for (int i=0; i< pathValues.size(); i++) {
        		val += pathValues.get(i);
        	}
        	for (int i=0; i< pathValuesAlt.size(); i++) {
        		valAlt += pathValuesAlt.get(i);
        	}
        	break;
        case AVAILABILITY:
        	val = 1;
        	valAlt = 1;
        	for (int i=0; i< pathValues.size(); i++) {
        		val *= pathValues.get(i);
        	}
        	for (int i=0; i< pathValuesAlt.size(); i++) {
        		valAlt *= pathValuesAlt.get(i);
        	}
        	break;
		default:
		}
		return new float[] {val, valAlt};

	}
    
    
    /**
     * gets the value of a QoS attribute, as declared by a subelement of the service specification with the given name
     * returns a value of type defined by the type of the specification attributes (string, float, or whatever is defined in wssl)
     * If any error is encountered, returns null.
     * @param serviceName
     * @param attrName
     */
    static Object getQoSValue(String serviceName, String attrName) {
    	
    	//specification of location context
		URL def_location = QosAggregator.class.getProtectionDomain().getCodeSource().getLocation();
    	
    	Object retValue = null;
    	
    	String url = serviceName +".wssl";
		String url_s = "wssl3.xsd";
		//parse file
		DOMParser2 pr = new DOMParser2();
		try {
		    // The spec and the schema are resolved by string concatenation with the code-source
		    // location, so both files must sit beside the classes. Any parse failure yields null.
		    if (!pr.parse(new URL((def_location+ url)), new URL((def_location+ url_s)))) {
				return null;
		    }
		} catch (ParserConfigurationException | SAXException | IOException e) {
			return null;
		}
		
		//Take the first QoS profile and do all the parsing here. In case there are others, ignore them.
		
		NodeList constrList = pr.getQoSConstraints(pr.getQoSProfiles().item(0));
		for (int i=0; i<constrList.getLength(); i++) {
			org.w3c.dom.Node constr = constrList.item(i);
			// If the attribute appears more than once, the last match wins. Callers cast the
			// result to Float.
			if (pr.getQoSAttribute(constr).equals(attrName)) {
				retValue = pr.getQoSValue(constr);
			}			
		}
		
		return retValue;
    }
    
    public enum AggMode {
        /**
         * Conjunction of all resulting values
         */
        BOOLEAN,
        /**
         * Aggregates ordered levels by keeping the lowest one.
         */
        ORDERED,
        /**
         * Aggregates the unordered values by using set operations.
         */
        UNORDERED,
        /**
         * Aggregates the discrete values like osqp:Reputation by getting the average resulting value for the process
         */
        REPUTATION,
        /**
         * Aggregates the values for an attribute to give an aggregated range of minimum and maximum values.
         */
        REPMINMAX,
        /**
         * Keeps track of the minimum value that appears in the process description as a whole.
         */
        THROUGHPUT,
        /**
         * Cost aggregation
         */
        COST,
        /**
         * Availability aggregation
         */
        AVAILABILITY,
        /**
         * Time aggregation for cases of both sequence and parallelism
         */
        TIME
    }
}
