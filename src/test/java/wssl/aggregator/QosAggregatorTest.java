package wssl.aggregator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.jbpm.ruleflow.core.RuleFlowProcess;
import org.kie.api.definition.process.Node;
import org.kie.api.io.ResourceType;
import org.kie.internal.builder.KnowledgeBuilder;
import org.kie.internal.builder.KnowledgeBuilderFactory;
import org.kie.internal.io.ResourceFactory;
import org.junit.Test;

import wssl.ChildJvm;
import wssl.aggregator.QosAggregator.AggMode;

public class QosAggregatorTest {
    private static final String TIME = "owlq:ExecutionTime";

    @Test
    public void aggregatesTheExecutionTimeOfTheProcess() throws Exception {
        ChildJvm run = new ChildJvm(QosAggregator.class, "");
        assertEquals(0, run.exitCode);
        // ReceiveOrder 2, then the slowest of CheckCredit 6 and (ReserveStock 4 | BookCourier 9),
        // then SendNotice 1.5 three times.
        assertTrue(run.output, run.output.matches("AND-AND2\nThe aggregated value for execution time, "
                + "for composite process AND-AND2 is: 15.5\n\\d+\n\\d+\n"));
    }

    @Test
    public void aParallelSplitTakesItsSlowestBranch() {
        // Split2, nested in Split1, between ReserveStock 4 and BookCourier 9.
        assertArrayEquals(new float[] { 9, 9 }, QosAggregator.AggregatePath(node("AND-AND2.bpmn", "Split2"), AggMode.TIME, TIME), 0);
        // Beside CheckCredit 6 and an empty branch, an exclusive split of ReserveStock 4 and
        // BookCourier 9: the slowest branch takes 6 to 9, and the empty one adds nothing.
        Node split = node("Branches.bpmn", "AndSplit");
        assertArrayEquals(new float[] { 6, 9 }, QosAggregator.AggregatePath(split, AggMode.TIME, TIME), 0);
        // Read as availabilities: at least 4 of the exclusive split, times 6, times 1 of the empty
        // branch.
        assertArrayEquals(new float[] { 24, 24 }, QosAggregator.AggregatePath(split, AggMode.AVAILABILITY, TIME), 0);
    }

    @Test(timeout = 20000)
    public void aNodeThatIsNeitherAWorkItemNorASplitIsPassedBy() {
        // A script task, then ReceiveOrder 2.
        assertArrayEquals(new float[] { 2, 2 }, QosAggregator.AggregatePath(node("Branches.bpmn", "Script"), AggMode.TIME, TIME), 0);
    }

    private static Node node(String bpmn, String name) {
        KnowledgeBuilder kbuilder = KnowledgeBuilderFactory.newKnowledgeBuilder();
        kbuilder.add(ResourceFactory.newClassPathResource(bpmn), ResourceType.BPMN2);
        assertFalse(kbuilder.getErrors().toString(), kbuilder.hasErrors());
        return kbuilder.newKnowledgeBase().getProcesses().stream().flatMap(process -> Arrays.stream(((RuleFlowProcess) process).getNodes()))
                .filter(node -> node.getName().equals(name)).findFirst().get();
    }

    @Test
    public void aSpecificationWithoutTheAttributeGivesNoValue() {
        assertEquals(1.5f, QosAggregator.getQoSValue("SendNotice", "owlq:ExecutionTime"));
        assertNull(QosAggregator.getQoSValue("SendNotice", "owlq:Cost"));
        assertNull(QosAggregator.getQoSValue("Loop_3_SendNotice", "owlq:ExecutionTime"));
    }
}
