package wssl;

/**
 * A QoS constraint on one service, such as owlq:ExecutionTime lessThan 30 for task1.
 */
public class Constraint {
    private String attribute;
    private String operator;
    private float value;
    private String serviceName;

    public Constraint(String attribute, String operator, float value, String serviceName)
    {
        this.attribute = attribute;
        this.operator = operator;
        this.value = value;
        this.serviceName = serviceName;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public float getVal()
    {
        return value;
    }
}
