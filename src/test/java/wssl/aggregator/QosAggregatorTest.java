package wssl.aggregator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
        KnowledgeBuilder kbuilder = KnowledgeBuilderFactory.newKnowledgeBuilder();
        kbuilder.add(ResourceFactory.newClassPathResource("AND-AND2.bpmn"), ResourceType.BPMN2);
        RuleFlowProcess process = (RuleFlowProcess) kbuilder.newKnowledgeBase().getProcesses().iterator().next();
        // Split2, nested in Split1, between ReserveStock 4 and BookCourier 9.
        Node split = Arrays.stream(process.getNodes()).filter(node -> node.getName().equals("Split2")).findFirst().get();
        assertArrayEquals(new float[] { 9, 9 }, QosAggregator.AggregatePath(split, AggMode.TIME, "owlq:ExecutionTime"), 0);
    }

    @Test
    public void aSpecificationWithoutTheAttributeGivesNoValue() {
        assertEquals(1.5f, QosAggregator.getQoSValue("SendNotice", "owlq:ExecutionTime"));
        assertNull(QosAggregator.getQoSValue("SendNotice", "owlq:Cost"));
        assertNull(QosAggregator.getQoSValue("Loop_3_SendNotice", "owlq:ExecutionTime"));
    }
}
