/*
 * Keeps a table of app contexts keyed by final app ID and answers help lookups from it.
 * addAppContexts fills the table through a fresh AppContextsXmlReader per call, removeAppContexts
 * drops entries by plugin prefix, and the filtered lookups try each AppState of a context in order
 * before falling back to the context's own values.
 */
package com.ibm.wkplc.helpadvisor;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXException;

/**
 *  Default implementation of the Help Advisor interface.
 *
 */
public class HelpAdvisorImpl implements HelpAdvisor
{
    /**
     * Shared by every parse; an existing app ID is never overwritten by the reader, so an entry
     * changes only after it is removed.
     */
    private Hashtable   _appContexts;

    public HelpAdvisorImpl()
    {
        super();
        _appContexts = new Hashtable();
    }

    /*
     * @see com.ibm.wkplc.helpadvisor.HelpAdvisor#getHelpContextId(java.lang.String)
     */
    public String getHelpContextId(String appId)
    {
        // A null app ID returns null at once, since Hashtable.get throws on a null key.
        if (appId == null)
        {
            return null;
        }

        AppContext ctx = (AppContext)_appContexts.get(appId);
        if (ctx == null)
        {
            return null;
        }
        return ctx.getContextId();
    }

    /*
     * @see com.ibm.wkplc.helpadvisor.HelpAdvisor#getHelpContextRef(java.lang.String)
     */
    public String getHelpContextRef(String appId)
    {
        if (appId == null)
        {
            return null;
        }

        AppContext ctx = (AppContext)_appContexts.get(appId);
        if (ctx == null)
        {
            return null;
        }
        return ctx.getContextRef();
    }

    /*
     * @see com.ibm.wkplc.helpadvisor.HelpAdvisor#getHelpContextId(java.lang.String, java.util.List)
     */
    public String getHelpContextId(String appId, List filterExpressions)
    {
        if (appId == null)
        {
            return null;
        }

        AppContext ctx = (AppContext)_appContexts.get(appId);
        if (ctx == null)
        {
            return null;
        }

        // The first app-state whose filters match wins, even if its context-id is null; only when
        // none match is the app-context's own context-id returned. Example: states [pdf] then
        // [html] with request [HTML] yield the second state's ID.
        for (Iterator iter = ctx.getAppStates().iterator(); iter.hasNext();)
        {
            AppState appstate = (AppState)iter.next();

            if (matchFilters(filterExpressions, appstate.getFilters()))
            {
                return appstate.getContextId();
            }
        }

        return ctx.getContextId();
    }

    /*
     * @see com.ibm.wkplc.helpadvisor.HelpAdvisor#getHelpContextRef(java.lang.String, java.util.List)
     */
    public String getHelpContextRef(String appId, List filterExpressions)
    {
        if (appId == null)
        {
            return null;
        }

        AppContext ctx = (AppContext)_appContexts.get(appId);
        if (ctx == null)
        {
            return null;
        }

        for (Iterator iter = ctx.getAppStates().iterator(); iter.hasNext();)
        {
            AppState appstate = (AppState)iter.next();

            if (matchFilters(filterExpressions, appstate.getFilters()))
            {
                return appstate.getContextRef();
            }
        }

        return ctx.getContextRef();
    }

    /*
     * @see com.ibm.wkplc.helpadvisor.HelpAdvisor#addAppContexts(java.lang.String)
     */
    public void addAppContexts(String uri)
        throws SAXException, IOException
    {
        AppContextsXmlReader ac = new AppContextsXmlReader();
        // No plugin ID, so names are stored exactly as written in the document.
        ac.parse(uri, _appContexts);
    }

    /*
     * @see com.ibm.wkplc.helpadvisor.HelpAdvisor#addAppContexts(java.lang.String, java.lang.String)
     */
    public void addAppContexts(String uri, String pluginId)
        throws SAXException, IOException
    {
        AppContextsXmlReader ac = new AppContextsXmlReader();
        ac.parse(uri, pluginId, _appContexts);
    }

    /*
     * @see com.ibm.wkplc.helpadvisor.HelpAdvisor#removeAppContexts(java.lang.String)
     */
    public void removeAppContexts(String pluginId)
        throws Exception
    {
        // Matches on the text before the last period: with pluginId com.acme, com.acme.search is
        // removed but com.acme.ui.search (prefix com.acme.ui) and search are kept. Removal goes
        // through the iterator so the loop over the key set can continue.
        for (Iterator iter = _appContexts.keySet().iterator(); iter.hasNext();)
        {
            String appId = (String)iter.next();

            int period = appId.lastIndexOf('.');
            if (period > -1)
            {
                String prefix = appId.substring(0, period);

                if (pluginId.equals(prefix))
                {
                    iter.remove();
                }
            }
        }
    }

    /**
     *  Decides on the first requested filter only: true when it is found
     *  (ignoring case) in <code>filters</code> or when no filter is requested.
     *
     * @param reqFilters
     * @param filters
     * @return 
     */
    private boolean matchFilters(List reqFilters, List filters)
    {
        // With an empty request list the result is true, so the first app-state is chosen;
        // example: request [a, b] against filters [b] returns false because only a is compared.
        for (Iterator iter = reqFilters.iterator(); iter.hasNext();)
        {
            String reqFilterStr = (String)iter.next();

            for (Iterator it = filters.iterator(); it.hasNext();)
            {
                if (((String)it.next()).equalsIgnoreCase(reqFilterStr))
                {
                    return true;
                }
            }

            return false;
        }
        return true;
    }
}
