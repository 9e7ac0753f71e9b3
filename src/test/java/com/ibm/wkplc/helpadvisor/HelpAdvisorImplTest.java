/*
 * Each test builds a new advisor, so entries never carry over between tests. The tests vary the
 * plugin id, the filter list and removal one at a time against the same resource.
 */
package com.ibm.wkplc.helpadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;

/**
 * Loads src/test/resources/app-contexts.xml through the factory and checks each lookup job.
 */
public class HelpAdvisorImplTest
{
    /**
     * Resolves a resource from the classpath root to a URI string; if the resource is missing,
     * getResource returns null and this line throws NullPointerException.
     */
    static String uri(String name)
    {
        return HelpAdvisorImplTest.class.getResource("/" + name).toString();
    }

    @Test
    public void looksUpIdsAsWrittenWithoutPluginId() throws Exception
    {
        HelpAdvisor advisor = HelpAdvisorFactory.makeHelpAdvisor();
        advisor.addAppContexts(uri("app-contexts.xml"));

        assertEquals("editHelp", advisor.getHelpContextId("edit"));
        assertEquals("edit.html", advisor.getHelpContextRef("edit"));
        assertEquals("com.other.viewHelp", advisor.getHelpContextId("com.other.view"));
        // An app-id that was never loaded makes both lookups return null rather than throw.
        assertNull(advisor.getHelpContextId("unknown"));
        assertNull(advisor.getHelpContextRef("unknown"));
    }

    @Test
    public void prefixesIdsWithoutPeriodWithPluginId() throws Exception
    {
        HelpAdvisor advisor = HelpAdvisorFactory.makeHelpAdvisor();
        advisor.addAppContexts(uri("app-contexts.xml"), "p");

        // With plugin id p, app-id edit is stored as p.edit and its context id editHelp becomes
        // p.editHelp, while the ref edit.html and the dotted id com.other.view stay as written.
        assertNull(advisor.getHelpContextId("edit"));
        assertEquals("p.editHelp", advisor.getHelpContextId("p.edit"));
        assertEquals("edit.html", advisor.getHelpContextRef("p.edit"));
        assertEquals("com.other.viewHelp", advisor.getHelpContextId("com.other.view"));
    }

    @Test
    public void takesFirstAppStateMatchingFilterElseAppContext() throws Exception
    {
        HelpAdvisor advisor = HelpAdvisorFactory.makeHelpAdvisor();
        advisor.addAppContexts(uri("app-contexts.xml"));

        assertEquals("adminHelp", advisor.getHelpContextId("edit", Collections.singletonList("ADMIN")));
        assertEquals("admin.html", advisor.getHelpContextRef("edit", Collections.singletonList("ADMIN")));
        assertEquals("guestHelp", advisor.getHelpContextId("edit", Collections.singletonList("guest")));
        // No app-state matches the filter none, so both lookups fall back to the app-context's own
        // values.
        assertEquals("editHelp", advisor.getHelpContextId("edit", Collections.singletonList("none")));
        assertEquals("edit.html", advisor.getHelpContextRef("edit", Collections.singletonList("none")));
    }

    @Test
    public void removesOnlyEntriesOfThatPluginId() throws Exception
    {
        HelpAdvisor advisor = HelpAdvisorFactory.makeHelpAdvisor();
        advisor.addAppContexts(uri("app-contexts.xml"), "p");
        advisor.addAppContexts(uri("app-contexts.xml"), "p.q");

        // Removal matches the plugin id exactly, so dropping p leaves the entries loaded under
        // p.q.
        advisor.removeAppContexts("p");

        assertNull(advisor.getHelpContextId("p.edit"));
        assertEquals("p.q.editHelp", advisor.getHelpContextId("p.q.edit"));
        assertEquals("com.other.viewHelp", advisor.getHelpContextId("com.other.view"));
    }
}
