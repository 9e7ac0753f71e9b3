package com.ibm.wkplc.helpadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.xml.sax.SAXNotRecognizedException;

/**
 * Files the reader refuses, and the rule for app-contexts sharing an app-id.
 */
public class AppContextsXmlReaderTest
{
    static String refusal(String name)
    {
        HelpAdvisor advisor = HelpAdvisorFactory.makeHelpAdvisor();
        return assertThrows(SAXNotRecognizedException.class,
            () -> advisor.addAppContexts(HelpAdvisorImplTest.uri(name))).getMessage();
    }

    @Test
    public void refusesMalformedFiles()
    {
        assertEquals("Missing app-id", refusal("missing-app-id.xml"));
        assertEquals("Missing app-context", refusal("state-outside-context.xml"));
        assertEquals("Unknown: help-context", refusal("unknown-element.xml"));
        assertEquals("Unknown: contxt-id", refusal("unknown-attribute.xml"));
        assertEquals("Invalid: 2 on app-contexts", refusal("app-contexts-attribute.xml"));
    }

    @Test
    public void keepsFirstAppContextOfSharedAppId() throws Exception
    {
        HelpAdvisor advisor = HelpAdvisorFactory.makeHelpAdvisor();
        advisor.addAppContexts(HelpAdvisorImplTest.uri("duplicate-app-id.xml"));

        assertEquals("first", advisor.getHelpContextId("a"));
    }
}
