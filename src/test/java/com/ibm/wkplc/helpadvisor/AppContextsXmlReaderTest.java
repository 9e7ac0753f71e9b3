/*
 * Checks the input AppContextsXmlReader rejects, its rule for duplicate app-ids, and reuse after a
 * failure. Each malformed test resource must raise SAXNotRecognizedException with an exact
 * message. A repeated app-id must keep its earlier app-context. A reader whose parse failed must
 * still parse again into the same table.
 */
package com.ibm.wkplc.helpadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Hashtable;

import org.junit.Test;
import org.xml.sax.SAXNotRecognizedException;

/**
 * Files the reader refuses, the rule for app-contexts sharing an app-id, and a reader parsing again.
 */
public class AppContextsXmlReaderTest
{
    /**
     * Loads the named resource into a fresh advisor, requires the load to fail with
     * SAXNotRecognizedException, and returns the exception's message so callers can compare the
     * exact text.
     */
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

        // duplicate-app-id.xml declares app-id a more than once, and the later entry must not
        // replace the one read first.
        assertEquals("first", advisor.getHelpContextId("a"));
    }

    @Test
    public void sameReaderParsesAgainAfterFailedParse() throws Exception
    {
        AppContextsXmlReader reader = new AppContextsXmlReader();
        Hashtable table = new Hashtable();
        // The failed parse must leave the reader usable, and the table is shared, so the next
        // parse fills the same map.
        assertThrows(SAXNotRecognizedException.class,
            () -> reader.parse(HelpAdvisorImplTest.uri("missing-app-id.xml"), table));
        reader.parse(HelpAdvisorImplTest.uri("app-contexts.xml"), table);

        assertEquals("editHelp", ((AppContext)table.get("edit")).getContextId());
    }
}
