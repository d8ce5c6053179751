package data;

/**
 * Payment kit stand-in: an EMI plan, shown as tenure@interestRate% with its instalment and
 * total cost.
 */
public class EmiPlan {
    public String tenure;
    public String interestRate;
    public double instalmentAmount;
    public double totalCost;
}
