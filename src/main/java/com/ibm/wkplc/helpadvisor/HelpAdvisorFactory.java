package com.ibm.wkplc.helpadvisor;

/**
 * Callers obtain the implementation here instead of naming the class directly.
 */
public class HelpAdvisorFactory
{
    /**
     *  Creates a Help Advisor implementation.
     *
     *  @return Help Advisor interface
     */
    public static HelpAdvisor makeHelpAdvisor()
    {
        return new HelpAdvisorImpl();
    }
}
